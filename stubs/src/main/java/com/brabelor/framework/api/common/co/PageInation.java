// Stand-in for the host platform's paging request (the project's DAO does not page).
package com.brabelor.framework.api.common.co;

public class PageInation {
}
