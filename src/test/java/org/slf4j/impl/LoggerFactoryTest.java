package org.slf4j.impl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LoggerFactoryTest {

    @Test
    public void binderGivesOneCachedLoggerPerAbbreviatedTag() {
        ILoggerFactory factory = StaticLoggerBinder.getSingleton().getLoggerFactory();
        assertSame(factory, StaticLoggerBinder.getSingleton().getLoggerFactory());
        Logger logger = factory.getLogger("com.example.app.MainActivity");
        assertEquals("c*.e*.a*.MainActivity", logger.getName());
        // another long name abbreviating to the same tag shares the logger
        assertSame(logger, factory.getLogger("com.extra.apps.MainActivity"));
        assertNotSame(logger, factory.getLogger("Short"));
    }

    @Test
    public void tagsAreAbbreviatedToAtMost23Characters() {
        assertEquals("null", AndroidLoggerFactory.loggerNameToTag(null));
        assertEquals("com.example.Short", AndroidLoggerFactory.loggerNameToTag("com.example.Short"));
        // a one-letter segment keeps no '*'
        assertEquals("a.b*.LongClassName123", AndroidLoggerFactory.loggerNameToTag("a.bbbbbbb.LongClassName123"));
        // the class part alone is too long: '*' and its last 22 characters
        String longClass = "com.example.AVeryVeryLongClassNameIndeed";
        assertEquals("*" + longClass.substring(longClass.length() - 22), AndroidLoggerFactory.loggerNameToTag(longClass));
        // no dot at all: clipped the same way
        String noDot = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        assertEquals("*" + noDot.substring(4), AndroidLoggerFactory.loggerNameToTag(noDot));
        // abbreviated packages too long: the part after the last dot
        assertEquals("Last", AndroidLoggerFactory.loggerNameToTag("a1.b2.c3.d4.e5.f6.g7.h8.i9.Last"));
    }
}
