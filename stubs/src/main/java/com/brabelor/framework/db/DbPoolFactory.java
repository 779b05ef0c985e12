// Stand-in for the host platform's pool factory.
package com.brabelor.framework.db;

import com.brabelor.framework.api.database.DbPool;

public class DbPoolFactory {
    private static final DbPoolFactory INSTANCE = new DbPoolFactory();
    private final DbPool pool = new DbPool(System.getProperty("szt.jdbc.url",
            "jdbc:h2:mem:szt;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:db/szt.sql'"));

    public static DbPoolFactory getInstance() {
        return INSTANCE;
    }

    public DbPool getPool() {
        return pool;
    }
}
