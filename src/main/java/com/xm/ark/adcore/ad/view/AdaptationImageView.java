/*
 * Sizes the view so its height keeps a source image's aspect ratio at whatever width it is given.
 * The source size lives in imageWidth and imageHeight. These can come from the sample_src
 * attribute at construction, from setImageBitmap or setImageResource, or from the first frame of
 * an animated background, with later calls overwriting earlier ones. If none of those has set a
 * size, onMeasure takes it from the current BitmapDrawable. onMeasure reads the two fields on
 * every pass, so a setter's size applies from the next measure onward.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.xm.ark.R;

public class AdaptationImageView extends AppCompatImageView {

    private Context context;

    /**
     * 原图尺寸
     */
    private int imageHeight;
    /**
     * Both stay zero until a source reports a size; a value of zero or below makes onMeasure try
     * the current drawable.
     */
    private int imageWidth;

    /**
     * 用来取样尺寸的图片
     */
    private int sampleSrc = -1;

    public AdaptationImageView(Context context) {
        this(context, null);
    }

    public AdaptationImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdaptationImageView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        this.context = context;

        // sample_src must be read before readImageBounds runs, because that method depends on
        // sampleSrc.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdaptationImageView);
        sampleSrc = a.getResourceId(R.styleable.AdaptationImageView_sample_src, 0);
        a.recycle();

        readImageBounds();
    }

    /**
     * Decodes only the header of the sample resource, so its pixel size is known without
     * allocating the bitmap; with sampleSrc 0 the fields are left unchanged.
     */
    private void readImageBounds() {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        //只解码边缘宽高，而不是解码所有图片到内存中
        opt.inJustDecodeBounds = true;
        if (sampleSrc == 0) {
            return;
        }
        BitmapFactory.decodeResource(context.getResources(), sampleSrc, opt);
        imageHeight = opt.outHeight;
        imageWidth = opt.outWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The width is taken from the spec as given, whatever its mode; only the height is
        // derived.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The drawable is used only when no size came from the sample or a setter; the size it
        // yields is stored, so later passes skip this lookup.
        if (imageWidth <= 0 || imageHeight <= 0) {
            //如果图片路径属性没有指定，尝试通过src属性获取
            Drawable drawable = getDrawable();
            if (drawable == null) {
                //不是合法的图片文件。再也不治你！凸~~
            } else if (drawable instanceof BitmapDrawable) {
                //剩下一个可能是BitmapDrawable
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    imageWidth = bitmap.getWidth();
                    imageHeight = bitmap.getHeight();
                }
            }
        }

        // Computing in double before the int cast keeps the fraction; e.g. a 1080 px wide view and
        // a 600x300 image give 1080 * 1.0 / 600 * 300 = 540 px.
        int height = (int) (width * 1.0 / imageWidth * imageHeight);
        setMeasuredDimension(width, height);
    }

    /**
     * For a frame-animation background, the first frame's size becomes the aspect-ratio source
     * when that frame is a live bitmap; any other background leaves the stored size unchanged.
     */
    @Override
    public void setBackgroundDrawable(Drawable background) {
        //使用帧动画首帧的尺寸
        if (background != null && background instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) background;
            if (animationDrawable.getNumberOfFrames() > 0) {
                Drawable drawable = animationDrawable.getFrame(0);
                if (drawable == null) {
                    //不是合法的图片文件。再也不治你！凸~~
                } else if (drawable instanceof BitmapDrawable) {
                    //可能是BitmapDrawable
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        imageWidth = bitmap.getWidth();
                        imageHeight = bitmap.getHeight();
                    }
                }
            }
        }
        super.setBackgroundDrawable(background);
    }

    /**
     * A non-null bitmap that has not been recycled replaces the stored size before the image is
     * set.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            //设置图片文件的尺寸
            imageWidth = bitmap.getWidth();
            imageHeight = bitmap.getHeight();
        }
        super.setImageBitmap(bitmap);
    }

    /**
     * Reads only the resource header to store its pixel size, then sets the image through the
     * normal path.
     */
    @Override
    public void setImageResource(int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, opt);
        imageHeight = opt.outHeight;
        imageWidth = opt.outWidth;
        super.setImageResource(resId);
    }
}
