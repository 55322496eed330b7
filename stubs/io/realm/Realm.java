// Stands in for Realm 0.8x (io.realm.Realm), which is not served and whose native core cannot run
// on a JVM. The objects are kept in the app's SQLite database "default.realm", and every model class
// goes through its generated proxy io.realm.<Class>RealmProxy (initTable, validateTable, copyOrUpdate
// and the proxy's getters and setters on a row).
package io.realm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import io.realm.exceptions.RealmException;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

public final class Realm {
    final SQLiteDatabase db;
    private final ImplicitTransaction transaction;

    private Realm(SQLiteDatabase db) {
        this.db = db;
        this.transaction = new ImplicitTransaction(db);
    }

    /**
     * Unlike Realm, which reuses one counted instance per thread, this opens a new database on
     * every call.
     */
    public static Realm getInstance(Context context) {
        return new Realm(context.openOrCreateDatabase("default.realm", Context.MODE_PRIVATE, null));
    }

    public String getPath() {
        return db.getPath();
    }

    public void checkIfValid() {
        if (!db.isOpen()) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void commitTransaction() {
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /** Closes the database; as in Realm, a write transaction that was not committed is dropped. */
    public void close() {
        if (db.inTransaction()) db.endTransaction();
        db.close();
    }

    /** The class's table, created by its proxy if missing and checked by it against the class. */
    public Table getTable(Class<? extends RealmObject> clazz) {
        Table table = (Table) callProxy(clazz, "initTable", new Class<?>[] {ImplicitTransaction.class}, transaction);
        callProxy(clazz, "validateTable", new Class<?>[] {ImplicitTransaction.class}, transaction);
        return table;
    }

    /**
     * Unlike Realm, which throws outside a write transaction, this stub writes without one.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        Table table = getTable(clazz);
        return bind(clazz, table, table.addEmptyRow());
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        Table table = getTable(clazz);
        return bind(clazz, table, table.addEmptyRowWithPrimaryKey(primaryKeyValue));
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealm(E object) {
        return (E) callProxy(object.getClass(), "copyOrUpdate",
                new Class<?>[] {Realm.class, object.getClass(), boolean.class, Map.class},
                this, object, false, new HashMap<RealmObject, RealmObjectProxy>());
    }

    public <E extends RealmObject> RealmResults<E> allObjects(Class<E> clazz) {
        Table table = getTable(clazz);
        RealmResults<E> results = new RealmResults<E>();
        Cursor cursor = db.query(table.getName(), new String[] {"rowid"}, null, null, null, null, "rowid");
        while (cursor.moveToNext()) {
            results.add(bind(clazz, table, cursor.getLong(0)));
        }
        cursor.close();
        return results;
    }

    /** A new proxy of the class bound to the table's row. */
    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E bind(Class<E> clazz, Table table, long rowIndex) {
        try {
            E object = (E) proxyClass(clazz).newInstance();
            object.realm = this;
            object.row = table.getUncheckedRow(rowIndex);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not create the proxy of " + clazz.getName() + ": " + e);
        }
    }

    private static Object callProxy(Class<?> clazz, String method, Class<?>[] parameterTypes, Object... args) {
        try {
            return proxyClass(clazz).getMethod(method, parameterTypes).invoke(null, args);
        } catch (InvocationTargetException e) {
            throw (RuntimeException) e.getCause();
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not call " + method + " of the proxy of " + clazz.getName() + ": " + e);
        }
    }

    private static Class<?> proxyClass(Class<?> clazz) throws ClassNotFoundException {
        return Class.forName("io.realm." + clazz.getSimpleName() + "RealmProxy");
    }
}
