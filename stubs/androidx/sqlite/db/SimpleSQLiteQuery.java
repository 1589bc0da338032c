/* Stand-in for androidx.sqlite's SimpleSQLiteQuery: a query's SQL and its bind arguments in order. */
package androidx.sqlite.db;

import java.util.List;

public class SimpleSQLiteQuery {
    public final String sql;
    public final List<Object> bindArgs;

    public SimpleSQLiteQuery(String sql, List<Object> bindArgs) {
        this.sql = sql;
        this.bindArgs = bindArgs;
    }
}
