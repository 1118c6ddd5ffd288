/*
 * Reads Android system properties by reflectively calling get on the android.os.SystemProperties
 * class, returning the caller's default when the lookup cannot be made.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 手动建立rom属性与对应的手机品牌
 */
public class RomPropertyLookup
{
	private static Map propertyKeys = new HashMap();
	static
	{
		propertyKeys.put("HUAWEI", "ro.build.version.emui");
		propertyKeys.put("OPPO", "ro.build.version.opporom");
		propertyKeys.put("vivo", "ro.vivo.os.build.display.id");
		propertyKeys.put("Xiaomi", "ro.miui.ui.version.name");
		propertyKeys.put("Meizu", "ro.build.display.id");
		propertyKeys.put("default", "ro.build.display.id");
	}

	public static String getSystemProperty(String propertyName, String defValue)
	{
		try
		{
			// Any failure, such as the class or method not being found, returns defValue instead
			// of throwing.
			return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class)
					.invoke(null, propertyName, defValue);
		}
		catch (Exception e)
		{
			return defValue;
		}
	}
}
