package com.xm.ark.adcore.ad.loader.cache;

/**
 * The pool of the best priced loaders.
 */
public class HighEcpmCache extends AdCache {
}
