// Stand-in for the host platform's service registry: a.b.IFoo is served by a.b.impl.Foo, one instance each.
package com.brabelor.framework.api.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class YssServiceFactory {
    private static final YssServiceFactory INSTANCE = new YssServiceFactory();
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<Class<?>, Object>();

    public static YssServiceFactory getInstance() {
        return INSTANCE;
    }

    public Object createService(Class<?> iface) {
        return services.computeIfAbsent(iface, c -> {
            String name = c.getPackage().getName() + ".impl." + c.getSimpleName().substring(1);
            try {
                return Class.forName(name).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("无法创建服务：" + name, e);
            }
        });
    }
}
