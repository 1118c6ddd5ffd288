/*
 * Keeps a static table from string keys to class names, filled once when the class is loaded, and
 * offers three static lookups over it. getClassName reads the table by key, and isOA asks whether
 * an activity's runtime class name is among the table's values. getProxy builds an
 * IActivityLifecycle by reflection from a full class name. No instance state is used, so every
 * caller shares the one table.
 */
package cn.g.random;

import android.app.Activity;

import androidx.lifecycle.component.IActivityLifecycle;

import com.obraren.step_obraren.StringDecoder;

import java.io.Serializable;
import java.util.HashMap;

public class M implements Serializable {
    /**
     * Written only in the static block below and only read afterwards; the JVM finishes that block
     * before any static method here runs.
     */
    private static HashMap<String, String> classNameMap = new HashMap<>();

    static {
        // Each put pairs a decoded key with a decoded class name; a later put with an equal key
        // replaces the earlier value, as HashMap does.
        classNameMap.put(StringDecoder.decode(""),
                StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""),
                StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""),
                StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""),
                StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""),
                StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""),
                StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""),
                StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""),
                StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""),
                StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""),
                StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""),
                StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""),
                StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""),
                StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""),
                StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""),
                StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""),
                StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""),
                StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""),
                StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""),
                StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""),
                StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""),
                StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""),
                StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""),
                StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""),
                StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""),
                StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""),
                StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""),
                StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""),
                StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    /**
     * 根据键获取映射的类名
     *
     * @param key
     * @return 映射的类名，没有时为 null
     */
    public static String getClassName(String key) {
        // HashMap accepts a null key, so a null key or an absent key both yield null rather than
        // throwing.
        return classNameMap.get(key);
    }

    /**
     * 通过反射按完整类名创建实例
     *
     * @param oldClassName
     * @return 创建的实例，失败时为 null
     */
    public static IActivityLifecycle getProxy(String oldClassName) {
        IActivityLifecycle proxy = null;
        try {
            // Class.forName needs the fully qualified name and also initializes the class it
            // loads.
            Class mClass = Class.forName(oldClassName);
            // newInstance needs an accessible no-argument constructor; a class that is not an
            // IActivityLifecycle throws ClassCastException, which is not caught here and reaches
            // the caller.
            proxy = (IActivityLifecycle) mClass.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        // Still null after any of the three caught failures, so callers must check for null.
        return proxy;
    }

    /**
     * 该 Activity 的类名是否是映射表中的某个值
     *
     * @param activity
     * @return
     */
    public static boolean isOA(Activity activity) {
        // getName gives the binary name, such as "a.b.Outer$Inner" for a nested class, so table
        // values must use that same form.
        String name = activity.getClass().getName();//获得类的完整类名
        // containsValue scans every entry, so this check grows with the table's size.
        return classNameMap.containsValue(name);
    }

}
