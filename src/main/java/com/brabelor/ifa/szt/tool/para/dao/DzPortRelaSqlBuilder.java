/*
 * Points the generic SQL builder at the DzPortRelaTableName.userInfo table and ignores the
 * resolver; column mapping is inherited unchanged.
 */
package com.brabelor.ifa.szt.tool.para.dao;

import com.brabelor.framework.api.database.DbNameResolver;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

/**
 * 类DzPortRelaSqlBuilder.java的实现描述：组合关联sql构造器
 */
public class DzPortRelaSqlBuilder extends SQLBuilder {

    @Override
    public String getTableName(DbNameResolver resolver) {
        return DzPortRelaTableName.userInfo.toString();
    }
}
