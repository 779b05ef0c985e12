// Stand-in for the host platform's REST controller base: the service of its type argument, through the factory.
package com.brabelor.framework.api.restful.base;

import com.brabelor.framework.api.service.YssServiceFactory;

import java.lang.reflect.ParameterizedType;

public abstract class AbstractBaseController<S> {

    @SuppressWarnings("unchecked")
    protected S getService() {
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        return (S) YssServiceFactory.getInstance().createService((Class<?>) type.getActualTypeArguments()[0]);
    }
}
