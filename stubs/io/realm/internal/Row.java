// Stands in for Realm 0.8x's row type (io.realm.internal.Row, Realm is not served): one row of a
// table, by its SQLite rowid.
package io.realm.internal;

import android.database.DatabaseUtils;

public class Row {
    private final Table table;
    private final long index;

    Row(Table table, long index) {
        this.table = table;
        this.index = index;
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        return index;
    }

    public long getLong(long columnIndex) {
        return DatabaseUtils.longForQuery(table.db, "SELECT " + table.getColumnName(columnIndex)
                + " FROM " + table.getName() + " WHERE rowid = " + index, null);
    }

    public void setLong(long columnIndex, long value) {
        table.db.execSQL("UPDATE " + table.getName() + " SET " + table.getColumnName(columnIndex)
                + " = " + value + " WHERE rowid = " + index);
    }
}
