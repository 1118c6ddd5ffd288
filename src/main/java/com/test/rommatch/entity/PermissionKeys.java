/*
 * Holds two shared string keys, decoded once when the class loads.
 */
package com.test.rommatch.entity;

import com.obraren.step_obraren.StringDecoder;

public class PermissionKeys {

    public static String resultKey = StringDecoder.decode("");


    public static String secondKey = StringDecoder.decode("");
}
