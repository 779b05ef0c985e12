// Stand-in for the host platform's Oracle helper: a long IN list as one SQL array.
package com.brabelor.framework.db;

import java.sql.Array;
import java.sql.Connection;
import java.sql.SQLException;

public class OraDbTool {

    public static OraDbTool newInstance() {
        return new OraDbTool();
    }

    public Array sqlOverLongCondition(String[] values, Connection conn) throws SQLException {
        return conn.createArrayOf("VARCHAR", values);
    }

    /** values separated by commas */
    public Array sqlOverLongCondition(String values, Connection conn) throws SQLException {
        return sqlOverLongCondition(values.split(","), conn);
    }
}
