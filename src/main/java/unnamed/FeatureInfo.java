/*
 * Mutable holder pairing an integer version with a map from integer keys to RomInfo entries;
 * toString prints both fields.
 */
package unnamed;

import java.util.LinkedHashMap;

public class FeatureInfo
{
	private int version;

	/**
	 * LinkedHashMap keeps insertion order, so iteration and toString follow the order entries were
	 * put.
	 */
	private LinkedHashMap<Integer,RomInfo> romMap;

	public FeatureInfo() {}

	public int getVersion()
	{
		return version;
	}

	public void setRomMap(LinkedHashMap<Integer, RomInfo> romMap){
		this.romMap = romMap;
	}

	public void setVersion(int version){
		this.version = version;
	}

	public LinkedHashMap<Integer, RomInfo> getRomMap()
	{
		return romMap;
	}

	@Override
	public String toString()
	{
		return "{ FeatureInfo : mVersion = " + this.version + " mRomMap = " + this.romMap + " }";
	}
}
