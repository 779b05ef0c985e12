/*
 * Checks ErParaDao and the services on the same tables against the shared database. A parameter is
 * stored with its organisations, updated to a new code and then deleted. Lookups by code go
 * through IErParaDataService, null or empty lists are rejected, audit state written by
 * IMrInfoService must be visible in queryAllMrInfos, and ErVocDao is looked up by key, type and
 * code. Codes start with PARA_ to avoid other tests' rows. Only the first test deletes what it
 * inserts; the rest leave their rows in place.
 */
package com.brabelor.ifa.szt.tool.para;

import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.exception.DataAccessException;
import com.brabelor.framework.api.exception.InvalidParametersException;
import com.brabelor.framework.api.service.YssServiceFactory;
import com.brabelor.framework.db.DbPoolFactory;
import com.brabelor.ifa.szt.tool.para.dao.ErParaDao;
import com.brabelor.ifa.szt.tool.para.dao.ErParaSqlBuilder;
import com.brabelor.ifa.szt.tool.para.dao.ErVocDao;
import com.brabelor.ifa.szt.tool.para.dao.ErVocSqlBuilder;
import com.brabelor.ifa.szt.tool.para.service.IErParaDataService;
import com.brabelor.ifa.szt.tool.para.service.IMrInfoService;
import com.brabelor.ifa.szt.tool.pojo.ErPara;
import com.brabelor.ifa.szt.tool.pojo.ErVoc;
import com.brabelor.ifa.szt.tool.pojo.MrInfo;
import org.junit.Test;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import static org.junit.Assert.*;

/**
 * 对账参数及其对账机构、机构复核、词汇字典
 */
public class ErParaDaoTest {
    /**
     * The pool is shared, while JUnit builds a new instance, and so a new DAO, for each test.
     */
    private final DbPool pool = DbPoolFactory.getInstance().getPool();
    private final ErParaDao dao = new ErParaDao(pool, new ErParaSqlBuilder());

    /**
     * Each organisation gets the Base64-only secret type and UTF-8, with no key, which is enough
     * for storage tests.
     */
    private static MrInfo org(String paraCode, String user) {
        MrInfo info = new MrInfo();
        info.setC_ErPara_Code(paraCode);
        info.setC_TARGET_USER(user);
        info.setC_DV_SECRETTYPE("ELEC_ST_BASE64");
        info.setC_DV_CHARSET("UTF-8");
        return info;
    }

    /**
     * With no organisations given, the parameter carries an empty list.
     */
    private static ErPara para(String code, String name, MrInfo... orgs) {
        ErPara para = new ErPara();
        para.setC_Para_Code(code);
        para.setC_Para_Name(name);
        para.setMrInfoList(new ArrayList<MrInfo>(Arrays.asList(orgs)));
        return para;
    }

    /**
     * Values are sorted so assertions do not depend on the order rows come back in.
     */
    private static <T> List<String> sorted(List<T> list, Function<T, String> key) {
        return list.stream().map(key).sorted().collect(Collectors.toList());
    }

    /**
     * The condition is keyed by the column name C_PARA_CODE, and the result holds every matching
     * ErPara.
     */
    private List<BasePojo> query(String code) {
        HashMap<String, Object> cond = new HashMap<String, Object>();
        cond.put("C_PARA_CODE", code);
        return dao.queryByConditionPage(cond, null, ErPara.class);
    }

    @Test
    public void parameterWithOrganisations() {
        dao.insert(Collections.singletonList(para("PARA_P1", "参数一", org("PARA_P1", "PARA_U1"), org("PARA_P1", "PARA_U2"))));
        List<BasePojo> found = query("PARA_P1");
        assertEquals(1, found.size());
        ErPara stored = (ErPara) found.get(0);
        assertEquals("参数一", stored.getC_Para_Name());
        // The two organisations must be loaded back with the parameter, with only their target
        // users compared.
        assertEquals(Arrays.asList("PARA_U1", "PARA_U2"), sorted(stored.getMrInfoList(), MrInfo::getC_TARGET_USER));

        // 修改（连代码一起改）：原代码下的机构整体换成新的
        stored.setC_Para_Code("PARA_P1X");
        stored.setC_Para_Name("参数一改");
        stored.setMrInfoList(new ArrayList<MrInfo>(Collections.singletonList(org("PARA_P1X", "PARA_U3"))));
        // Updating with a changed code must remove the organisations under the old code and keep
        // only the new list, as the next checks show.
        dao.updateById(Collections.singletonList(stored));
        assertTrue(query("PARA_P1").isEmpty());
        // No organisations may be left under the old code, not just no parameter.
        assertTrue(dao.queryMrInfos("PARA_P1").isEmpty());
        stored = (ErPara) query("PARA_P1X").get(0);
        assertEquals("参数一改", stored.getC_Para_Name());
        assertEquals(Collections.singletonList("PARA_U3"), sorted(stored.getMrInfoList(), MrInfo::getC_TARGET_USER));

        // Deleting the parameter must remove its organisations too.
        dao.deleteById(Collections.singletonList(stored));
        assertTrue(query("PARA_P1X").isEmpty());
        assertTrue(dao.queryMrInfos("PARA_P1X").isEmpty());
    }

    @Test
    public void lookupsByCodeThroughService() throws Exception {
        dao.insert(Arrays.asList(para("PARA_A", "名A"), para("PARA_B", "名B"), para("PARA_C", "名C")));
        IErParaDataService service = (IErParaDataService) YssServiceFactory.getInstance()
                .createService(IErParaDataService.class);
        ErPara b = service.getPojoByCode("PARA_B");
        assertEquals("名B", b.getC_Para_Name());
        // An unknown code gives null rather than an exception.
        assertNull(service.getPojoByCode("PARA_NONE"));
        HashMap<String, String> expected = new HashMap<String, String>();
        expected.put("PARA_A", "名A");
        expected.put("PARA_C", "名C");
        // Unknown codes are left out of the map rather than mapped to null.
        assertEquals(expected, service.getKeyConvertMap(Arrays.asList("PARA_A", "PARA_C", "PARA_NONE")));
    }

    @Test
    public void nullOrEmptyListsRejected() {
        try {
            // A null list throws InvalidParametersException with this exact message, while an
            // empty list for delete or update throws DataAccessException whose message contains
            // the "cannot be empty" phrase.
            dao.insert(null);
            fail("insert(null)");
        } catch (InvalidParametersException e) {
            assertEquals("list数据不能为空", e.getMessage());
        }
        try {
            dao.deleteById(new ArrayList<ErPara>());
            fail("deleteById(empty)");
        } catch (DataAccessException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("不能为空"));
        }
        try {
            dao.updateById(new ArrayList<ErPara>());
            fail("updateById(empty)");
        } catch (DataAccessException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("不能为空"));
        }
    }

    @Test
    public void checkStateSeenByQueryAll() {
        MrInfo info = org("PARA_Q1", "PARA_QU1");
        dao.insert(Collections.singletonList(para("PARA_Q1", "复核", info)));
        IMrInfoService service = (IMrInfoService) YssServiceFactory.getInstance().createService(IMrInfoService.class);
        // The test relies on insert having filled in info's id, since the lookup below matches on
        // it.
        info.setAuditState("1");
        info.setOperator("PARA_CHECKER");
        info.setAuditDate("20240102 10:00:00");
        service.updateCheckState(info);
        // The record is found by id among all organisations, so other tests' rows do not matter.
        MrInfo seen = service.queryAllMrInfos().stream().filter(m -> info.getId().equals(m.getId()))
                .findFirst().orElse(null);
        assertNotNull(seen);
        assertEquals("PARA_QU1", seen.getC_TARGET_USER());
        assertEquals("1", seen.getAuditState());
        assertEquals("PARA_CHECKER", seen.getOperator());
        assertEquals("20240102 10:00:00", seen.getAuditDate());
    }

    @Test
    public void vocabularyByKeysTypesAndCode() throws Exception {
        // Each row is code, name and type. PARA_V1 and PARA_V2 share type PARA_T1, and PARA_V3 has
        // PARA_T2.
        String[][] rows = { { "PARA_V1", "词一", "PARA_T1" }, { "PARA_V2", "词二", "PARA_T1" }, { "PARA_V3", "词三", "PARA_T2" } };
        try (Connection conn = pool.getConnection();
             PreparedStatement ps = conn.prepareStatement("insert into T_D_ER_VOC (C_DV_CODE, C_DV_NAME, C_DV_TYPE) values (?, ?, ?)")) {
            for (String[] row : rows) {
                for (int i = 0; i < 3; i++) {
                    // row[i] binds to column i + 1, in the order code, name, type.
                    ps.setString(i + 1, row[i]);
                }
                ps.executeUpdate();
            }
        }
        ErVocDao voc = new ErVocDao(pool, new ErVocSqlBuilder());
        // Only the requested keys come back, and PARA_V2 is excluded.
        assertEquals(Arrays.asList("PARA_V1", "PARA_V3"),
                sorted(voc.getDataByKeys(new String[] { "PARA_V1", "PARA_V3" }), ErVoc::getC_DV_CODE));
        // The type lookup returns both PARA_T1 entries and not PARA_V3.
        assertEquals(Arrays.asList("PARA_V1", "PARA_V2"),
                sorted(voc.getDataByTypes(new String[] { "PARA_T1" }), ErVoc::getC_DV_CODE));
        ErVoc v2 = voc.getDataByCode("PARA_V2");
        assertEquals("词二", v2.getC_DV_NAME());
        assertEquals("PARA_T1", v2.getC_DV_TYPE());
        // An unknown code gives null.
        assertNull(voc.getDataByCode("PARA_NONE"));
    }
}
