// Stand-in for the host platform's connection helper.
package com.brabelor.framework.api.database;

import java.sql.Connection;
import java.sql.SQLException;

public class DbFun {

    public static void releaseConnection(Connection conn) {
        if (conn != null) {
            try {
                conn.close();
            } catch (SQLException e) {
                // 连接已不可用
            }
        }
    }
}
