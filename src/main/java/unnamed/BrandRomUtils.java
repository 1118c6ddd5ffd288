/*
 * Detects device brand and ROM traits from android.os.Build fields, system properties read through
 * RomPropertyLookup, and the first line of /proc/version. Each check is a stateless static read
 * except the forced flag, a process-wide switch that setForced turns on and isForced reports.
 * isX9007Device combines readSystemInfo with the brand test in isOppo.
 */
package unnamed;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

public class BrandRomUtils
{
	/**
	 * Lowercased once when the class initializes, so the contains checks on it ignore case.
	 */
	private static final String model = Build.MODEL.toLowerCase();
	private static final String manufacturer = Build.MANUFACTURER.toLowerCase();
	/**
	 * Static and not volatile; within this class it only ever moves from false to true.
	 */
	private static boolean forced = false;

	public static boolean isX9007Device()
	{
		// A null or short result counts as a match; otherwise slot 2 (Build.MODEL) must contain
		// the model code and the brand test must also pass.
		String[] firmwareInfo = readSystemInfo();
		if ((firmwareInfo == null) || (firmwareInfo.length < 3))
		{
			return true;
		}
		return (isOppo()) && (firmwareInfo[2].toLowerCase().contains("x9007"));
	}

	public static boolean isVivoRom()
	{
		try
		{
			String romVersion = RomPropertyLookup.getSystemProperty("ro.vivo.rom.version", "unkonw");
			String brand = Build.BRAND;
			if ((romVersion == null) || (brand == null))
			{
				return false;
			}
			if (!brand.toLowerCase().equalsIgnoreCase("vivo"))
			{
				return false;
			}
			// Example: "rom_2.5" gives major 2, minor 5 and returns true; "rom_2.4" returns false;
			// "rom_3.0" returns true; a non-numeric part throws NumberFormatException, which the
			// catch turns into false.
			String[] splitRomVersion = romVersion.split("\\_");
			if ((splitRomVersion.length >= 2) && (splitRomVersion[0].toLowerCase().startsWith("rom")))
			{

				String[] splitVersion = splitRomVersion[1].split("\\.");

				if (splitVersion.length < 2)
				{
					return false;
				}
				int romVersionFir = Integer.parseInt(splitVersion[0]);
				int romVersionSec = Integer.parseInt(splitVersion[1]);
				if (romVersionFir < 2)
				{
					return false;
				}
				if ((romVersionFir == 2) && (romVersionSec < 5))
				{
					return false;
				}
				return true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return false;
	}

	public static boolean isSamsung()
	{
		return manufacturer.contains("samsung");
	}
	
	public static boolean isForced()
	{
		return forced;
	}
	
	public static void setForced()
	{
		forced = true;
	}
	
	public static boolean isOppoRom()
	{
		String romVersion = RomPropertyLookup.getSystemProperty("ro.build.version.opporom", "unkonw");

		String brand = Build.BRAND;
		if ((romVersion == null) || (brand == null))
		{
			return false;
		}
		if (brand.toLowerCase().equalsIgnoreCase("oppo"))
		{
			// Example: "V3.2" splits to "V3" and "2", the digits after the leading letter parse to
			// 3 and the result is true; "V2.1" gives 2 and false; a bare "V" is rejected by the
			// length check.
			String[] versionParts = romVersion.split("\\.");
			if ((versionParts.length >= 1) && (versionParts[0].toLowerCase().startsWith("v")))
			{
				if (versionParts[0].length() < 2)
				{
					return false;
				}
				try
				{
					int majorVersion = Integer.parseInt(versionParts[0].substring(1, versionParts[0].length()));
					if (majorVersion >= 3) {
						return true;
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					return false;
				}
			}
		}
		return false;
	}

	public static boolean isEmui()
	{
		String emuiVersion = RomPropertyLookup.getSystemProperty("ro.build.version.emui", "unkonw");
		// Only this one version string, compared ignoring case, yields true; every other value,
		// including the default, gives false.
		if ((emuiVersion != null) && (emuiVersion.equalsIgnoreCase("EmotionUI_8.0.0")))
		{
			return true;
		}
		return false;
	}

	public static boolean isVivo()
	{
		String brand = Build.BRAND.toLowerCase();
		return brand.contains("vivo");
	}

	public static boolean isOppo()
	{
		String brand = Build.BRAND.toLowerCase();
		return brand.contains("oppo");
	}

	public static String[] readSystemInfo()
	{
		// Slots are kernel version (third whitespace token of /proc/version), release, model and
		// display; an exception leaves the unfilled slots holding the string "null".
		String[] systemInfo = { "null", "null", "null", "null" };
		try
		{
			BufferedReader reader = new BufferedReader(new FileReader("/proc/version"), 8192);
			String[] versionParts = reader.readLine().split("\\s+");
			if (versionParts.length > 2)
			{
				systemInfo[0] = versionParts[2];
			}
			reader.close();
			systemInfo[1] = Build.VERSION.RELEASE;
			systemInfo[2] = Build.MODEL;
			systemInfo[3] = Build.DISPLAY;
		}
		catch (Exception e) {}
		return systemInfo;
	}
	
}
