// Stand-in for the host platform's query result wrapper.
package com.brabelor.framework.api.servlet.pojo;

public class QueryRes {
}
