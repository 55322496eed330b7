/*
 * Binds the PersistedHiddenQuestion model to a Realm table with a single non-nullable integer
 * column, questionId, which is also the indexed primary key. initTable creates that table, and
 * validateTable checks an existing one and stores the column position used by getQuestionId and
 * setQuestionId, so it has to run before those accessors. copyOrUpdate, copy and the two JSON
 * readers turn outside data into managed rows; because the key is the only field, finding an
 * existing row changes nothing in it. Equality and hashing use Realm path, table name and row
 * index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.daldeza.askmeprizes.PersistedHiddenQuestion;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class PersistedHiddenQuestionRealmProxy extends PersistedHiddenQuestion
  implements RealmObjectProxy
{

  /**
   * Single-entry, unmodifiable list of column names that validateTable walks to fill
   * columnIndices.
   */
  private static final List<String> FIELD_NAMES;
  /**
   * Stays null until validateTable runs and is replaced on each call.
   */
  private static Map<String, Long> columnIndices;
  /**
   * Position of questionId, set by validateTable and read by both accessors; it holds 0 until
   * then.
   */
  private static long INDEX_QUESTIONID;

  static {
    final List<String> fieldNames = new ArrayList<String>();
    fieldNames.add("questionId");
    FIELD_NAMES = Collections.unmodifiableList(fieldNames);
  }

  /**
   * Creates a row keyed by the source's questionId and records the source-to-managed pair in
   * cache; setQuestionId then writes the same key value again. The update flag is not read.
   */
  public static PersistedHiddenQuestion copy(Realm realm, PersistedHiddenQuestion newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
    PersistedHiddenQuestion realmObject = realm.createObject(PersistedHiddenQuestion.class, newObject.getQuestionId());
    cache.put(newObject, (RealmObjectProxy) realmObject);
    realmObject.setQuestionId(newObject.getQuestionId());
    return realmObject;
  }

  public static PersistedHiddenQuestion copyOrUpdate(Realm realm, PersistedHiddenQuestion newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
    // An object already managed by a Realm at the same path comes back as is.
    if (newObject.realm != null && newObject.realm.getPath().equals(realm.getPath())) {
      return newObject;
    }
    PersistedHiddenQuestion realmObject = null;
    boolean canUpdate = update;
    // With update set, questionId is looked up in the primary key column; a found row is wrapped
    // in a fresh proxy and cached, and -1 switches to copy. Example: questionId 12 stored in row 0
    // returns a proxy on row 0 untouched.
    if (canUpdate) {
      Table table = realm.getTable(PersistedHiddenQuestion.class);
      long pkColumnIndex = table.getPrimaryKey();
      long rowIndex = table.findFirstLong(pkColumnIndex, newObject.getQuestionId());
      if (rowIndex != -1L) {
        realmObject = new PersistedHiddenQuestionRealmProxy();
        realmObject.realm = realm;
        realmObject.row = table.getUncheckedRow(rowIndex);
        cache.put(newObject, (RealmObjectProxy) realmObject);
      } else {
        canUpdate = false;
      }
    }
    if (canUpdate) {
      return update(realm, realmObject, newObject, cache);
    } else {
      return copy(realm, newObject, update, cache);
    }
  }

  /**
   * Reuses the row whose key matches a non-null questionId when update is set, and otherwise
   * creates a new row. A missing questionId key leaves the field as it is; a JSON null throws
   * IllegalArgumentException after the row already exists.
   */
  public static PersistedHiddenQuestion createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
      throws JSONException {
    PersistedHiddenQuestion obj = null;
    if (update) {
      Table table = realm.getTable(PersistedHiddenQuestion.class);
      long pkColumnIndex = table.getPrimaryKey();
      long rowIndex = -1L;
      // isNull also covers a missing key, so rowIndex then stays -1 and a new row is made.
      if (!json.isNull("questionId")) {
        rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("questionId"));
      }
      if (rowIndex != -1L) {
        obj = new PersistedHiddenQuestionRealmProxy();
        obj.realm = realm;
        obj.row = table.getUncheckedRow(rowIndex);
      }
    }
    if (obj == null) {
      obj = realm.createObject(PersistedHiddenQuestion.class);
    }
    if (json.has("questionId")) {
      if (json.isNull("questionId")) {
        throw new IllegalArgumentException("Trying to set non-nullable field questionId to null.");
      } else {
        obj.setQuestionId(json.getInt("questionId"));
      }
    }
    return obj;
  }

  /**
   * Reads one JSON object into a newly created row; keys other than questionId are skipped. A null
   * value is consumed before the throw, leaving the reader after it.
   */
  public static PersistedHiddenQuestion createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    PersistedHiddenQuestion obj = realm.createObject(PersistedHiddenQuestion.class);
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("questionId")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field questionId to null.");
        } else {
          obj.setQuestionId(reader.nextInt());
        }
      } else {
        reader.skipValue();
      }
    }
    reader.endObject();
    return obj;
  }

  /**
   * An existing table is returned without checks; a new one gets the column, a search index and
   * then the primary key, in the order validateTable expects.
   */
  public static Table initTable(ImplicitTransaction transaction) {
    if (!transaction.hasTable("class_PersistedHiddenQuestion")) {
      Table table = transaction.getTable("class_PersistedHiddenQuestion");
      table.addColumn(ColumnType.INTEGER, "questionId", false);
      table.addSearchIndex(table.getColumnIndex("questionId"));
      table.setPrimaryKey("questionId");
      return table;
    }
    return transaction.getTable("class_PersistedHiddenQuestion");
  }

  static PersistedHiddenQuestion update(Realm realm, PersistedHiddenQuestion realmObject, PersistedHiddenQuestion newObject, Map<RealmObject, RealmObjectProxy> cache) {
    // Only the primary key exists, so there is nothing to copy.
    return realmObject;
  }

  /**
   * Throws RealmMigrationNeededException at the first mismatch: missing table, a column count
   * other than 1, questionId absent, not INTEGER, nullable, not the primary key, or without a
   * search index.
   */
  public static void validateTable(ImplicitTransaction transaction) {
    if (!transaction.hasTable("class_PersistedHiddenQuestion")) {
      throw new RealmMigrationNeededException(transaction.getPath(), "The PersistedHiddenQuestion class is missing from the schema for this Realm.");
    }
    Table table = transaction.getTable("class_PersistedHiddenQuestion");
    final long columnCount = table.getColumnCount();
    if (columnCount != 1) {
      throw new RealmMigrationNeededException(transaction.getPath(),"Field count does not match - expected 1 but was " + columnCount);
    }
    Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
    for (long i = 0; i < columnCount; i++) {
      columnTypes.put(table.getColumnName(i), table.getColumnType(i));
    }
    
    // Positions are stored here, before the type checks, so they stay set even if a later check
    // throws.
    columnIndices = new HashMap<String, Long>();
    for (String fieldName : getFieldNames()) {
      long index = table.getColumnIndex(fieldName);
      if (index == -1) {
        throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type PersistedHiddenQuestion");
      }
      columnIndices.put(fieldName, index);
    }
    // getColumnIndex gives the same value already checked above, so this is never -1 at this
    // point.
    INDEX_QUESTIONID = table.getColumnIndex("questionId");

    if (!columnTypes.containsKey("questionId")) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'questionId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("questionId") != ColumnType.INTEGER) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'questionId' in existing Realm file.");
    }
    if (table.isColumnNullable(INDEX_QUESTIONID)) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Field 'questionId' does support null values in the existing Realm file. Use corresponding boxed type for field 'questionId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
    }
    if (table.getPrimaryKey() != table.getColumnIndex("questionId")) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'questionId' in existing Realm file. Add @PrimaryKey.");
    }
    if (!table.hasSearchIndex(table.getColumnIndex("questionId"))) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'questionId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
    }
  }

  public static List<String> getFieldNames() {
    return FIELD_NAMES;
  }

  public static String getTableName() {
    return "class_PersistedHiddenQuestion";
  }

  /**
   * Returns the shared map itself, or null before validateTable.
   */
  public static Map<String,Long> getColumnIndices() {
     return columnIndices;
  }

  @Override
  public String toString() {
    if (!isValid()) {
      return "Invalid object";
    }
    // Output takes the form PersistedHiddenQuestion = [{questionId:12}].
    StringBuilder stringBuilder = new StringBuilder("PersistedHiddenQuestion = [");
    stringBuilder.append("{questionId:");
    stringBuilder.append(getQuestionId());
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public int hashCode() {
    // Same inputs as equals: Realm path, table name and row index, mixed with 17 and 31; the row
    // index's high and low 32 bits are XORed into one int.
    String realmName = realm.getPath();
    String tableName = row.getTable().getName();
    long rowIndex = row.getIndex();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    // Identity is the row location, so two proxies on the same row of the same table in Realms at
    // one path are equal.
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    PersistedHiddenQuestionRealmProxy aPersistedHiddenQuestion = (PersistedHiddenQuestionRealmProxy)o;

    String path = realm.getPath();
    String otherPath = aPersistedHiddenQuestion.realm.getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = row.getTable().getName();
    String otherTableName = aPersistedHiddenQuestion.row.getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (row.getIndex() != aPersistedHiddenQuestion.row.getIndex()) return false;

    return true;
  }

  @Override
  public int getQuestionId() {
    // realm.checkIfValid runs before the row is read, and the stored long is cast back to int.
    realm.checkIfValid();
    return (int) row.getLong(INDEX_QUESTIONID);
  }

  @Override
  public void setQuestionId(int value) {
    realm.checkIfValid();
    // This writes the primary key column directly; the int widens to long without loss.
    row.setLong(INDEX_QUESTIONID, value);
  }

}
