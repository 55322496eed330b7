/*
 * A Context wrapper that moves this component's storage into its own subdirectory and preference
 * namespace, so its files do not collide with the host app's. Paths for cache, files, external
 * dirs and databases get the directory name added as a subfolder. Preference names get a prefix.
 * The database-opening methods go through getDatabasePath, so databases end up in the subfolder
 * too.
 */
package io.sdk.core.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import java.io.File;

class NamespacedContext extends ContextWrapper {
    private final String prefix;
    private final String directory;

    public NamespacedContext(Context base, String prefix, String directory) {
        super(base);
        this.prefix = prefix;
        this.directory = directory;
    }

    public File getCacheDir() {
        // Only builds the path; unlike getDatabasePath, it does not create the folder.
        return new File(super.getCacheDir(), this.directory);
    }

    public File getDatabasePath(String name) {
        // Starts from the parent of the normal database file, so "x.db" becomes
        // databases/<directory>/x.db.
        File dir = new File(super.getDatabasePath(name).getParentFile(), this.directory);
        // Creates the subfolder so the database can be opened inside it; the return value is not
        // checked.
        dir.mkdirs();
        return new File(dir, name);
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public File getExternalCacheDir() {
        File base = super.getExternalCacheDir();
        // When external storage gives no directory, null is passed through instead of a path.
        return base != null ? new File(base, this.directory) : null;
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public File getExternalFilesDir(String type) {
        File base = super.getExternalFilesDir(type);
        return base != null ? new File(base, this.directory) : null;
    }

    public File getFilesDir() {
        return new File(super.getFilesDir(), this.directory);
    }

    public SharedPreferences getSharedPreferences(String name, int mode) {
        // For example, prefix "sdk" and name "settings" use the preferences file "sdk:settings".
        return super.getSharedPreferences(this.prefix + ":" + name, mode);
    }

    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // Opens by path through SQLiteDatabase directly; the mode argument is not used.
        return SQLiteDatabase.openOrCreateDatabase(this.getDatabasePath(name), factory);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        // Same as the overload above, but the error handler is also passed to SQLiteDatabase.
        return SQLiteDatabase.openOrCreateDatabase(this.getDatabasePath(name).getPath(), factory, errorHandler);
    }
}
