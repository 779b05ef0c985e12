// Stand-in for the host platform's table name resolver; the project's builders name their tables themselves.
package com.brabelor.framework.api.database;

public class DbNameResolver {
}
