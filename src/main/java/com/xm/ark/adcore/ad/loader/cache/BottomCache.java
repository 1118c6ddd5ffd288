package com.xm.ark.adcore.ad.loader.cache;

/**
 * The pool of fallback loaders, shown when nothing else is ready.
 */
public class BottomCache extends AdCache {
}
