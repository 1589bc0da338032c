/* Stand-in for Meta Audience Network's AdSettings: it keeps the data processing options. */
package com.facebook.ads;

public class AdSettings {
    public static String[] dataProcessingOptions;

    public static void setDataProcessingOptions(String[] options) {
        dataProcessingOptions = options;
    }
}
