// Stand-in for the host platform's context factory: the context of the bundle a class belongs to.
package com.brabelor.framework.api.context;

public class YssContextFactory {
    private static final YssContextFactory INSTANCE = new YssContextFactory();

    public static YssContextFactory getInstance() {
        return INSTANCE;
    }

    public Context getAppContext(Class<?> clazz) {
        return new Context();
    }
}
