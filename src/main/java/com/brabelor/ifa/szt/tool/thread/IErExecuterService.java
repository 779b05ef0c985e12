package com.brabelor.ifa.szt.tool.thread;

public interface IErExecuterService {
	/**
	 * The prefix put before the file type to form the executer class name.
	 */
	final static String CLASS_NAME_PIX = "Executer";
	/**
	 * 
	* @Title: execute 
	* @Description: (接受消息时执行)
	* @param @param data
	* @return void
	* @throws
	 */
	public void execute(String data) throws Exception;
	
	/**
	 * 
	* @Title: retMsg 
	* @Description: (处理应答报文时执行)
	* @param @param data
	* @return void
	* @throws
	 */
	public void retMsg(String data) throws Exception;
	
	/**
	 * 
	* @Title: sendSucc 
	* @Description: (发送信息后执行)
	* @param @param data
	* @return void
	* @throws
	 */
	public void sendSucc(String data) throws Exception;
	
	/**
	 * 
	* @Title: sendFail 
	* @Description: (发送失败后执行)
	* @param @param errInfo
	* @param @param data
	* @return void
	* @throws
	 */
	public void sendFail(String errInfo,String data) throws Exception;
	
	/**
	 * 
	* @Title: connectFail 
	* @Description: (连接失败后执行)
	* @param @param data
	* @return void
	* @throws
	 */
	public void connectFail(String data) throws Exception;
	
}
