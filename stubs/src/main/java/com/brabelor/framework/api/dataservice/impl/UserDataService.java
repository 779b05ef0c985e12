// Stand-in for the host platform's user directory: every code is a user.
package com.brabelor.framework.api.dataservice.impl;

import com.brabelor.framework.api.common.co.User;
import com.brabelor.framework.api.dataservice.IUserDataService;

import java.util.ArrayList;
import java.util.List;

public class UserDataService implements IUserDataService {

    @Override
    public List<User> getDataListByKeys(String[] codes) {
        List<User> users = new ArrayList<User>();
        for (String code : codes) {
            users.add(new User(code));
        }
        return users;
    }
}
