package sqlite;

import android.database.sqlite.SQLiteStatement;

/**
 * A database that compiles SQL statements.
 */
public interface SqlDatabase {
    SQLiteStatement compileStatement(String sql);
}
