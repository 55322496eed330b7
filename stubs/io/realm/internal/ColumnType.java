// Stands in for Realm 0.8x's io.realm.internal.ColumnType (Realm is not served): a column's type,
// which is also the column's type in SQLite.
package io.realm.internal;

public enum ColumnType {
    INTEGER
}
