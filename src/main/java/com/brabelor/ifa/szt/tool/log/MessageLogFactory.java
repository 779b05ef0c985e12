/*
 * Logs sent and received transmission records asynchronously. The add methods wrap a record list
 * with its base path, direction, time and, for the config variant, retention and storage settings
 * into a map and put it on an unbounded blocking queue. run() takes one map at a time and, for
 * each record, unzips a cloned payload. It then either inserts an ErRptLog through DBLogOper or
 * appends a text file under a dated send or receive folder, naming the file from tags found in the
 * payload. All callers share one instance, and run() loops forever, so it needs its own thread for
 * queued entries to be written.
 */
package com.brabelor.ifa.szt.tool.log;

import com.brabelor.framework.api.logger.LogManager;
import com.brabelor.framework.api.logger.Logger;
import com.brabelor.framework.api.util.DateUtil;
import com.brabelor.framework.api.util.FileStorePathUtil;
import com.brabelor.framework.api.util.JsonUtil;
import com.brabelor.framework.api.util.file.PropertiesUtil;
import com.brabelor.ifa.szt.tool.pojo.ErRptLog;
import com.brabelor.ifa.szt.tool.pojo.TransPojo;
import com.brabelor.ifa.szt.tool.util.SecretKeyUtil;
import com.brabelor.ifa.szt.tool.zip.BaoWenTool;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Pattern;

/**
 * Title:收发信日志管理类
 */
public class MessageLogFactory implements Runnable {
	/**
	 * run() reads this value per entry: "N" skips every record of the entry, "Y" turns off
	 * cleanup, digits give the days to keep, and anything else falls back to maxLogFileDay.
	 */
	public static final String LOG_SAVE_DAY_NUM = "elec_data_retain";// 配置文件中收信日志保存天数配置项
	public static final String LOG_SAVE_PATH = "elec_data_path";// 配置文件中收信日志保存路径配置项
	/**
	 * run() compares this value to "DB" ignoring case; any other value, "file" included, leads to
	 * text-file output.
	 */
	public static final String LOG_SAVE_TYPE = "elec_data_type";// 配置文件中收信日志保存方式：文件或数据库配置项
	public static final String LOG_SAVE_TYPE_FILE = "file";// 配置文件中收信日志保存方式：文件
	public static final String LOG_SAVE_TYPE_DB = "DB";// 配置文件中收信日志保存方式：数据库
	private static final Logger LOGGER = LogManager.getLogger(MessageLogFactory.class);
	/**
	 * Unbounded, so put only waits if interrupted; filled by the add methods and drained by run().
	 */
	private LinkedBlockingQueue<Map<String, Object>> queue = new LinkedBlockingQueue<Map<String, Object>>();
	private static final String FILE_SUFFIX = ".txt";
	private static final String SEND_PATH = "send";
	private static final String RECEIVE_PATH = "receive";
	public static final String FORMAT_DATETIME = "yyyyMMddHHmmssSSS";
	/**
	 * 保存txt文件的最大天数
	 */		
	private int maxLogFileDay = 3;
	// 单例模式
	@SuppressWarnings("synthetic-access")
	private static class SingletonHolder {
		/**
		 * Class initialization of the holder creates the single instance on the first getInstance
		 * call, and the JVM's class-init locking makes that creation happen once.
		 */
		private static final MessageLogFactory MESSAGE_LOG_FACTORY = new MessageLogFactory();
	}

	// 私有构造方法
	private MessageLogFactory() {
	}

	/**
	 * 创建工厂
	 * 
	 * @return MessageLogFactory
	 */
	public static final MessageLogFactory getInstance() {
		return SingletonHolder.MESSAGE_LOG_FACTORY;
	}
	
	/**
	 * 设置保存txt文件的最大天数
	 */	
	public void setMaxLogFileDay(int maxLogFileDay) {
		// Only affects entries built after the call, through addMessageWithConfig defaults and
		// run's cleanup fallback.
		this.maxLogFileDay = maxLogFileDay;
	}

	/**
	 * 保存发送或接收数据的日志
	 * 
	 * @param transPojos
	 *            List&lt;TransPojo&gt;
	 * @param path
	 *            String
	 * @param executeType
	 *            ExeTypeEnum
	 * @param operTime
	 *            String 日志中的执行时间
	 */
	public synchronized void addMessage(List<TransPojo> transPojos, String path, ExeTypeEnum executeType,
			String operTime) {
		// This map carries no "day" or "logType", so run() writes a text file and cleans up with
		// maxLogFileDay.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("transPojos", transPojos);
		map.put("path", path);
		map.put("type", executeType);
		map.put("operTime",operTime);
		try {
			// On interruption the entry is logged and dropped.
			queue.put(map);
		} catch (InterruptedException ex) {
			LOGGER.log("消息加入队列失败!", ex);
		}
	}
	
	/**
	 * 保存发送或接收数据的日志,同时读取配置文件对日志进一步处理,主要是保存方式
	 * 
	 * @param transPojos
	 *            List&lt;TransPojo&gt;
	 * @param executeType
	 *            ExeTypeEnum
	 * @param operTime
	 *            String 日志中的执行时间
	 */
	public synchronized void addMessageWithConfig(List<TransPojo> transPojos, 
			ExeTypeEnum executeType,String operTime) {
		String logFileName = new FileStorePathUtil("yssperipheral").getFilePath();
		FileStorePathUtil fileUtil = new FileStorePathUtil("global");
		PropertiesUtil propertiesUtil = new PropertiesUtil();
		String configFileName = fileUtil.getFilePath() + "runtime.properties";
		File file=new File(configFileName);
		// Defaults used when runtime.properties is absent: the day count from maxLogFileDay and DB
		// storage.
		String day =maxLogFileDay+"";
		String type =LOG_SAVE_TYPE_DB;
		if(file.exists()){
			try{
				Properties properties = propertiesUtil.Properties(configFileName);
				logFileName = properties.getProperty(LOG_SAVE_PATH);
				if(logFileName !=null){
					// For example, elec_data_path=/data/elec yields /data/elec/yss_log/ with the
					// platform separator.
					logFileName = logFileName+File.separator+"yss_log"+File.separator;// 在elec_data_path配置的目录下生成yss_log/目录
				}else{
					logFileName = new FileStorePathUtil("yssperipheral").getFilePath(); 
				}
				// getProperty with a default keeps the current value when the key is missing.
				day =properties.getProperty(LOG_SAVE_DAY_NUM,day);
				type =properties.getProperty(LOG_SAVE_TYPE,type);
			}catch(Exception e){
				// Any read failure resets all three settings to their defaults, discarding values
				// already read.
				LOGGER.log(e.getMessage(), e);
				logFileName = new FileStorePathUtil("yssperipheral").getFilePath(); 
				day =maxLogFileDay+"";
				type =LOG_SAVE_TYPE_DB;
			}
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("transPojos", transPojos);
		map.put("path", logFileName);
		map.put("type", executeType);
		map.put("operTime",operTime);
		map.put("day",day);
		map.put("logType",type);
		try {
			queue.put(map);
		} catch (InterruptedException ex) {
			LOGGER.log("消息加入队列失败!", ex);
		}
	}

	/**
	 * Returns "yyyy-MM-dd/send/" or "yyyy-MM-dd/receive/" for today's date; any other direction
	 * gives an empty string, so files land directly in the base path.
	 */
	private String getPath(ExeTypeEnum executeType) {
		String fileName = "";
		if (executeType == ExeTypeEnum.SEND) {
			fileName = DateUtil.getCurrDate("yyyy-MM-dd") + File.separator
					+ SEND_PATH + File.separator;
		} else if (executeType == ExeTypeEnum.RECEIVE) {
			fileName = DateUtil.getCurrDate("yyyy-MM-dd") + File.separator
					+ RECEIVE_PATH + File.separator;
		}
		return fileName;
	}

	@Override
	public void run() {
		Map<String, Object> map = null;
		BufferedWriter bufferWritter = null;
		FileWriter fileWritter = null;
		File file = null;
		String fileName = null;
		TransPojo transPojo = null;
		TransPojo clonePojo = null;
		String errMessage = "";
		// Throwable is caught per entry, so one failing entry does not end the loop; take blocks
		// until an entry arrives.
		while (true) {
			try {
				map = queue.take();
				if (map != null) {
					List<TransPojo> transPojoList = (List<TransPojo>) map
							.get("transPojos");
					String path = (String) map.get("path");
					ExeTypeEnum executeType = (ExeTypeEnum) map.get("type");
					String operTime = (String)map.get("operTime");
					Object dayNum  = map.get("day");
					boolean isDB =  map.get("logType")!=null && LOG_SAVE_TYPE_DB.equalsIgnoreCase(String.valueOf(map.get("logType")));	
					for (TransPojo element : transPojoList) {
						transPojo = element;
						errMessage = executeType==ExeTypeEnum.RECEIVE? "接收数据成功":"发送数据成功";
						// The check repeats for each record, so "N" drops the whole entry.
						if(dayNum != null && "N".equalsIgnoreCase(String.valueOf(dayNum).trim())){
							continue;
						}
						//深圳通处理对象
						clonePojo = transPojo.clone();
						try {
							String data = clonePojo.getSendStr();
							String xml = data;
							// Payloads containing 1008=FISP are used as they are and not unzipped.
							if (data.indexOf("1008=FISP")<0){
								try {
								xml = BaoWenTool.unZip(clonePojo, data);
								clonePojo.setSendStr(xml);
								}catch(Throwable ex) {
									// After a failed unzip, xml still holds the raw data, so tag
									// lookups and the DB row use that text and the error text
									// replaces the success message.
									errMessage = "解密日志数据出错 :" +ex.getMessage();
									LOGGER.log("解密日志数据出错 :" + xml, ex);
									clonePojo.setSendStr(data);
								}
							}	
							if(isDB){
								ErRptLog erLog = getRptLog(executeType, clonePojo, xml);
								erLog.setC_ERR_INFO(errMessage);
								erLog.setC_ENCRYPT_LOG(transPojo.getSendStr());
								// The raw day setting goes to DBLogOper, which may be null for
								// entries from addMessage.
								DBLogOper.getInstance().insertRptLog(erLog,dayNum);
							}else{
								String fileType = findFileType(xml);
								String fundId = findFundId(xml);
								String serialNo = findSerialNo(xml);
								String pathPre = getPath(executeType);
								// For example, tags A, F1 and S1 with operTime T give
								// A_F1_S1_T.txt; a missing tag puts "null" into the name.
								fileName = fileType + "_" + fundId + "_"
										+ serialNo + "_" + operTime + FILE_SUFFIX;
								File dir = new File(path + pathPre);
								// Cleanup runs only when the dated folder has to be created, about
								// once per date and direction, and it scans the base path, not the
								// dated folder.
								if (!dir.exists()) {
									boolean b = dir.mkdirs();
									if (!b) {
										LOGGER.error("电子对账报文保存路径配置有误："+path + pathPre);
									}
									String value="";
									if(map.get("day")!=null) {
										value = String.valueOf(map.get("day")).trim();
										if(!"Y".equalsIgnoreCase(value)) {
											// 清理N天前的文件   
											if (Pattern.matches("\\d+", value)) {
												deleteFile(path, Integer.parseInt(value));
											}else{
												//保存天数配置有误，则使用默认配置
												LOGGER.error("电子对账报文保存天数配置有误，采用默认配置，保留3天！");
												deleteFile(path, maxLogFileDay);
											}
										}
									}else{
										deleteFile(path, maxLogFileDay);
									}
								} 
								file = new File(path + pathPre + fileName);
								// Comparing canonical paths keeps tag values that contain
								// separators or ".." from placing the file outside the dated
								// folder; the IOException is caught by the per-record handler.
								if (!isInsideDir(dir, file)) {
									throw new IOException("日志文件名不合法：" + fileName);
								}
								if (!file.exists()) {
									file.createNewFile();
								}
								// Append mode adds to an existing file when two records produce
								// the same name.
								fileWritter = new FileWriter(file, true);
								try {
									bufferWritter = new BufferedWriter(
											fileWritter);
									StringBuffer sb = new StringBuffer();
									//处理报文中的"\t"转义字符
									String old = JsonUtil.toString(transPojo.cloneWithoutSecret());
									// The regex matches a literal backslash followed by t, the
									// JSON escape for a tab, and removes it.
									old = old.replaceAll("\\\\t", "");
									String pojoStr = JsonUtil.toString(clonePojo.cloneWithoutSecret());
									pojoStr = pojoStr.replaceAll("\\\\t", "");
									sb.append("原始数据：\r\n\r\n" + old
											+ "\r\n\r\n");
									sb.append("解密后数据：\r\n\r\n"
											+ pojoStr);
									String preStr = ExeTypeEnum.SEND == executeType ? "[发送数据至深圳通]"
											: "[发送数据至深圳通后返回值]";
									// The debug log uses the secret-stripped JSON of the clone,
									// the same text written to the file.
									LOGGER.debug(preStr + pojoStr);
									bufferWritter.write(sb.toString());
									bufferWritter.flush();
									closeStream(fileWritter);
									closeStream(bufferWritter);
								} catch (Exception e) {
									closeStream(fileWritter);
									LOGGER.log("写入日志出错!"
											+ clonePojo.getSendStr(), e);
								} finally {
									closeStream(fileWritter);
								}
							}
						} catch (Exception e) {
							LOGGER.log("写入日志出错!" + clonePojo.getSendStr(), e);
						} finally {
							closeStream(fileWritter);
							closeStream(bufferWritter);
						}
					}
				}
			} catch (Throwable e) {
				LOGGER.log("写入日志出错!", e);
			} finally {
				closeStream(fileWritter);
				closeStream(bufferWritter);
			}
		}
	}

	/**
	 * A null parent yields false; both sides are canonicalized so links and relative parts compare
	 * equal.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		File parent = file.getCanonicalFile().getParentFile();
		return parent != null && parent.equals(dir.getCanonicalFile());
	}

	private void closeStream(Writer stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				LOGGER.log("关闭流出错 :", e);
			}
		}
	}

	
	private void deleteFile(String path,int day){
		File dir = new File(path);
		// Which entries of the base folder count as expired is decided by CustomFilenameFilter
		// from the day count; a null listing, such as for a missing folder, deletes nothing.
		File[] files = dir.listFiles(new CustomFilenameFilter(day));
		if (files != null && files.length > 0 ) {
			for (File file : files) {
				deleteAllFilesOfDir(file);
			}
		} 		
	}
	
	/**
	 * Deletes depth-first because File.delete fails on a non-empty folder; delete results are
	 * ignored, so anything left behind is skipped silently.
	 */
	private void deleteAllFilesOfDir(File path) {
		if (!path.exists())
			return;
		if (path.isFile()) {
			path.delete();
			return;
		}
		File[] files = path.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				deleteAllFilesOfDir(files[i]);
			}
		}
		path.delete();
	}

	/**
	 * Tag names are tried in order and the first one found wins; the result is null when none is
	 * present.
	 */
	private static String findFileType(String data) {
		String fileType = "";
		String reval = null;
		fileType = "FILE_TYPE";
		reval = findNodeName(fileType, data);
		if (reval == null) {
			fileType = "TransCode";
			reval = findNodeName(fileType, data);
		}
		if (reval == null) {
			fileType = "file_type";
			reval = findNodeName(fileType, data);
		}
		if(reval == null) {
			fileType = "TRAN_CODE";
			reval = findNodeName(fileType, data);
		}
		if(reval == null) {
			fileType = "TransCode";
			reval = findNodeName(fileType, data);
		}
		return reval;
	}

	/**
	 * A SERIAL_NO value is used alone unless SEQ_NO or INSR_NO is found, while a SerialNo value
	 * takes CustInsCode as its suffix; for example, SerialNo 12 with CustInsCode C9 gives "12_C9".
	 */
	private static String findSerialNo(String data) {
		String fileType = "";
		String reval = null;
		String reval2 = null;
		fileType = "SERIAL_NO";
		reval = findNodeName(fileType, data);
		if (reval == null) {
			fileType = "SerialNo";
			reval = findNodeName(fileType, data);
			if(reval!=null){
				fileType = "CustInsCode";
				reval2 = findNodeName(fileType,data);
			}
		}
		if (reval == null) {
			fileType = "SERIAL_NO";
			reval = findNodeName(fileType, data);
		}
		if(reval2==null){
			fileType = "SEQ_NO";
			reval2 = findNodeName(fileType,data);
		}
		if(reval2==null){
			fileType = "INSR_NO";
			reval2 = findNodeName(fileType,data);
		}
		if(reval2!=null){
			reval = reval+"_"+reval2;
		}
		return reval;
	}

	/**
	 * Tries FUND_ID, then AssetId, then fund_id, and returns null if none is found.
	 */
	private static String findFundId(String data) {
		String fileType = "";
		String reval = null;
		fileType = "FUND_ID";
		reval = findNodeName(fileType, data);
		if (reval == null) {
			fileType = "AssetId";
			reval = findNodeName(fileType, data);
		}
		if (reval == null) {
			fileType = "fund_id";
			reval = findNodeName(fileType, data);
		}
		return reval;
	}

	private static String findNodeName(String nodeName, String data) {
		// Without the open tag, indexOf returns -1 and start becomes nodeName.length()+1, so the
		// contains test below is needed; for example, "<A> x </A>" gives start 3 and endPos 6, and
		// the trimmed substring "x" is returned.
		int start = data.indexOf("<" + nodeName + ">") + nodeName.length() + 2;
		int endPos = data.indexOf("</" + nodeName + ">");
		// Without the exact open tag (e.g. one with attributes) null is returned even if the
		// close tag exists; only the first occurrence of each tag is read.
		if (start > endPos || !data.contains("<" + nodeName + ">"))
			return null;
		return data.substring(start, endPos).trim();
	}
	/**
	 * 组装日志信息
	 * 
	 * @param executeType
	 *            ExeTypeEnum
	 * @param transPojo
	 *            TransPojo
	 * @param xml
	 *            String
	 * @return ErRptLog
	 */		
	private ErRptLog getRptLog(ExeTypeEnum executeType,TransPojo transPojo, String xml) throws Exception{
		ErRptLog log = new ErRptLog();
		// The same tag lookups used for file names fill the report fields; missing tags leave
		// those fields null.
		String fileType = findFileType(xml);
		String fundId = findFundId(xml);
		String serialNo = findSerialNo(xml);
		String rptType = findNodeName("REPORT_TYPE", xml);
		String beginDate = findNodeName("BEGIN_DATE", xml);
		log.setC_FILE_TYPE(fileType);//报文类别
		log.setC_ASS_CODE(fundId);//资产代码
		log.setC_SN(serialNo);// 业务序列号
		log.setC_RPT_TYPE(rptType);// 报表类型
		log.setC_BEGIN_DATE(beginDate);// 数据起始时间
		
		log.setC_DV_LOG_TYPE(executeType.toString());// 日志类型，收信或发信
		log.setC_DV_CHARSET(transPojo.getCharSet());//解压字符集
		log.setC_DV_SECRETTYPE(transPojo.getSecretType());//加密方式
		log.setC_SECRETKEY(SecretKeyUtil.encryptSecretKey(transPojo.getSecretKey()));//密钥，SM4加密后入库
		// Handle time is the moment of insertion, not the operTime passed by the caller.
		log.setD_HANDLE_TIME(new Timestamp(System.currentTimeMillis()));
		
		log.setC_PKG_PSD(SecretKeyUtil.encryptSecretKey(transPojo.getPkgPassword()));//报文加密密码，SM4加密后入库
		log.setC_SRC_APPID(transPojo.getFromApp());//发送方业务代码
		log.setC_SRC_USERID(transPojo.getFromUser());//发送方用户ID
		log.setC_TARGET_APPID(transPojo.getToApp());//接收方业务代码
		log.setC_TARGET_USERID(transPojo.getToUser());//接收方用户ID
		//解密后的原始报文
		log.setC_DECRYPT_LOG(transPojo.getSendStr());
		return log;
	}
}
