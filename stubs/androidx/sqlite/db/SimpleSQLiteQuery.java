/* Stand-in for androidx.sqlite's SimpleSQLiteQuery: a query's SQL and its bind arguments in order. */
package androidx.sqlite.db;

import java.util.List;

public class SimpleSQLiteQuery {
    public final String query;
    public final List<Object> bindArgs;

    public SimpleSQLiteQuery(String query, List<Object> bindArgs) {
        this.query = query;
        this.bindArgs = bindArgs;
    }
}
