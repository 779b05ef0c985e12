/*
 * Data access object over GeneralDao that also keeps its SQL builder, cast to
 * DzPortRelaSqlBuilder, in its own field.
 */
package com.brabelor.ifa.szt.tool.para.dao;

import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

/**
 * 类DzPortRelaDao.java的实现描述：组合关联dao层
 */
public class DzPortRelaDao extends GeneralDao {
    //****************************对应的sql构造器
    private DzPortRelaSqlBuilder dzPortRelaBuilder = null;

    /**
     * 传入的sqlbuilder须为DzPortRelaSqlBuilder
     */
    public DzPortRelaDao(DbPool pool, SQLBuilder sqlbuilder) {
        super(pool, sqlbuilder);
        // Any other builder type fails this cast with a ClassCastException when the object is
        // constructed.
        this.dzPortRelaBuilder = (DzPortRelaSqlBuilder)sqlbuilder;
    }
}
