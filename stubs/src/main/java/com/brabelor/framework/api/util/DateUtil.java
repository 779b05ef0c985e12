// Stand-in for the host platform's date formatting helper.
package com.brabelor.framework.api.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static String getCurrDate(String format) {
        return dateToString(new Date(), format);
    }

    public static String dateToString(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }
}
