package com.xm.ark.adcore.ad.loader;

/**
 * A group's own loading settings (none: the groups take theirs from the worker).
 */
public class LoaderConfig {
}
