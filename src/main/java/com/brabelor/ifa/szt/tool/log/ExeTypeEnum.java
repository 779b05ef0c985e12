/*
 * Two constants that mark a logged message as sent or received.
 */
package com.brabelor.ifa.szt.tool.log;

/**
 * 日志类型：发信或收信
 */
public enum ExeTypeEnum {
	SEND, RECEIVE
}
