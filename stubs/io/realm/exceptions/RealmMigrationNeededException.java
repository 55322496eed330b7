// Stands in for Realm 0.8x's io.realm.exceptions.RealmMigrationNeededException (Realm is not served):
// the stored table does not match its model class.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
    public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
        super(canonicalRealmPath + ": " + detailMessage);
    }
}
