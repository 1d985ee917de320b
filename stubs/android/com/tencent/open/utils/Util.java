/* Stand-in for the one helper the app uses from Tencent's open SDK (not served). */
package com.tencent.open.utils;

public class Util {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
