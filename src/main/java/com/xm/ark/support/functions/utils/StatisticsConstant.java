/*
 * Three public string constants, each produced once when the class loads by passing a string
 * through StringDecoder.decode.
 */
package com.xm.ark.support.functions.utils;

import com.obraren.step_obraren.StringDecoder;

public class StatisticsConstant {
    public static final String WheelFragment_Activity = StringDecoder.decode("");
    public static final String IdiomAnswerFragment_Activity = StringDecoder.decode("");
    public static final String SdkSignFuliActivity_Activity = StringDecoder.decode("");
}
