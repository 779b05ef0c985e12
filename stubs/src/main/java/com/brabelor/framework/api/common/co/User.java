// Stand-in for the host platform's user.
package com.brabelor.framework.api.common.co;

public class User {
    private final String code;

    public User(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
