// Stand-in for the host platform's base pojo.
package com.brabelor.framework.api.common.co;

public class BasePojo extends BaseBean {
    private static final long serialVersionUID = 1L;
}
