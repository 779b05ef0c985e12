// Stand-in for the host platform's logger factory: hands out java.util.logging-backed loggers.
package com.brabelor.framework.api.logger;

public class LogManager {

    public static Logger getLogger(Class<?> clazz) {
        return new Logger(java.util.logging.Logger.getLogger(clazz.getName()));
    }
}
