/*
 * The one test calls getProxy with the nested Proxy class's name and with an unknown name,
 * getClassName with a key, and isOA with a newly built Activity. It expects a Proxy instance,
 * null, null and false in turn.
 */
package cn.g.random;

import android.app.Activity;

import androidx.lifecycle.component.IActivityLifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** The name table is hidden strings (every key and class name is ""), so lookups find nothing. */
@RunWith(RobolectricTestRunner.class)
public class MTest {

    /**
     * An empty public nested class; its binary name, with the $ separator, is the string passed to
     * getProxy.
     */
    public static class Proxy implements IActivityLifecycle {
    }

    @Test
    public void proxyIsMadeByClassNameAndTheHiddenTableMapsNothing() {
        assertTrue(M.getProxy(Proxy.class.getName()) instanceof Proxy);
        assertNull(M.getProxy("no.such.Proxy"));
        assertNull(M.getClassName("com.quavafen.stepaward.SomeKey"));
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        assertFalse(M.isOA(activity));
    }
}
