// Stand-in for the host platform's bundle context.
package com.brabelor.framework.api.context;

import com.brabelor.framework.api.app.ApplicationWrapper;
import com.brabelor.framework.api.common.co.Application;

public class Context {
    public Object getLocalAppInfo() {
        return new ApplicationWrapper(new Application());
    }
}
