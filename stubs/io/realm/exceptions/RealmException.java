// Stands in for Realm 0.8x's io.realm.exceptions.RealmException (Realm is not served).
package io.realm.exceptions;

public class RealmException extends RuntimeException {
    public RealmException(String detailMessage) {
        super(detailMessage);
    }
}
