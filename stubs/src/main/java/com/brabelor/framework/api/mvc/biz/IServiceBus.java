// Stand-in for the host platform's service marker interface.
package com.brabelor.framework.api.mvc.biz;

public interface IServiceBus {
}
