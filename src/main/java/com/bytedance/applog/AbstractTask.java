/*
 * Empty abstract base type with no members, so subclasses inherit nothing from it.
 */
package com.bytedance.applog;

public abstract class AbstractTask {
}
