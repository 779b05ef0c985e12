/*
 * Builds vocabulary-table queries through the inherited getQueryConditionSql, passing one
 * condition name per query, or null for the all-rows query. Unlike ErParaSqlBuilder, unknown
 * fields map to an empty column name rather than to themselves.
 */
package com.brabelor.ifa.szt.tool.para.dao;

import com.brabelor.framework.api.database.DbNameResolver;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;

import java.util.Collections;

/**
 * 电子对账词汇字典（T_D_ER_VOC）sql构造器
 */
public class ErVocSqlBuilder extends SQLBuilder {

	@Override
	public String getTableName(DbNameResolver resolver) {
		return "T_D_ER_VOC";
	}

	/**
	 * 字段名对应的列名，ErVocColumnName中没有的字段返回空串
	 */
	@Override
	public String getColumnName(String fieldName) {
		try {
			return ErVocColumnName.valueOf(fieldName).toString();
		} catch (IllegalArgumentException ex) {
			return "";
		}
	}

	/** 所有字典数据 **/
	public String getAllDataSql() {
		return getQueryConditionSql(null);
	}

	/** 按字典代码查询，绑定一个代码数组 **/
	public String getDataByKeysSql() {
		// Array conditions are named by prefixing ARRAY_ to the column name, while
		// getDataByCodeSql uses the bare column name for a single value.
		return getQueryConditionSql(Collections.singletonList("ARRAY_" + ErVocColumnName.c_DV_CODE));
	}

	/** 按字典类型查询，绑定一个类型数组 **/
	public String getDataByTypesSql() {
		return getQueryConditionSql(Collections.singletonList("ARRAY_" + ErVocColumnName.c_DV_TYPE));
	}

	/** 按单个字典代码查询 **/
	public String getDataByCodeSql() {
		return getQueryConditionSql(Collections.singletonList(ErVocColumnName.c_DV_CODE.toString()));
	}
}
