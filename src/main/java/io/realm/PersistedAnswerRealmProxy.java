/*
 * Binds the PersistedAnswer model to a Realm table of two non-nullable integer columns, with
 * answerId as the indexed primary key. initTable creates that table, and validateTable checks an
 * existing one and stores column positions in static fields. The getters and setters reach the
 * current row through those positions, so validateTable has to have run before any field is read
 * or written. copyOrUpdate, copy and the two JSON readers turn outside data into managed rows, and
 * update overwrites a row found by key. Equality and hashing depend on Realm path, table name and
 * row index, not on field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.daldeza.askmeprizes.PersistedAnswer;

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
public class PersistedAnswerRealmProxy extends PersistedAnswer
  implements RealmObjectProxy
{

  /**
   * Column names in schema order, wrapped so the shared list cannot be changed; validateTable
   * walks it to fill columnIndices.
   */
  private static final List<String> FIELD_NAMES;
  /**
   * Name-to-position map that stays null until validateTable runs and is rebuilt on each call.
   */
  private static Map<String, Long> columnIndices;
  /**
   * Column positions written by validateTable and read by every getter and setter; until then they
   * hold the default 0.
   */
  private static long INDEX_QUESTIONID;
  private static long INDEX_ANSWERID;

  static {
    final List<String> fieldNames = new ArrayList<String>();
    fieldNames.add("questionId");
    fieldNames.add("answerId");
    FIELD_NAMES = Collections.unmodifiableList(fieldNames);
  }

  /**
   * Creates a row keyed by the source's answerId, records the source-to-managed pair in cache,
   * then copies both fields and returns the managed object. The update flag is not read here.
   */
  public static PersistedAnswer copy(Realm realm, PersistedAnswer newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
    PersistedAnswer realmObject = realm.createObject(PersistedAnswer.class, newObject.getAnswerId());
    cache.put(newObject, (RealmObjectProxy) realmObject);
    realmObject.setQuestionId(newObject.getQuestionId());
    realmObject.setAnswerId(newObject.getAnswerId());
    return realmObject;
  }

  public static PersistedAnswer copyOrUpdate(Realm realm, PersistedAnswer newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
    // An object already managed by a Realm at the same path is handed back unchanged, so no second
    // row is made for it.
    if (newObject.realm != null && newObject.realm.getPath().equals(realm.getPath())) {
      return newObject;
    }
    PersistedAnswer realmObject = null;
    boolean canUpdate = update;
    // With update set, the source's answerId is looked up in the primary key column. A hit wraps
    // that row in a fresh proxy and a miss (-1) falls back to copy. Example: answerId 7 stored in
    // row 3 gives a proxy on row 3 whose questionId is then overwritten.
    if (canUpdate) {
      Table table = realm.getTable(PersistedAnswer.class);
      long pkColumnIndex = table.getPrimaryKey();
      long rowIndex = table.findFirstLong(pkColumnIndex, newObject.getAnswerId());
      if (rowIndex != -1L) {
        realmObject = new PersistedAnswerRealmProxy();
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
   * Fills a row from a JSONObject. With update set and a non-null answerId, the row with that key
   * is reused; otherwise a new row comes from createObject. An absent key leaves its field as it
   * is, and a key present as JSON null throws IllegalArgumentException, which can happen after the
   * row already exists.
   */
  public static PersistedAnswer createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
      throws JSONException {
    PersistedAnswer obj = null;
    if (update) {
      Table table = realm.getTable(PersistedAnswer.class);
      long pkColumnIndex = table.getPrimaryKey();
      long rowIndex = -1L;
      // JSONObject.isNull is also true for a missing key, so without answerId no lookup happens
      // and rowIndex stays -1.
      if (!json.isNull("answerId")) {
        rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("answerId"));
      }
      if (rowIndex != -1L) {
        obj = new PersistedAnswerRealmProxy();
        obj.realm = realm;
        obj.row = table.getUncheckedRow(rowIndex);
      }
    }
    if (obj == null) {
      obj = realm.createObject(PersistedAnswer.class);
    }
    if (json.has("questionId")) {
      if (json.isNull("questionId")) {
        throw new IllegalArgumentException("Trying to set non-nullable field questionId to null.");
      } else {
        obj.setQuestionId(json.getInt("questionId"));
      }
    }
    if (json.has("answerId")) {
      if (json.isNull("answerId")) {
        throw new IllegalArgumentException("Trying to set non-nullable field answerId to null.");
      } else {
        obj.setAnswerId(json.getInt("answerId"));
      }
    }
    return obj;
  }

  /**
   * Streams one JSON object into a newly created row, taking keys in whatever order they arrive
   * and skipping unknown ones. On a null value the token is consumed before
   * IllegalArgumentException is thrown, so the reader is left just past that value.
   */
  public static PersistedAnswer createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    PersistedAnswer obj = realm.createObject(PersistedAnswer.class);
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
      } else if (name.equals("answerId")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field answerId to null.");
        } else {
          obj.setAnswerId(reader.nextInt());
        }
      } else {
        reader.skipValue();
      }
    }
    reader.endObject();
    return obj;
  }

  /**
   * Only an absent table gets columns, index and primary key; an existing table is returned
   * without any checks.
   */
  public static Table initTable(ImplicitTransaction transaction) {
    if (!transaction.hasTable("class_PersistedAnswer")) {
      Table table = transaction.getTable("class_PersistedAnswer");
      table.addColumn(ColumnType.INTEGER, "questionId", false);
      table.addColumn(ColumnType.INTEGER, "answerId", false);
      // The search index goes on answerId before it becomes the primary key, which is the pairing
      // validateTable later requires.
      table.addSearchIndex(table.getColumnIndex("answerId"));
      table.setPrimaryKey("answerId");
      return table;
    }
    return transaction.getTable("class_PersistedAnswer");
  }

  static PersistedAnswer update(Realm realm, PersistedAnswer realmObject, PersistedAnswer newObject, Map<RealmObject, RealmObjectProxy> cache) {
    // The primary key is left untouched; only the other fields are copied over.
    realmObject.setQuestionId(newObject.getQuestionId());
    return realmObject;
  }

  /**
   * Checks an existing table against this model and throws RealmMigrationNeededException at the
   * first mismatch: the table must exist, have exactly 2 columns, contain each field name as a
   * non-nullable INTEGER column, and have answerId as a search-indexed primary key. The column
   * positions are stored before the type checks run, so they are set even when a later check
   * throws.
   */
  public static void validateTable(ImplicitTransaction transaction) {
    if (!transaction.hasTable("class_PersistedAnswer")) {
      throw new RealmMigrationNeededException(transaction.getPath(), "The PersistedAnswer class is missing from the schema for this Realm.");
    }
    Table table = transaction.getTable("class_PersistedAnswer");
    final long columnCount = table.getColumnCount();
    if (columnCount != 2) {
      throw new RealmMigrationNeededException(transaction.getPath(),"Field count does not match - expected 2 but was " + columnCount);
    }
    Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
    // Snapshot of name to type for every column, used by the containsKey and type checks below.
    for (long i = 0; i < columnCount; i++) {
      columnTypes.put(table.getColumnName(i), table.getColumnType(i));
    }
    
    columnIndices = new HashMap<String, Long>();
    for (String fieldName : getFieldNames()) {
      long index = table.getColumnIndex(fieldName);
      if (index == -1) {
        throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type PersistedAnswer");
      }
      columnIndices.put(fieldName, index);
    }
    INDEX_QUESTIONID = table.getColumnIndex("questionId");
    INDEX_ANSWERID = table.getColumnIndex("answerId");

    if (!columnTypes.containsKey("questionId")) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'questionId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("questionId") != ColumnType.INTEGER) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'questionId' in existing Realm file.");
    }
    if (table.isColumnNullable(INDEX_QUESTIONID)) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Field 'questionId' does support null values in the existing Realm file. Use corresponding boxed type for field 'questionId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
    }
    if (!columnTypes.containsKey("answerId")) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'answerId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("answerId") != ColumnType.INTEGER) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'answerId' in existing Realm file.");
    }
    if (table.isColumnNullable(INDEX_ANSWERID)) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Field 'answerId' does support null values in the existing Realm file. Use corresponding boxed type for field 'answerId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
    }
    if (table.getPrimaryKey() != table.getColumnIndex("answerId")) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'answerId' in existing Realm file. Add @PrimaryKey.");
    }
    if (!table.hasSearchIndex(table.getColumnIndex("answerId"))) {
      throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'answerId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
    }
  }

  public static List<String> getFieldNames() {
    return FIELD_NAMES;
  }

  public static String getTableName() {
    return "class_PersistedAnswer";
  }

  /**
   * Returns the shared map itself, or null if validateTable has not run yet.
   */
  public static Map<String,Long> getColumnIndices() {
     return columnIndices;
  }

  @Override
  public String toString() {
    if (!isValid()) {
      return "Invalid object";
    }
    // Output takes the form PersistedAnswer = [{questionId:4},{answerId:7}].
    StringBuilder stringBuilder = new StringBuilder("PersistedAnswer = [");
    stringBuilder.append("{questionId:");
    stringBuilder.append(getQuestionId());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{answerId:");
    stringBuilder.append(getAnswerId());
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public int hashCode() {
    // Combines Realm path, table name and row index with the 17/31 scheme, so equal proxies hash
    // alike. The long index is folded to an int by XOR of its two halves; row index 5 has zero
    // high bits and adds 5.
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
    // Two proxies match when they point at the same row index of the same table in a Realm at the
    // same path, whatever their field values.
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    PersistedAnswerRealmProxy aPersistedAnswer = (PersistedAnswerRealmProxy)o;

    String path = realm.getPath();
    String otherPath = aPersistedAnswer.realm.getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = row.getTable().getName();
    String otherTableName = aPersistedAnswer.row.getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (row.getIndex() != aPersistedAnswer.row.getIndex()) return false;

    return true;
  }

  @Override
  public int getQuestionId() {
    // Each accessor calls realm.checkIfValid first; the row holds a long, which is cast back to
    // int here.
    realm.checkIfValid();
    return (int) row.getLong(INDEX_QUESTIONID);
  }

  @Override
  public void setQuestionId(int value) {
    realm.checkIfValid();
    // The int widens to long without loss.
    row.setLong(INDEX_QUESTIONID, value);
  }

  @Override
  public int getAnswerId() {
    realm.checkIfValid();
    return (int) row.getLong(INDEX_ANSWERID);
  }

  @Override
  public void setAnswerId(int value) {
    realm.checkIfValid();
    // This writes the primary key column directly.
    row.setLong(INDEX_ANSWERID, value);
  }

}
