// Stands in for Realm 0.8x's io.realm.internal.Table (Realm is not served): a table of the SQLite
// database. Column indices are SQLite's column ids, row indices its rowids; a search index is the
// index <table>_<column>, the primary key the unique index <table>_pk.
package io.realm.internal;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import io.realm.exceptions.RealmException;

public class Table {
    final SQLiteDatabase db;
    private final String name;

    Table(SQLiteDatabase db, String name) {
        this.db = db;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addColumn(ColumnType type, String columnName, boolean nullable) {
        String column = columnName + " " + type + (nullable ? "" : " NOT NULL DEFAULT 0");
        db.execSQL(getColumnCount() == 0 ? "CREATE TABLE " + name + " (" + column + ")"
                : "ALTER TABLE " + name + " ADD COLUMN " + column);
    }

    public long getColumnCount() {
        return longForQuery("SELECT count(*) FROM pragma_table_info(?)", name);
    }

    /** The column's index, or -1 if there is no such column. */
    public long getColumnIndex(String columnName) {
        return longForQuery("SELECT ifnull((SELECT cid FROM pragma_table_info(?) WHERE name = ?), -1)", name, columnName);
    }

    public String getColumnName(long columnIndex) {
        return DatabaseUtils.stringForQuery(db, "SELECT name FROM pragma_table_info(?) WHERE cid = " + columnIndex, new String[] {name});
    }

    public ColumnType getColumnType(long columnIndex) {
        return ColumnType.valueOf(DatabaseUtils.stringForQuery(db, "SELECT type FROM pragma_table_info(?) WHERE cid = " + columnIndex, new String[] {name}));
    }

    public boolean isColumnNullable(long columnIndex) {
        return longForQuery("SELECT NOT \"notnull\" FROM pragma_table_info(?) WHERE cid = " + columnIndex, name) == 1;
    }

    public void addSearchIndex(long columnIndex) {
        String columnName = getColumnName(columnIndex);
        db.execSQL("CREATE INDEX " + name + "_" + columnName + " ON " + name + " (" + columnName + ")");
    }

    public boolean hasSearchIndex(long columnIndex) {
        return longForQuery("SELECT count(*) FROM sqlite_master WHERE type = 'index' AND name = ?", name + "_" + getColumnName(columnIndex)) > 0;
    }

    public void setPrimaryKey(String columnName) {
        db.execSQL("CREATE UNIQUE INDEX " + name + "_pk ON " + name + " (" + columnName + ")");
    }

    /** The primary key's column index, or -1 if the table has none. */
    public long getPrimaryKey() {
        return longForQuery("SELECT ifnull((SELECT cid FROM pragma_index_info(?)), -1)", name + "_pk");
    }

    /** The index of the first row with the value in the column, or -1 if there is none. */
    public long findFirstLong(long columnIndex, long value) {
        return longForQuery("SELECT ifnull((SELECT rowid FROM " + name + " WHERE " + getColumnName(columnIndex) + " = " + value + " ORDER BY rowid LIMIT 1), -1)");
    }

    public Row getUncheckedRow(long index) {
        return new Row(this, index);
    }

    public long addEmptyRow() {
        return insert("DEFAULT VALUES");
    }

    public long addEmptyRowWithPrimaryKey(Object primaryKeyValue) {
        return insert("(" + getColumnName(getPrimaryKey()) + ") VALUES (?)", primaryKeyValue);
    }

    private long insert(String values, Object... bindArgs) {
        try {
            db.execSQL("INSERT INTO " + name + " " + values, bindArgs);
        } catch (SQLiteConstraintException e) {
            throw new RealmException("Primary key value already exists in " + name + ": " + e.getMessage());
        }
        return longForQuery("SELECT last_insert_rowid()");
    }

    private long longForQuery(String query, String... args) {
        return DatabaseUtils.longForQuery(db, query, args);
    }
}
