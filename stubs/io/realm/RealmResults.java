// Stands in for Realm 0.8x's io.realm.RealmResults (Realm is not served): the objects a query found.
package io.realm;

import java.util.ArrayList;

/**
 * Unlike Realm's results, this plain list does not follow later changes and accepts add.
 */
public class RealmResults<E extends RealmObject> extends ArrayList<E> {
}
