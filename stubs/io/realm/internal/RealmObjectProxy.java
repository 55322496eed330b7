// Stands in for Realm 0.8x's io.realm.internal.RealmObjectProxy (Realm is not served): marks the
// generated proxies in io.realm.
package io.realm.internal;

public interface RealmObjectProxy {
}
