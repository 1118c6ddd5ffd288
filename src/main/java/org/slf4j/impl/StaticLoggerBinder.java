/*
 * Gives SLF4J its logger binding: one AndroidLoggerFactory is made when the class loads, and SLF4J
 * gets it through the singleton, which also reports that factory's class name.
 */
package org.slf4j.impl;

public class StaticLoggerBinder
{
	private final org.slf4j.ILoggerFactory loggerFactory;
	private static final StaticLoggerBinder SINGLETON = new StaticLoggerBinder();
	private static final String loggerFactoryClassStr = AndroidLoggerFactory.class.getName();
	/**
	 * SLF4J's LoggerFactory reads this field to check that the binding matches its API.
	 */
	public static String REQUESTED_API_VERSION = "1.6.99";

	private StaticLoggerBinder()
	{
		this.loggerFactory = new AndroidLoggerFactory();
	}

	public static StaticLoggerBinder getSingleton()
	{
		return SINGLETON;
	}

	public String getLoggerFactoryClassStr()
	{
		return loggerFactoryClassStr;
	}

	public org.slf4j.ILoggerFactory getLoggerFactory()
	{
		return loggerFactory;
	}
}
