package org.slf4j.impl;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Caches one logger per abbreviated name; the concurrent map lets threads look up loggers without
 * locking.
 */
class AndroidLoggerFactory implements org.slf4j.ILoggerFactory
{
	private final ConcurrentMap<String, org.slf4j.Logger> loggerMap = new ConcurrentHashMap<String, org.slf4j.Logger>();

	/**
	 * Fallback for names that package abbreviation cannot shorten enough. Keeps the part after the
	 * last dot if it has at most 23 characters; otherwise '*' plus the last 22 characters, 23 in
	 * total.
	 */
	private static String getSimpleName(String name)
	{
		int length = name.length();
		final int maxLength = 23;

		final int lastIndex = name.lastIndexOf('.');

		if ((lastIndex != -1) && ((length - (lastIndex + 1)) <= maxLength))
		{
			return name.substring(lastIndex + 1);
		}

		// The trailing part of the name is too long. Clip it.
		return '*' + name.substring(length - maxLength + 1);
	}

	/**
	 * Names of up to 23 characters are returned unchanged, and null becomes "null". Longer names
	 * cut each package segment to its first letter plus '*': "com.example.app.MainActivity" (28)
	 * becomes "c*.e*.a*.MainActivity" (21).
	 */
	static String loggerNameToTag(String name)
	{
		if (name == null)
		{
			return "null";
		}
		final int nameLength = name.length();
		if (nameLength <= 23)
		{
			return name;
		}
		final StringBuilder buf = new StringBuilder(26);
		int lastAbbrevEnd = 0;
		int indexEnd = 0;

		while ((indexEnd = name.indexOf('.', indexEnd)) != -1)
		{
			buf.append(name.charAt(lastAbbrevEnd)); // keep first character

			// One-character segments get no '*', since nothing was dropped.
			if ((indexEnd - lastAbbrevEnd) > 1)
			{
				buf.append('*'); // indicate abbreviation of the package name
			}
			buf.append('.'); // append the '.' that faithfully replicates the
								// original string

			lastAbbrevEnd = indexEnd + 1;

			// if the current size of the abbreviated portion exceeds the
			// pre-defined maximum length,
			// return the trailing portion of the name.
			if (buf.length() > 23)
			{
				return getSimpleName(name);
			}

			++indexEnd;
		}

		// After having abbreviated all parts of the name, if the remaining part
		// can be included in a buffer without causing it to grow too large, we
		// append
		// the remaining part.
		if (lastAbbrevEnd != 0)
		{

			// lastAbbrevEnd stays 0 only for a name with no dot; such names go straight to the
			// clipping fallback.
			final int remainingLength = nameLength - lastAbbrevEnd;
			if ((buf.length() + remainingLength) <= 23)
			{
				buf.append(name, lastAbbrevEnd, nameLength);
				return buf.toString();
			}
		}
		// If name was too long to start with, or if after performing
		// abbreviation, the
		// length of the name still exceeds the maximum length, we return the
		// trailing
		// part of the original name limited to fit in the maximum length.
		return getSimpleName(name);
	}

	@Override
	public org.slf4j.Logger getLogger(String name)
	{
		String abbrevName = loggerNameToTag(name);
		// Two long names that abbreviate to the same string share one logger.
		org.slf4j.Logger slf4jLogger = loggerMap.get(abbrevName);
		if(slf4jLogger == null)
		{
			org.slf4j.Logger newInstance = new AndroidLoggerAdapter(abbrevName);
			// If another thread stored a logger first, that one is returned and this new instance
			// is dropped.
			slf4jLogger = loggerMap.putIfAbsent(abbrevName, newInstance);
			if(slf4jLogger == null)
			{
				slf4jLogger = newInstance;
			}
		}
		return slf4jLogger;
	}
}
