/*
 * Declares lookups over parameter data: by one code, by arrays of keys or types, or for all
 * records. Each is offered either as a typed list or as a QueryRes, plus key conversion maps, and
 * every lookup may throw ServiceException.
 */
package com.brabelor.ifa.szt.tool.para.service;

import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.service.ServiceException;
import com.brabelor.framework.api.servlet.pojo.QueryRes;

import java.util.HashMap;
import java.util.List;

/**
 * @Description 
 * 系统参数数据维护服务接口,根据代码值获取信息
 */
public interface IErParaDataService {

	public String getMenuId();

	public void setMenuId(String menuId);

	/**
	 * K is inferred from the caller's assignment and erased at runtime, so a wrong target type
	 * shows up as a ClassCastException at the call site.
	 */
	public <K extends BasePojo> K getPojoByCode(String pojoCode) throws ServiceException;

	public <K extends BasePojo> K getDataByCode(String dataCode) throws ServiceException;

	public QueryRes getDataListRes() throws ServiceException;

	public <K extends BasePojo> List<K> getDataListByKeys(String[] keys) throws ServiceException;

	public QueryRes getQueryResByKeys(String[] keys) throws ServiceException;

	public <K extends BasePojo> List<K> getDataList() throws ServiceException;

	public QueryRes getQueryResByTypes(String[] types) throws ServiceException;

	public <K extends BasePojo> List<K> getDataListByTypes(String[] types) throws ServiceException;

	public HashMap<String, String> getKeyConvertMap() throws ServiceException;

	public HashMap<String, String> getKeyConvertMap(List<String> listKey) throws ServiceException;
}
