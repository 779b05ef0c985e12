// Stand-in for the host platform's service base: holds the service's DAO.
package com.brabelor.framework.api.mvc.biz;

import com.brabelor.framework.api.mvc.dao.GeneralDao;

public class ServiceBus<T> implements IServiceBus {
    protected GeneralDao dao;
}
