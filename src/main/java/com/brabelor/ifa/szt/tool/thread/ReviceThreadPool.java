/*
 * Static holder that feeds received messages to a fixed set of ReviceThread workers. reviceData
 * appends incoming batches to a copy-on-write queue, and each worker polls getThreadDataList,
 * which removes up to ten messages under a shared lock. start reads the worker count and the
 * duplicate-cache expiry from runtime.properties, creates the executor and submits one task per
 * worker. stop clears each worker's flag and shuts the executor down, so start must run first
 * because stop uses the executor it creates.
 */
package com.brabelor.ifa.szt.tool.thread;

import com.brabelor.framework.api.logger.LogManager;
import com.brabelor.framework.api.logger.Logger;
import com.brabelor.framework.api.util.FileStorePathUtil;
import com.brabelor.framework.api.util.file.PropertiesUtil;
import com.brabelor.ifa.szt.tool.pojo.TransPojo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 接收线程池
 */
public class ReviceThreadPool {
    /**
     * Overwritten by start from elec_max_thread; 10 is used when the file or the key is absent.
     */
    private static int maxCount = 10;// 启动的线程数

    private static Logger logger = LogManager.getLogger(ReviceThreadPool.class);

    private static ExecutorService service = null;// 线程管理

    private final static Lock lock = new ReentrantLock();

    private final static Condition condition = lock.newCondition();

    private static List<ReviceThread> threadList = new ArrayList<ReviceThread>();// 线程队列

    /**
     * Copy-on-write so reviceData can append without the lock while a worker iterates, because
     * each iterator reads a snapshot.
     */
    private static List<TransPojo> dataList = new CopyOnWriteArrayList<TransPojo>();// 消息体列表

    /**
     * <p>
     * Description: <br>
     * 保存消息串
     * </p>
     * 
     * @param list 消息体列表
     */
    public static void reviceData(List<TransPojo> list) {
        logger.log("收到消息数量：" + list.size());
        // No lock is taken, so messages added during a worker's take land after its snapshot and
        // wait for the next poll.
        dataList.addAll(list);
    }
    
    private static int getThread(){
        int maxThread = 10;
        // A missing file keeps 10, and an unreadable or non-numeric value falls back to 10 through
        // the catch.
        try {
            FileStorePathUtil fileUtil = new FileStorePathUtil("global");// 创建文件操作对象
            PropertiesUtil propertiesUtil = new PropertiesUtil();
            String fileName = fileUtil.getFilePath() + "runtime.properties";
            File file = new File(fileName);
            if (file.exists()) {
                Properties properties = propertiesUtil.Properties(fileName);
                maxThread = Integer.valueOf(properties.getProperty("elec_max_thread", "10"));
            }
        } catch (Throwable e) {
            logger.log("获取线程失败",e);
            maxThread = 10;
        }
        
        return maxThread;
    }
    
    private static long getCacheSaveTime(){
        long catchSaveTime = 10*60*1000;
        // Same lookup as getThread, for catch_save_time in milliseconds; the default 600000 is ten
        // minutes.
        try {
            FileStorePathUtil fileUtil = new FileStorePathUtil("global");// 创建文件操作对象
            PropertiesUtil propertiesUtil = new PropertiesUtil();
            String fileName = fileUtil.getFilePath() + "runtime.properties";
            File file = new File(fileName);
            if (file.exists()) {
                Properties properties = propertiesUtil.Properties(fileName);
                catchSaveTime = Long.valueOf(properties.getProperty("catch_save_time", "600000"));
            }
        } catch (Throwable e) {
            logger.log("获取线程失败",e);
            catchSaveTime = 10*60*1000;
        }
        
        return catchSaveTime;
    }

    /**
     * <p>
     * Description: <br>
     * 线程池启动
     * </p>
     */
    public static void start() {
        maxCount = getThread();
        long catchSaveTime = getCacheSaveTime();
        
        service = Executors.newFixedThreadPool(maxCount);// 按配置的线程数启动线程池
        // Workers are created only while the list is empty, so a second start without stop builds
        // a new executor but submits nothing to it.
        if (threadList.size() == 0) {
            for (int i = 0; i < maxCount; i++) {
                ReviceThread call = new ReviceThread(i,catchSaveTime);// 当前工作
                threadList.add(call);
                service.submit(call);
            }
        }
        logger.debug("接收线程池准备就绪.");
    }

    static void signalAll() {
    }

    /**
     * <p>
     * Description: <br>
     * 停止所有线程池的中运行的线程 <br>
     * </p>
     */
    public static void stop() {
        try {
            for (ReviceThread thread : threadList) {
                thread.stop();
            }
            // shutdown returns without waiting; running tasks end on their own once their flags
            // are false.
            service.shutdown();// 关闭线程池，不再接收新任务
            threadList.clear();

        } catch (Exception e) {
            logger.log("关闭接收数据线程池出错：" + e.getMessage(), e);
        } finally {
            logger.log(" 关闭伺服器接收数据线程池！");
        }
    }

    /**
     * <p>
     * Description: <br>
     * 获取要处理的数据
     * </p>
     * 
     * @return List
     */
    public static List<TransPojo> getThreadDataList() {
        List<TransPojo> list = new ArrayList<TransPojo>();
        try {
            // Holding the lock makes each take atomic across workers.
            lock.lock(); // 获取锁
            if (dataList.size() > 0) {
                int num = 0;
                // Removing from the live list while iterating its snapshot is allowed for
                // CopyOnWriteArrayList; the check num > 9 stops after the tenth item, so 25 queued
                // messages are served as 10, 10 and 5.
                for (Iterator<TransPojo> iter = dataList.iterator(); iter.hasNext();) {
                    num++;
                    TransPojo data = iter.next();
                    list.add(data);
                    dataList.remove(data);
                    if (num > 9)
                        break;
                }
                String msg = String.format("取%d条数据，还剩%s条", num, dataList.size());
                logger.log(msg);
            }
        } catch (Exception e) {
            logger.log("获取待处理的伺服器返回数据出错：" + e.getMessage(), e);
        } finally {
            lock.unlock();// 释放锁
        }
        return list;
    }
}
