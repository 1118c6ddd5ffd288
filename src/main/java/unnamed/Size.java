/*
 * Mutable float width and height pair, defaulting to 1x1, compared by exact equality and printed
 * as "WxH", for example "2.0x3.5".
 */
package unnamed;

public class Size
{
	private float width;
	private float height;

	public Size(float width, float height)
	{
		this.width = width;
		this.height = height;
	}

	public float getWidth()
	{
		return width;
	}

	public float getHeight()
	{
		return height;
	}

	public void set(float width, float height)
	{
		this.width = width;
		this.height = height;
	}

	public boolean equalsDimensions(float anotherSizeWidth,float anotherSizeHeight)
	{
		// Uses exact ==, so 1.0f and 0.99999f differ and a NaN dimension never matches.
		return width == anotherSizeWidth && height == anotherSizeHeight;
	}

	@Override
	public String toString()
	{
		return getWidth() + "x" + getHeight();
	}

	public Size()
	{
		this(1.0f, 1.0f);
	}
	
}
