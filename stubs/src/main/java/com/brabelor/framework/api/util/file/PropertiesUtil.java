// Stand-in for the host platform's properties file reader.
package com.brabelor.framework.api.util.file;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtil {

    public Properties Properties(String fileName) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(fileName)) {
            properties.load(in);
        }
        return properties;
    }
}
