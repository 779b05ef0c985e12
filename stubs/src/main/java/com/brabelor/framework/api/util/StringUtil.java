// Stand-in for the host platform's string helper.
package com.brabelor.framework.api.util;

public class StringUtil {

    /** null or blank */
    public static boolean IsNullOrEmptyT(String str) {
        return str == null || str.trim().length() == 0;
    }
}
