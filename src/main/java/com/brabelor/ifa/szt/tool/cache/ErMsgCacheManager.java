/*
 * A process-wide singleton that maps a business key to its expiry time. set reports whether the
 * key was still live and always extends it, and no entry is ever removed.
 */
package com.brabelor.ifa.szt.tool.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * 报文去重缓存：按业务标识保存到失效时间
 */
public class ErMsgCacheManager {

    private static final ErMsgCacheManager manager = new ErMsgCacheManager();

    private final Map<String, Long> cache = new HashMap<String, Long>();// 业务标识 -> 失效时间

    private ErMsgCacheManager() {
    }

    public static ErMsgCacheManager newInstance() {
        return manager;
    }

    /**
     * 缓存业务标识到 time + lifetime
     * @return 已缓存且未失效时为原失效时间(同时更新失效时间)，否则为null
     */
    public synchronized Object set(String key, long time, long lifetime) {
        // For example, set(k,1000,500) stores 1500 and returns null, and a later set(k,1200,500)
        // returns 1500 and stores 1700.
        Long expire = cache.put(key, time + lifetime);
        if (expire != null && expire > time)
            return expire;
        return null;
    }
}
