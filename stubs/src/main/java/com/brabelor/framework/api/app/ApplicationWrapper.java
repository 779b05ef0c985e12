// Stand-in for the host platform's application wrapper.
package com.brabelor.framework.api.app;

import com.brabelor.framework.api.common.co.Application;

public class ApplicationWrapper {
    private final Application application;

    public ApplicationWrapper(Application application) {
        this.application = application;
    }

    public Application getNativeApplication() {
        return application;
    }
}
