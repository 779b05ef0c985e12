/*
 * Reads the reconciliation dictionary entries, either as ErVoc objects or as maps from dictionary
 * code to dictionary name. Each method opens its own connection, builds a fresh ErVocSqlBuilder
 * for its SQL and runs a single query. The finally block of each method closes the result set, the
 * statement and the connection. Lookups by several keys or types bind the whole String array as
 * one array parameter through OraDbTool, and any exception is rethrown as a DataAccessException.
 */
package com.brabelor.ifa.szt.tool.para.dao;

import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.database.ResultSetTools;
import com.brabelor.framework.api.exception.DataAccessException;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;
import com.brabelor.framework.db.OraDbTool;
import com.brabelor.ifa.szt.tool.pojo.ErVoc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ErVocDao extends GeneralDao {
	/**
	 * The builder passed here goes only to GeneralDao; the methods below each build their own
	 * ErVocSqlBuilder instead.
	 */
	public ErVocDao(DbPool pool,SQLBuilder sqlBuilder){
        super(pool, sqlBuilder);
    }
	
	/**
	 * Returns one ErVoc per row of the builder's all-data SQL, in result set order. An empty
	 * result gives an empty list, never null.
	 */
	public List<ErVoc> getAllData(){
		//声明一个对账字典数据对象
		List<ErVoc> dataList = new ArrayList<ErVoc>();
		//声明一个对账字典对象
		ErVoc erVoc = null;
		//声明一条SQL字符串
		String sql = "";
		//声明一个数据库连接
		Connection conn = null;
		//声明一个数据库查询状态对象
		PreparedStatement ptmt = null;
		//声明一个数据库结果集对象
		ResultSet rs = null;
		//声明一个ErVocSQL构造器
		ErVocSqlBuilder dsSqlBuilder = null;
		//声明一个结果集对象POJO化处理类
		ResultSetTools rsTools = null;
		try {
			//初始化ErVocSQL构造器
			dsSqlBuilder = new ErVocSqlBuilder();
			//初始化结果集对象POJO化处理类
			rsTools = new ResultSetTools(dbNameResolver,dsSqlBuilder);
			//加载数据库连接
			conn = loadNewConnection();
			//获取所有对账字典数据SQL
			sql = dsSqlBuilder.getAllDataSql();
			//连接预编译
			ptmt = conn.prepareStatement(sql);
			//SQL查询并获取结果集
			rs = ptmt.executeQuery();
			//遍历结果集
			while (rs.next()) {
				//对当前的结果集进行POJO化
				erVoc = (ErVoc)rsTools.ResultToBean(rs, ErVoc.class);
				//将该POJO化对象添加到数据列表中
				dataList.add(erVoc);
			}
			
			return dataList;
		} catch (Exception ex) {
			// The message is fixed and does not include the cause's text; the original exception
			// is kept only as the cause.
			throw new DataAccessException("获取电子对账词汇字典数据列表出错", ex);
		} finally {
			//关闭结果集
			closeResultSetFinal(rs);
			//关闭连接状态
			closeStatementFinal(ptmt);
			//释放数据库连接
			releaseConnection(conn);
		}
	}
	
	/**
	 * Returns the entries whose codes are in keys, all bound as one array. Codes with no row are
	 * simply absent, and the list follows the result set order, not the order of keys.
	 */
	public List<ErVoc> getDataByKeys(String[] keys){
		//声明一个对账字典数据对象
		List<ErVoc> dataList = new ArrayList<ErVoc>();
		//声明一个对账字典对象
		ErVoc erVoc = null;
		//声明一条SQL字符串
		String sql = "";
		//声明一个数据库连接
		Connection conn = null;
		//声明一个数据库查询状态对象
		PreparedStatement ptmt = null;
		//声明一个数据库结果集对象
		ResultSet rs = null;
		//声明一个ErVocSQL构造器
		ErVocSqlBuilder dsSqlBuilder = null;
		//声明一个结果集对象POJO化处理类
		ResultSetTools rsTools = null;
		try {
			//初始化ErVocSQL构造器
			dsSqlBuilder = new ErVocSqlBuilder();
			//初始化结果集对象POJO化处理类
			rsTools = new ResultSetTools(dbNameResolver,dsSqlBuilder);
			//加载数据库连接
			conn = loadNewConnection();
			//获取固定字典编码的数据SQL
			sql = dsSqlBuilder.getDataByKeysSql();
			//连接预编译
			ptmt = conn.prepareStatement(sql);
			//设置数组参数
			ptmt.setArray(1, OraDbTool.newInstance().sqlOverLongCondition(keys, conn));
			//SQL查询并获取结果集
			rs = ptmt.executeQuery();
			//遍历结果集
			while (rs.next()) {
				//对当前的结果集进行POJO化
				erVoc = (ErVoc)rsTools.ResultToBean(rs, ErVoc.class);
				//将该POJO化对象添加到数据列表中
				dataList.add(erVoc);
			}
			
			return dataList;
		} catch (Exception ex) {
			throw new DataAccessException("获取电子对账词汇字典数据列表出错", ex);
		} finally {
			//关闭结果集
			closeResultSetFinal(rs);
			//关闭连接状态
			closeStatementFinal(ptmt);
			//释放数据库连接
			releaseConnection(conn);
		}
	}
	
		/**
		 * Same flow as getDataByKeys but with the type-filter SQL, so the array holds type values
		 * rather than codes.
		 */
		public List<ErVoc> getDataByTypes(String[] types){
		//声明一个对账字典数据对象
		List<ErVoc> dataList = new ArrayList<ErVoc>();
		//声明一个对账字典对象
		ErVoc erVoc = null;
		//声明一条SQL字符串
		String sql = "";
		//声明一个数据库连接
		Connection conn = null;
		//声明一个数据库查询状态对象
		PreparedStatement ptmt = null;
		//声明一个数据库结果集对象
		ResultSet rs = null;
		//声明一个ErVocSQL构造器
		ErVocSqlBuilder dsSqlBuilder = null;
		//声明一个结果集对象POJO化处理类
		ResultSetTools rsTools = null;
		try {
			//初始化ErVocSQL构造器
			dsSqlBuilder = new ErVocSqlBuilder();
			//初始化结果集对象POJO化处理类
			rsTools = new ResultSetTools(dbNameResolver,dsSqlBuilder);
			//加载数据库连接
			conn = loadNewConnection();
			//获取固定字典类型的数据SQL
			sql = dsSqlBuilder.getDataByTypesSql();
			//连接预编译
			ptmt = conn.prepareStatement(sql);
			//设置数组参数
			ptmt.setArray(1, OraDbTool.newInstance().sqlOverLongCondition(types, conn));
			//SQL查询并获取结果集
			rs = ptmt.executeQuery();
			//遍历结果集
			while (rs.next()) {
				//对当前的结果集进行POJO化
				erVoc = (ErVoc)rsTools.ResultToBean(rs, ErVoc.class);
				//将该POJO化对象添加到数据列表中
				dataList.add(erVoc);
			}
			
			return dataList;
		} catch (Exception ex) {
			throw new DataAccessException("获取电子对账词汇字典数据列表出错", ex);
		} finally {
			//关闭结果集
			closeResultSetFinal(rs);
			//关闭连接状态
			closeStatementFinal(ptmt);
			//释放数据库连接
			releaseConnection(conn);
		}
	}
	/**
	 * Returns null when no row matches. If several rows match, each is mapped in turn and the last
	 * one is returned.
	 */
	public ErVoc getDataByCode(String code){
		//声明一个对账字典对象
		ErVoc erVoc = null;
		//声明一条SQL字符串
		String sql = "";
		//声明一个数据库连接
		Connection conn = null;
		//声明一个数据库查询状态对象
		PreparedStatement ptmt = null;
		//声明一个数据库结果集对象
		ResultSet rs = null;
		//声明一个ErVocSQL构造器
		ErVocSqlBuilder dsSqlBuilder = null;
		//声明一个结果集对象POJO化处理类
		ResultSetTools rsTools = null;
		// The code is bound with setString as a single value, unlike the array binding in the key
		// and type lookups.
		try {
			//初始化ErVocSQL构造器
			dsSqlBuilder = new ErVocSqlBuilder();
			//初始化结果集对象POJO化处理类
			rsTools = new ResultSetTools(dbNameResolver,dsSqlBuilder);
			//加载数据库连接
			conn = loadNewConnection();
			//获取固定字典编码的数据SQL
			sql = dsSqlBuilder.getDataByCodeSql();
			//连接预编译
			ptmt = conn.prepareStatement(sql);
			//设置参数
			ptmt.setString(1, code);
			//SQL查询并获取结果集
			rs = ptmt.executeQuery();
			//遍历结果集
			while (rs.next()) {
				//对当前的结果集进行POJO化
				erVoc = (ErVoc)rsTools.ResultToBean(rs, ErVoc.class);
				
			}
			
			return erVoc;
		} catch (Exception ex) {
			throw new DataAccessException("获取对账类型字典数据列表出错", ex);
		} finally {
			//关闭结果集
			closeResultSetFinal(rs);
			//关闭连接状态
			closeStatementFinal(ptmt);
			//释放数据库连接
			releaseConnection(conn);
		}
	}
	
	/**
	 * Builds a code-to-name map from the same all-data SQL that getAllData uses, reading the
	 * columns named by ErVocColumnName. A code found in several rows keeps the last name read.
	 */
	public HashMap<String, String> getKeyConvertMap(){
		//声明一个键值对对象集合对象
		HashMap<String, String> keyConvertMap = new HashMap<String, String>();
		//声明一条SQL字符串
		String sql = "";
		//声明一个数据库连接
		Connection conn = null;
		//声明一个数据库查询状态对象
		PreparedStatement ptmt = null;
		//声明一个数据库结果集对象
		ResultSet rs = null;
		//声明一个ErVocSQL构造器
		ErVocSqlBuilder dsSqlBuilder = null;
		//声明一个Map键
		String mapKey = "";
		//声明一个Map值
		String mapValue = "";
		try {
			//初始化ErVocSQL构造器
			dsSqlBuilder = new ErVocSqlBuilder();
			//加载数据库连接
			conn = loadNewConnection();
			//获取所有对账字典数据SQL
			sql = dsSqlBuilder.getAllDataSql();
			//连接预编译
			ptmt = conn.prepareStatement(sql);
			//SQL查询并获取结果集
			rs = ptmt.executeQuery();
			//遍历结果集
			while (rs.next()) {
				//获取字典代码
				mapKey = rs.getString(ErVocColumnName.c_DV_CODE.toString());
				//获取字典名称
				mapValue = rs.getString(ErVocColumnName.c_DV_NAME.toString());
				//填充入Map对象
				keyConvertMap.put(mapKey, mapValue);
			}
			
			return keyConvertMap;
		} catch (Exception ex) {
			throw new DataAccessException("获取对账类型字典数据列表出错", ex);
		} finally {
			//关闭结果集
			closeResultSetFinal(rs);
			//关闭连接状态
			closeStatementFinal(ptmt);
			//释放数据库连接
			releaseConnection(conn);
		}
	}
	
	/**
	 * Like the no-argument version but limited to the codes in listKey, bound as one array. A null
	 * listKey fails at the array sizing step and is wrapped in a DataAccessException.
	 */
	public HashMap<String, String> getKeyConvertMap(List<String> listKey) {
		//声明一个键值对对象集合对象
		HashMap<String, String> keyValueMap = new HashMap<String, String>();
		//声明一个数据库连接
		Connection conn = null;
		//声明一个数据库查询状态对象
		PreparedStatement pstmt = null;
		//声明一个数据库结果集对象
		ResultSet rs = null;
		//声明一个数组对象
		String[] strArr = null;
		//声明一条SQL字符串
		String sql = "";
		//声明一个ErVocSQL构造器
		ErVocSqlBuilder dsSqlBuilder = null;
		//声明一个Map键
		String mapKey = "";
		//声明一个Map值
		String mapValue = "";
		try {
			//初始化数组大小
			strArr = new String[listKey.size()];
			//初始化ErVocSQL构造器
			dsSqlBuilder = new ErVocSqlBuilder();
			//加载数据库连接
			conn = loadNewConnection();
			//获取固定字典编码的数据SQL
			sql = dsSqlBuilder.getDataByKeysSql();
			//连接预编译
			pstmt = conn.prepareStatement(sql);
			//将列表转换为数组
			listKey.toArray(strArr);
			//设置数组参数
			pstmt.setArray(1, OraDbTool.newInstance().sqlOverLongCondition(strArr, conn));
			//SQL查询并获取结果集
			rs = pstmt.executeQuery();
			//提交事务
			conn.commit();
			//遍历结果集
			while (rs.next()) {
				//获取字典代码
				mapKey = rs.getString(ErVocColumnName.c_DV_CODE.toString());
				//获取字典名称
				mapValue = rs.getString(ErVocColumnName.c_DV_NAME.toString());
				//填充入Map对象
				keyValueMap.put(mapKey, mapValue);
			}
			
			return keyValueMap;

		} catch (Exception ex) {
			// Unlike the other lookups in this class, the message here includes the cause's own
			// text.
			throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
		} finally {
			closeResultSetFinal(rs);
			closeStatementFinal(pstmt);
			releaseConnection(conn);
		}
	}
	
}
