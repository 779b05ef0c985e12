/*
 * Declares the lifecycle and messaging operations of a message processor. Each takes and returns a
 * string, and three of them also take a list of TransPojo.
 */
package com.brabelor.ifa.szt.tool.thread;

import com.brabelor.ifa.szt.tool.pojo.TransPojo;

import java.util.List;

public interface IMessageProcess {
    public String start(String data);
    public String init(String data, List<TransPojo> pojoList);
    public String receive(String data, List<TransPojo> pojoList);
    public String stop(String data);
    public String connect(String data);
    public String checkMr(String data, List<TransPojo> pojoList);
}
