// Stand-in for the host platform's bundle class loader: a new instance of a class by name.
package com.brabelor.framework.api.bundle;

public class ClassServiceHandler {

    public static Object getNewInstance(String className)
            throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        return Class.forName(className).newInstance();
    }
}
