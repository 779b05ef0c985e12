// Stand-in for the host platform's connection pool: a new JDBC connection on the setting szt.jdbc.url,
// by default an in-memory H2 that runs db/szt.sql.
package com.brabelor.framework.api.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class DbPool {
    private final String url;

    public DbPool(String url) {
        this.url = url;
    }

    public Connection getConnection() throws SQLException {
        return DriverManager.getConnection(url, "sa", "");
    }
}
