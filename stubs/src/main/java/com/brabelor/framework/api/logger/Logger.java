// Stand-in for the host platform's logger, writing through java.util.logging.
package com.brabelor.framework.api.logger;

import java.util.logging.Level;

public class Logger {
    private final java.util.logging.Logger logger;

    Logger(java.util.logging.Logger logger) {
        this.logger = logger;
    }

    public void log(String msg) {
        logger.info(msg);
    }

    public void log(String msg, Throwable e) {
        logger.log(Level.WARNING, msg, e);
    }

    public void debug(String msg) {
        logger.fine(msg);
    }

    public void error(String msg) {
        logger.severe(msg);
    }
}
