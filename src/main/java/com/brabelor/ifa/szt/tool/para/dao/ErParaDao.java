/*
 * Reads and writes ErPara parameter records together with the MrInfo records listed under each
 * one, and uses a private MrInfoDao for the MrInfo side. Each write method (insert, updateById,
 * deleteById) opens one connection and turns auto-commit off. It handles each parameter and then
 * that parameter's MrInfo list on the same connection, and commits once after the whole input
 * list. Reads run the inherited SQL builder's queries and either map rows to ErPara objects or
 * collect parameter codes and names into a map. queryByConditionPage also fills each ErPara's
 * MrInfo list with a second lookup per row.
 */
package com.brabelor.ifa.szt.tool.para.dao;

import com.brabelor.framework.api.common.co.BaseBean;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.common.co.PageInation;
import com.brabelor.framework.api.common.co.ParamPojo;
import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.database.ResultSetTools;
import com.brabelor.framework.api.exception.DataAccessException;
import com.brabelor.framework.api.exception.InvalidParametersException;
import com.brabelor.framework.api.exception.YssRuntimeException;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;
import com.brabelor.framework.db.OraDbTool;
import com.brabelor.framework.util.DateUtil;
import com.brabelor.ifa.szt.tool.pojo.ErPara;
import com.brabelor.ifa.szt.tool.pojo.MrInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类ErParaDao.java的实现描述：间联网通参数dao层
 *
 */
public class ErParaDao extends GeneralDao {

    /**
     * 操作间联网通参数数据库以及正常的接口
     */
    private MrInfoDao mrInfoDao = null;// 间连网通数据库操作的接口

    /**
     * The MrInfoDao shares this DAO's pool but gets its own MrInfoSqlBuilder, so MrInfo queries
     * never use the builder passed in here.
     */
    public ErParaDao(DbPool pool, SQLBuilder sqlBuilder) {
        super(pool, sqlBuilder);
        mrInfoDao = new MrInfoDao(pool, new MrInfoSqlBuilder());

    }

    /**
     * 根据传递的sql过去查询分页的数据 注意：page参数暂未用到
     */
    public List<BasePojo> queryByConditionPage(HashMap<String, Object> paraMap, PageInation pages, Class<?> clazz) {
        // Each element is cast to ErPara below, so clazz must produce ErPara instances or a
        // ClassCastException follows.
        List<BasePojo> pojoList = super.queryByCondition(paraMap, clazz);//根据sql,参数...查询数据
        // 把每一个间联网通参数对应的具体的对账对象的数据进行查询赋值
        for (int i = 0; i < pojoList.size(); i++) {
            ErPara erPara = (ErPara) pojoList.get(i);//间联网通参数

            List<MrInfo> mrInfoList = mrInfoDao.queryMrInfos(erPara.getC_Para_Code());//根据参数编号 得到对应的所有对账机构

            // Whatever list the mapped row carried is replaced by the one fetched by parameter
            // code.
            erPara.setMrInfoList(mrInfoList);

        }
        return pojoList;
    }

    /**
     * 根据参数编号查询所有对账机构的信息
     *
     * @param c_Para_Code 对账参数编号
     */
    public List<MrInfo> queryMrInfos(String c_Para_Code) {
        // Delegates so callers can read MrInfo records without reaching the private MrInfoDao.
        return mrInfoDao.queryMrInfos(c_Para_Code);
    }

    /**
     * 根据编号删除间连网通参数以及对应的所有对账机构
     */
    @Override
    public <T extends BasePojo> void deleteById(List<T> pojoList) throws DataAccessException {
        Connection conn = null;
        boolean bTrans = false; //代表是否开启了事务

        try {
            // A null or empty list throws here, but the catch below wraps it, so callers see it as
            // a DataAccessException.
            if (pojoList == null || pojoList.size() == 0) {
                throw new InvalidParametersException("baseBean数据实例不能为空");
            }

            conn = loadNewConnection();
            // bTrans is false at this point, so this call turns auto-commit off. The same flag is
            // then set true to mark the open transaction for endTransFinal in the finally block.
            conn.setAutoCommit(bTrans);
            bTrans = true;
            for (int i = 0; i < pojoList.size(); i++) {
                ErPara erPara = (ErPara) pojoList.get(i);
                //第一步：删除间联网通参数
                deleteById(erPara, conn);
                //第二步：删除所有对账机构
                for (int j = 0; j < erPara.getMrInfoList().size(); j++) {
                    // getMrInfoList() must not be null. A null list throws NullPointerException,
                    // so the commit is never reached and the failure surfaces wrapped in a
                    // DataAccessException.
                    mrInfoDao.deleteById(erPara.getMrInfoList().get(j), conn);
                }
            }
            //第三步：全部删除成功后提交事务
            conn.commit();
            // bTrans is true here, so auto-commit is switched back on. The flag is then cleared so
            // endTransFinal sees no open transaction after a successful commit.
            conn.setAutoCommit(bTrans);
            bTrans = false;
        } catch (Exception ex) {
            throw new DataAccessException("删除失败：" + ex.getMessage(), ex);
        } finally {
            // bTrans is still true here only when an exception was thrown between turning
            // auto-commit off and clearing the flag after the commit.
            endTransFinal(conn, bTrans);
            releaseConnection(conn);
        }

    }

    /**
     * 更新参数、以及对账机构信息
     */
    @Override
    public <T extends BasePojo> void updateById(List<T> pojoList) throws DataAccessException {
        Connection conn = null;
        boolean bTrans = false; //代表是否开启了事务
        try {
            if (pojoList == null || pojoList.size() == 0) {
                throw new InvalidParametersException("baseBean数据实例不能为空");
            }
            conn = loadNewConnection();
            // Same flag pattern as deleteById: auto-commit goes off, and bTrans stays true until
            // the commit has succeeded.
            conn.setAutoCommit(bTrans); //关闭自动提交
            bTrans = true;
            for (int i = 0; i < pojoList.size(); i++) {
                ErPara erPara = (ErPara) pojoList.get(i);
                // The stored row is read by id before anything changes, because the delete step
                // needs the code as it was saved, which the edited object may carry differently.
                List<BasePojo> list = queryByIds(erPara.getId(), ErPara.class);
                // If no stored row matches the id, the delete step is skipped, but the update and
                // the MrInfo insert still run.
                if (list != null && !list.isEmpty()) {
                    // Example: the stored code is A and the edit changes it to B. MrInfo rows
                    // under A are deleted, the parameter row is updated, and then the edited
                    // MrInfo list is inserted, so the old rows are replaced rather than merged
                    // with the new ones.
                    ErPara unEditPara = (ErPara) list.get(0);
                    //第一步：删除原参数关联的所有对账机构
                    mrInfoDao.deleteByParaCode(unEditPara.getC_Para_Code(), conn);
                }
                //第二步：更新参数信息（没有对账机构信息）
                updateById(pojoList.get(i), conn);

                //第三步：更新对账机构信息
                mrInfoDao.insert(erPara.getMrInfoList(), conn);
            }
            // A failure on, say, the third of five parameters means this commit is never reached
            // for any of them.
            conn.commit();
            conn.setAutoCommit(bTrans);
            bTrans = false;
        } catch (Exception ex) {
            throw new DataAccessException("更新失败：" + ex.getMessage(), ex);
        } finally {
            endTransFinal(conn, bTrans);
            releaseConnection(conn);
        }
    }

    /**
     * 入库间连网通参数、以及对账机构信息
     */
    @Override
    public <T extends BaseBean> List<String> insert(List<T> list) throws DataAccessException {
        // Collects the key returned by each parameter insert, in the same order as the input list.
        List<String> cidenList = new ArrayList<String>();
        Connection conn = null;
        try {
            // Only null is rejected. An empty list opens a connection, commits with nothing
            // written and returns an empty key list.
            if (list == null) {
                throw new InvalidParametersException("list数据不能为空");
            }
            // 获取当前系统数据库连接
            conn = loadNewConnection();
            // Auto-commit is off, so all parameters and their MrInfo rows wait for the single
            // commit after the loop.
            conn.setAutoCommit(false);
            ParamPojo paramPojo = null;
            for (T pojo : list) {
                // Only ParamPojo elements get a fresh modify date before they are written; other
                // elements are inserted as they are.
                if (pojo instanceof ParamPojo) {
                    paramPojo = (ParamPojo) pojo;

                    //每一次插入数据都改变修改时间
                    paramPojo.setModifyDate(DateUtil.getNow("yyyyMMdd HH:mm:ss"));
                }
                //第一步：保存间连网通参数。
                String ciden = insert(pojo, conn);
                // The cast comes after the parameter insert. An element that is not an ErPara is
                // therefore written first and then fails with a ClassCastException, before its key
                // is recorded and before any commit.
                ErPara erPara = (ErPara) pojo;
                //第二步：保存所有的对账机构信息
                mrInfoDao.insert(erPara.getMrInfoList(), conn);

                cidenList.add(ciden);
            }
            conn.commit();
            // 改回提交状态
            conn.setAutoCommit(true);
            return cidenList;
        } catch (Exception ex) {
            // A YssRuntimeException (such as the empty-list check above) is rethrown as it is.
            if (ex instanceof YssRuntimeException) {
                throw (YssRuntimeException) ex;
            }
            logger.log("保存失败：" + ex.getMessage());
            throw new DataAccessException("保存失败：" + ex.getMessage(), ex);
        } finally {
            // The connection is released whether or not the commit ran.
            releaseConnection(conn);
        }
    }

    /**
     * 获取所有的间联网通参数
     */
    public List<BasePojo> getDataList() {

        List<BasePojo> pojoList = new ArrayList<BasePojo>();

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ResultSetTools rsTools = null;
        BasePojo basePojo = null;
        try {
            rsTools = new ResultSetTools(dbNameResolver, sqlbuilder);
            conn = loadNewConnection();
            // Passing null asks the builder for its query with no named conditions, and nothing is
            // bound before execution.
            String sql = sqlbuilder.getQueryConditionSql(null);
            pstmt = conn.prepareStatement(sql);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                // Rows are always mapped to ErPara here, whatever class the builder was set up
                // for.
                basePojo = (BasePojo) rsTools.ResultToPojoObject(rs, ErPara.class);
                pojoList.add(basePojo);
            }
            return pojoList;

        } catch (Exception ex) {
            throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
        } finally {
            closeResultSetFinal(rs);
            closeStatementFinal(pstmt);
            releaseConnection(conn);
        }
    }

    /**
     * 获取参数代码和名称对照表
     *
     * @throws Exception
     */
    public HashMap<String, String> getKeyConvertMap(List<String> listKey) throws Exception {
        HashMap<String, String> keyValueMap = new HashMap<String, String>();
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String paraCodes[] = null;
        List<String> paraNameList = null;
        try {
            // A null listKey throws here before any connection is taken, and the catch wraps it in
            // a DataAccessException.
            paraCodes = new String[listKey.size()];
            conn = loadNewConnection();
            paraNameList = new ArrayList<String>();
            // With this condition named, the builder's SQL is bound with a single array parameter
            // at index 1 below.
            paraNameList.add("ARRAY_C_PARA_CODE");
            String sql = sqlbuilder.getQueryConditionSql(paraNameList);
            listKey.toArray(paraCodes);
            pstmt = conn.prepareStatement(sql);
            // All requested codes go in as one array parameter, so the statement text stays the
            // same for any number of codes.
            pstmt.setArray(1, OraDbTool.newInstance().sqlOverLongCondition(paraCodes, conn));
            rs = pstmt.executeQuery();

            while (rs.next()) {
                // Codes with no matching row get no entry. If a code appears in several rows, the
                // name from the last row read wins.
                String key = rs.getString("c_Para_Code");
                String val = rs.getString("c_Para_Name");
                keyValueMap.put(key, val);
            }
            return keyValueMap;

        } catch (Exception ex) {
            throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
        } finally {
            closeResultSetFinal(rs);
            closeStatementFinal(pstmt);
            releaseConnection(conn);
        }
    }

    /**
     * 获取全部参数代码和名称对照表
     *
     * @throws Exception
     */
    public HashMap<String, String> getKeyConvertMap() throws Exception {
        HashMap<String, String> keyValueMap = new HashMap<String, String>();
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            conn = loadNewConnection();
            // Same unfiltered query as getDataList, but only the code and name columns are read.
            String sql = sqlbuilder.getQueryConditionSql(null);

            pstmt = conn.prepareStatement(sql);

            rs = pstmt.executeQuery();

            while (rs.next()) {
                String key = rs.getString("c_Para_Code");
                String val = rs.getString("c_Para_Name");
                keyValueMap.put(key, val);
            }
            return keyValueMap;

        } catch (Exception ex) {
            throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
        } finally {
            closeResultSetFinal(rs);
            closeStatementFinal(pstmt);
            releaseConnection(conn);
        }
    }

    /**
     * 根据参数代码获取参数信息
     *
     * @param pojoCode 参数代码
     * @return 参数信息，未找到时为null
     */
    public BasePojo getPojoByCode(String pojoCode) {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ResultSetTools rsTools = null;
        BasePojo basePojo = null;
        try {
            rsTools = new ResultSetTools(dbNameResolver, sqlbuilder);
            conn = loadNewConnection();
            List<String> paraNameList = new ArrayList<String>();
            paraNameList.add("ARRAY_C_PARA_CODE");
            String sql = sqlbuilder.getQueryConditionSql(paraNameList);
            pstmt = conn.prepareStatement(sql);
            // The array condition is reused with a single code.
            pstmt.setArray(1, OraDbTool.newInstance().sqlOverLongCondition(pojoCode, conn));
            rs = pstmt.executeQuery();
            // Only the first row is mapped, and any further rows are ignored. With no row at all,
            // basePojo stays null and null is returned.
            if (rs.next()) {
                basePojo = (BasePojo) rsTools.ResultToPojoObject(rs, ErPara.class);
            }
        } catch (Exception ex) {
            throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
        } finally {
            closeResultSetFinal(rs);
            closeStatementFinal(pstmt);
            releaseConnection(conn);
        }
        return basePojo;
    }

}
