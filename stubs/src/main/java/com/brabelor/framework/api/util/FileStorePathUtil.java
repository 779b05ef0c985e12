// Stand-in for the host platform's file store: folder <szt.base.dir>/<name>/ (default ~/szt).
package com.brabelor.framework.api.util;

import java.io.File;

public class FileStorePathUtil {
    private final String name;

    public FileStorePathUtil(String name) {
        this.name = name;
    }

    public String getFilePath() {
        String base = System.getProperty("szt.base.dir", System.getProperty("user.home") + File.separator + "szt");
        return base + File.separator + name + File.separator;
    }
}
