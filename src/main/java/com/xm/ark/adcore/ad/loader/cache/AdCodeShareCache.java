package com.xm.ark.adcore.ad.loader.cache;

/**
 * The pool of loaders shared between positions that use the same ad code.
 */
public class AdCodeShareCache extends AdCache {
}
