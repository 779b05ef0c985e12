// Stand-in for the host platform's "now" formatter.
package com.brabelor.framework.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static String getNow(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }
}
