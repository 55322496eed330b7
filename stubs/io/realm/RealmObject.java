// Stands in for Realm 0.8x's io.realm.RealmObject (Realm is not served): the base of the model
// classes, whose proxies read and write their row in the Realm they belong to.
package io.realm;

import io.realm.internal.Row;

public abstract class RealmObject {
    protected Realm realm;
    protected Row row;

    public boolean isValid() {
        return row != null && realm.db.isOpen();
    }
}
