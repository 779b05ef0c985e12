/*
 * Accepts a name only if it parses as an ISO date strictly before today minus day days. With day
 * 7, a name dated eight days ago passes and one dated seven days ago does not.
 */
package com.brabelor.ifa.szt.tool.log;

import java.io.File;
import java.io.FilenameFilter;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;

/**
 * 过滤出早于day天前的日期目录（yyyy-MM-dd）
 */
public class CustomFilenameFilter implements FilenameFilter {
	private int day;

	public CustomFilenameFilter(int day) {
		this.day = day;
	}

	@Override
	public boolean accept(File dir, String name) {
		LocalDate date;
		try {
			// 目录名须为yyyy-MM-dd格式的日期
			date = LocalDate.parse(name);
		} catch (DateTimeParseException e) {
			return false;
		}
		return date.isBefore(LocalDate.now().minusDays(day));
	}
}
