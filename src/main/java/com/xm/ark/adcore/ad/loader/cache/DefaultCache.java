package com.xm.ark.adcore.ad.loader.cache;

/**
 * The pool of loaders a worker handed back unshown.
 */
public class DefaultCache extends AdCache {
}
