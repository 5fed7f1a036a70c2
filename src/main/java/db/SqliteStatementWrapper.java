package db;

import android.database.sqlite.SQLiteStatement;

import sqlite.SupportStatement;

public final class SqliteStatementWrapper extends StatementBase implements SupportStatement {

    public final SQLiteStatement statement;

    public SqliteStatementWrapper(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    public final int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }
}
