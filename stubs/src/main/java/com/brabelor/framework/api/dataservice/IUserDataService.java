// Stand-in for the host platform's user directory.
package com.brabelor.framework.api.dataservice;

import com.brabelor.framework.api.common.co.User;

import java.util.List;

public interface IUserDataService {

    List<User> getDataListByKeys(String[] codes);
}
