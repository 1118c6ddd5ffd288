package androidx.lifecycle.component;

/**
 * Type of the proxies that {@code cn.g.random.M.getProxy} creates by class name; implementers need a
 * public no-argument constructor.
 */
public interface IActivityLifecycle {
}
