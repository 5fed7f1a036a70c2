/*
 * Adapts an Android SQLiteStatement to SupportSQLiteStatement. It hands the statement to
 * StatementBase and keeps its own reference.
 */
package db;

import android.database.sqlite.SQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class SqliteStatementWrapper extends StatementBase implements SupportSQLiteStatement {

    public final SQLiteStatement statement;

    public SqliteStatementWrapper(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    public final int executeUpdateDelete() {
        // Delegates directly and returns the number of rows the UPDATE or DELETE changed.
        return statement.executeUpdateDelete();
    }
}
