// Stand-in for the host platform's application descriptor.
package com.brabelor.framework.api.common.co;

public class Application {
    private final String name;

    public Application(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
