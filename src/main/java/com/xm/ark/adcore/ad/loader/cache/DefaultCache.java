package com.xm.ark.adcore.ad.loader.cache;

/**
 * The pool of loaders whose source's config names no other pool.
 */
public class DefaultCache extends AdCache {
}
