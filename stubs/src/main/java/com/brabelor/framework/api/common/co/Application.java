// Stand-in for the host platform's application descriptor.
package com.brabelor.framework.api.common.co;

public class Application {
}
