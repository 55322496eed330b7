// Stands in for Realm 0.8x's io.realm.internal.ImplicitTransaction (Realm is not served): the tables
// of a Realm, which are the tables of its SQLite database.
package io.realm.internal;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class ImplicitTransaction {
    private final SQLiteDatabase db;

    public ImplicitTransaction(SQLiteDatabase db) {
        this.db = db;
    }

    public boolean hasTable(String name) {
        return DatabaseUtils.queryNumEntries(db, "sqlite_master", "type = 'table' AND name = ?", new String[] {name}) > 0;
    }

    /** The named table; a missing one is created by its first column. */
    public Table getTable(String name) {
        return new Table(db, name);
    }

    public String getPath() {
        return db.getPath();
    }
}
