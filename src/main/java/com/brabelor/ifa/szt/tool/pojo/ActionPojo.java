/*
 * An action envelope exchanged as JSON. DzdzPublisher sets only the action and an empty sender,
 * while dataList carries the TransPojo messages that go with an action.
 */
package com.brabelor.ifa.szt.tool.pojo;

import java.util.List;

/**
 * 对账中心动作报文：10 启动，11 初始化，12 接收，13 停止，15 检查对账结果，其他 连接
 */
public class ActionPojo {
	private Integer action;//动作代码
	private String sender;//发送方
	private List<TransPojo> dataList;//报文列表

	public Integer getAction() {
		return action;
	}
	public void setAction(Integer action) {
		this.action = action;
	}
	public String getSender() {
		return sender;
	}
	public void setSender(String sender) {
		this.sender = sender;
	}
	public List<TransPojo> getDataList() {
		return dataList;
	}
	public void setDataList(List<TransPojo> dataList) {
		this.dataList = dataList;
	}
}
