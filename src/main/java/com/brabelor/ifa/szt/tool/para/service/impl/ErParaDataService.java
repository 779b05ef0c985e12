/*
 * Serves system parameter records through one ErParaDao, which the constructor builds against the
 * pool from DbPoolFactory. Only the code lookup, the full list and the two key-to-name maps reach
 * the DAO. Every other interface method returns null without running a query. The generic methods
 * cast the DAO result to the caller's K without a check, so a mismatched K fails only at the
 * caller's assignment. The map methods wrap any DAO exception in ServiceException.
 */
package com.brabelor.ifa.szt.tool.para.service.impl;

import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.service.ServiceException;
import com.brabelor.framework.api.servlet.pojo.QueryRes;
import com.brabelor.framework.db.DbPoolFactory;
import com.brabelor.ifa.szt.tool.para.dao.ErParaDao;
import com.brabelor.ifa.szt.tool.para.dao.ErParaSqlBuilder;
import com.brabelor.ifa.szt.tool.para.service.IErParaDataService;

import java.util.HashMap;
import java.util.List;

/**
 * @Description 
 * 系统参数数据维护服务接口,根据代码值获取信息
 */
public class ErParaDataService implements IErParaDataService {

	// 系统参数维护dao对象
	private ErParaDao erParaDao = null;

	/**
	 * 初始化对象
	 */
	public ErParaDataService() {
		// Each service instance gets its own DAO, and the DbPoolFactory pool must be ready before
		// the service is constructed.
		erParaDao = new ErParaDao(DbPoolFactory.getInstance().getPool(), new ErParaSqlBuilder());
	}

	/**
	 * @return 主菜单ID
	 */
	public String getMenuId() {
		// No field stores a menu ID and setMenuId discards its argument, so this method returns
		// null.
		return null;
	}

	/**
	 * 主菜单ID
	 */
	public void setMenuId(String menuId) {
	}

	/** 
	 * 根据code获得系统参数信息
	 */
	public <K extends BasePojo> K getPojoByCode(String pojoCode) throws ServiceException {
		// Because of erasure, the cast does nothing at runtime. The DAO's real object type is only
		// checked when the caller assigns it to K.
		return (K)erParaDao.getPojoByCode(pojoCode);
	}

	/**
	 * 暂未实现，返回null
	 */
	@Override
	public <K extends BasePojo> K getDataByCode(String dataCode) throws ServiceException {
		return null;
	}

	/**
	 * 暂未实现，返回null
	 */
	public QueryRes getDataListRes() throws ServiceException {
		return null;
	}

	/**
	 * 暂未实现，返回null
	 */
	public <K extends BasePojo> List<K> getDataListByKeys(String[] keys) throws ServiceException {
		return null;
	}

	/**
	 * 暂未实现，返回null
	 */
	public QueryRes getQueryResByKeys(String[] keys) throws ServiceException {
		return null;
	}

	/**
	 * 获得所有系统参数
	 */
	public <K extends BasePojo> List<K> getDataList() throws ServiceException {
		
		return (List<K>)erParaDao.getDataList();
	}

	/**
	 * 暂未实现，返回null
	 */
	public QueryRes getQueryResByTypes(String[] types) throws ServiceException {
		return null;
	}

	/**
	 * 暂未实现，返回null
	 */
	public <K extends BasePojo> List<K> getDataListByTypes(String[] types) throws ServiceException {
		return null;
	}
	
	/**
	 * 查询所有的英文转换中文的map
	 */
	public HashMap<String, String> getKeyConvertMap() throws ServiceException {
		try {
			return erParaDao.getKeyConvertMap();
		} catch (Exception e) {
			// The original exception stays as the cause, so callers handle a single
			// ServiceException type and keep the underlying trace.
			throw new ServiceException(e);
		}
	}

	/**
	 * 将参数转化成Map(code-name)
	 */
	public HashMap<String, String> getKeyConvertMap(List<String> listKey) throws ServiceException {
		try {
			// The service passes listKey on unchanged, so the DAO alone decides how a null or
			// empty list is handled.
			return erParaDao.getKeyConvertMap(listKey);
		} catch (Exception e) {
			throw new ServiceException(e);
		}
	}
}
