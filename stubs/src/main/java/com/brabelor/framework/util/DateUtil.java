// Stand-in for the host platform's "now" formatter.
package com.brabelor.framework.util;

public class DateUtil {

    public static String getNow(String format) {
        return com.brabelor.framework.api.util.DateUtil.getCurrDate(format);
    }
}
