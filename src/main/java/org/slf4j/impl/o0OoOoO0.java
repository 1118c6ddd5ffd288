package org.slf4j.impl;

public class o0OoOoO0
{
	private final org.slf4j.ILoggerFactory oo0OOOoO;
	/**
	 * Created eagerly at class load, so every caller of the accessor gets the same instance and
	 * factory.
	 */
	private static final o0OoOoO0 ooOOOo = new o0OoOoO0();
	private static final String oOOOo0OO = ooOOOo.class.getName();
	public static String o0OoOoO0 = "1.6.99";

	private o0OoOoO0()
	{
		this.oo0OOOoO = new ooOOOo();
	}

	public static o0OoOoO0 oOOOo0OO()
	{
		return ooOOOo;
	}

	public String o0OoOoO0()
	{
		return oOOOo0OO;
	}

	public org.slf4j.ILoggerFactory ooOOOo()
	{
		return oo0OOOoO;
	}
}
