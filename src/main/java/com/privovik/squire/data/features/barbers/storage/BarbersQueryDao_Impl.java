/*
 * Reads barber rows from a Room database and pairs each with its list of Instagram photos,
 * returning them through Kotlin coroutines. Both query methods run their SELECT inside a
 * transaction, make one pass over the cursor to collect barber ids, and hand that id map to the
 * relationship fetcher to fill the photo lists. They then rewind and make a second pass that
 * builds each BarberEntity and wraps it with its photo list in a BarberAggregated. The fetcher
 * runs a single IN query for up to 999 ids and splits larger maps into chunks, appending photos
 * into the lists the caller already holds. Within one call the cursor, the statement and the id
 * map are shared, and the fetch must happen before the second pass reads the lists.
 */
package com.privovik.squire.data.features.barbers.storage;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.privovik.common.data.storage.converters.DateConvertersKt;
import com.privovik.common.data.storage.converters.LocalDateTimeConverter;
import com.privovik.squire.data.features.common.storage.NameEmbeddedEntity;
import com.privovik.squire.data.features.common.storage.PhotoEmbeddedEntity;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.time.Instant;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Implements both BarbersQueryDao suspend queries over one RoomDatabase; the suppressed warnings
 * cover the raw Continuation type and casts used to call coroutine code from Java.
 */
@SuppressWarnings({"unchecked", "deprecation", "KotlinInternal", "KotlinInternalInJava",
    "cast", "removal"})
public final class BarbersQueryDao_Impl implements BarbersQueryDao {
  // Every query, transaction and cursor in this class goes through this database, which is fixed
  // at construction.
  public final RoomDatabase __db;

  public final LocalDateTimeConverter __localDateTimeConverter = new LocalDateTimeConverter();

  public BarbersQueryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  // Suspends until the query finishes and resolves to a list of BarberAggregated for the shop,
  // sorted by the order column; a shop with no barbers gives an empty list, never null.
  @Override
  public Object getBarbersByShopId(final String shopId, final Continuation $completion) {
    // The column name order is wrapped in backticks because ORDER is an SQL keyword; the newlines
    // and indentation make no difference to SQLite.
    final String _sql = "\n"
            + "      SELECT * FROM Barbers\n"
            + "        WHERE shopId = ?\n"
            + "        ORDER BY `order`\n"
            + "    ";
    // The statement is acquired with one argument slot and released in the finally block below,
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Argument indexes are 1-based, matching the single ? placeholder.
    _statement.bindString(_argIndex, shopId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The true flag asks Room to run the Callable in a transaction context, and the
    // CancellationSignal lets coroutine cancellation abort the running query.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<BarberAggregated>>() {
      @Override
      public List<BarberAggregated> call() throws Exception {
        // The transaction keeps the barber rows and the photo rows read by the second query
        // consistent with each other.
        __db.beginTransaction();
        try {
          // The true argument allows Room to copy the result into memory; the code walks this
          // cursor twice, once for ids and once to build entities.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Column positions are looked up by name once, before any row is read; a missing
            // column throws here rather than yielding wrong data later.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfInstagramNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "instagramNickName");
            final int _cursorIndexOfNextAvailableTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nextAvailableTime");
            final int _cursorIndexOfRequiresPasscode = CursorUtil.getColumnIndexOrThrow(_cursor, "requiresPasscode");
            final int _cursorIndexOfAllowMultipleServices = CursorUtil.getColumnIndexOrThrow(_cursor, "allowMultipleServices");
            final int _cursorIndexOfAdvanceCancelMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "advanceCancelMinutes");
            final int _cursorIndexOfAdvanceBookDays = CursorUtil.getColumnIndexOrThrow(_cursor, "advanceBookDays");
            final int _cursorIndexOfEarlyTipping = CursorUtil.getColumnIndexOrThrow(_cursor, "earlyTipping");
            final int _cursorIndexOfLateTipping = CursorUtil.getColumnIndexOrThrow(_cursor, "lateTipping");
            final int _cursorIndexOfCanCustomerCancel = CursorUtil.getColumnIndexOrThrow(_cursor, "canCustomerCancel");
            final int _cursorIndexOfBookNoPay = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNoPay");
            final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
            final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
            // Maps each barber id to the list that will receive its Instagram photos; these same
            // list objects end up inside the BarberAggregated results.
            final ArrayMap<String, ArrayList<BarberInstagramPhotoEntity>> _collectionInstagramPhotos = new ArrayMap<String, ArrayList<BarberInstagramPhotoEntity>>();
            // The first pass only collects ids; the containsKey check keeps one list per id, so if
            // an id appeared on two rows both would share it.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              if (!_collectionInstagramPhotos.containsKey(_tmpKey)) {
                _collectionInstagramPhotos.put(_tmpKey, new ArrayList<BarberInstagramPhotoEntity>());
              }
            }
            // Rewinding to before the first row lets the second loop start with moveToNext;
            // without it that loop would see no rows.
            _cursor.moveToPosition(-1);
            // Must run before the second pass, because it fills the lists that each
            // BarberAggregated receives by reference.
            __fetchRelationshipbarbersInstagramPhotosAscomSquirePrivovikSquireDataFeaturesBarbersStorageBarberInstagramPhotoEntity(_collectionInstagramPhotos);
            // Sized to the row count, since each row yields exactly one item.
            final List<BarberAggregated> _result = new ArrayList<BarberAggregated>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final BarberAggregated _item;
              final BarberEntity _tmpBarber;
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpShopId;
              _tmpShopId = _cursor.getString(_cursorIndexOfShopId);
              final long _tmpOrder;
              _tmpOrder = _cursor.getLong(_cursorIndexOfOrder);
              final String _tmpInstagramNickName;
              // Nullable text columns are checked with isNull first, so an SQL NULL becomes a Java
              // null.
              if (_cursor.isNull(_cursorIndexOfInstagramNickName)) {
                _tmpInstagramNickName = null;
              } else {
                _tmpInstagramNickName = _cursor.getString(_cursorIndexOfInstagramNickName);
              }
              // nextAvailableTime is nullable, so it is read into a boxed Long; a NULL stays null
              // through the conversion below.
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfNextAvailableTime)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfNextAvailableTime);
              }
              // The millis become an Instant and then a wall-clock time in
              // DateConvertersKt.zoneId; for example, 86400000 is the instant one day after the
              // epoch, expressed in that zone.
              final LocalDateTime _tmpNextAvailableTime;
              // stored as epoch millis
              _tmpNextAvailableTime = _tmp != null
                  ? LocalDateTime.ofInstant(Instant.ofEpochMilli(_tmp.longValue()), DateConvertersKt.zoneId)
                  : null;
              // SQLite has no boolean type, so flags are read as ints and any non-zero value, such
              // as 1 or 2, counts as true while 0 is false.
              final boolean _tmpRequiresPasscode;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfRequiresPasscode);
              _tmpRequiresPasscode = _tmp_1 != 0;
              final boolean _tmpAllowMultipleServices;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfAllowMultipleServices);
              _tmpAllowMultipleServices = _tmp_2 != 0;
              final long _tmpAdvanceCancelMinutes;
              _tmpAdvanceCancelMinutes = _cursor.getLong(_cursorIndexOfAdvanceCancelMinutes);
              final int _tmpAdvanceBookDays;
              _tmpAdvanceBookDays = _cursor.getInt(_cursorIndexOfAdvanceBookDays);
              final boolean _tmpEarlyTipping;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfEarlyTipping);
              _tmpEarlyTipping = _tmp_3 != 0;
              final boolean _tmpLateTipping;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfLateTipping);
              _tmpLateTipping = _tmp_4 != 0;
              final boolean _tmpCanCustomerCancel;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfCanCustomerCancel);
              _tmpCanCustomerCancel = _tmp_5 != 0;
              final boolean _tmpBookNoPay;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfBookNoPay);
              _tmpBookNoPay = _tmp_6 != 0;
              // The profile name is always created, even when both name columns are NULL, in which
              // case it holds two nulls.
              final NameEmbeddedEntity _tmpProfile;
              final String _tmpFirstName;
              if (_cursor.isNull(_cursorIndexOfFirstName)) {
                _tmpFirstName = null;
              } else {
                _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
              }
              final String _tmpLastName;
              if (_cursor.isNull(_cursorIndexOfLastName)) {
                _tmpLastName = null;
              } else {
                _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
              }
              _tmpProfile = new NameEmbeddedEntity(_tmpFirstName,_tmpLastName);
              final PhotoEmbeddedEntity _tmpProfilePicture;
              // The picture is null only when both url and thumbnailUrl are NULL; if either has a
              // value, the embedded object is built from both columns as read.
              if (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfThumbnailUrl)) {
                _tmpProfilePicture = null;
              } else {
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                final String _tmpThumbnailUrl;
                _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                _tmpProfilePicture = new PhotoEmbeddedEntity(_tmpUrl,_tmpThumbnailUrl);
              }
              _tmpBarber = new BarberEntity(_tmpId,_tmpShopId,_tmpOrder,_tmpProfile,_tmpProfilePicture,_tmpInstagramNickName,_tmpNextAvailableTime,_tmpRequiresPasscode,_tmpAllowMultipleServices,_tmpAdvanceCancelMinutes,_tmpAdvanceBookDays,_tmpEarlyTipping,_tmpLateTipping,_tmpCanCustomerCancel,_tmpBookNoPay);
              final ArrayList<BarberInstagramPhotoEntity> _tmpInstagramPhotosCollection;
              final String _tmpKey_1;
              // The id is read again to find this row's list; because the first pass registered
              // every id on the cursor, the lookup finds a list, which is empty when the barber
              // has no photos.
              _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              _tmpInstagramPhotosCollection = _collectionInstagramPhotos.getOrDefault(_tmpKey_1, null);
              _item = new BarberAggregated(_tmpBarber,_tmpInstagramPhotosCollection);
              _result.add(_item);
            }
            // Marking success before returning lets endTransaction commit; an exception skips this
            // line and the transaction is rolled back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed and the statement released whether or not mapping throws.
            _cursor.close();
            _statement.release();
          }
        } finally {
          // endTransaction runs last, after the cursor is closed, so the transaction always ends
          // even when the query or mapping fails.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Resolves to the BarberAggregated for one id, or null when no row matches; it follows the same
  // two-pass flow as getBarbersByShopId.
  @Override
  public Object getBarberById(final String id, final Continuation $completion) {
    final String _sql = "\n"
            + "      SELECT * FROM Barbers\n"
            + "        WHERE id = ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<BarberAggregated>() {
      @Override
      public BarberAggregated call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfInstagramNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "instagramNickName");
            final int _cursorIndexOfNextAvailableTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nextAvailableTime");
            final int _cursorIndexOfRequiresPasscode = CursorUtil.getColumnIndexOrThrow(_cursor, "requiresPasscode");
            final int _cursorIndexOfAllowMultipleServices = CursorUtil.getColumnIndexOrThrow(_cursor, "allowMultipleServices");
            final int _cursorIndexOfAdvanceCancelMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "advanceCancelMinutes");
            final int _cursorIndexOfAdvanceBookDays = CursorUtil.getColumnIndexOrThrow(_cursor, "advanceBookDays");
            final int _cursorIndexOfEarlyTipping = CursorUtil.getColumnIndexOrThrow(_cursor, "earlyTipping");
            final int _cursorIndexOfLateTipping = CursorUtil.getColumnIndexOrThrow(_cursor, "lateTipping");
            final int _cursorIndexOfCanCustomerCancel = CursorUtil.getColumnIndexOrThrow(_cursor, "canCustomerCancel");
            final int _cursorIndexOfBookNoPay = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNoPay");
            final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
            final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
            final ArrayMap<String, ArrayList<BarberInstagramPhotoEntity>> _collectionInstagramPhotos = new ArrayMap<String, ArrayList<BarberInstagramPhotoEntity>>();
            // Only rows matching the id contribute keys; with no match the map stays empty and the
            // fetcher returns at once.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              if (!_collectionInstagramPhotos.containsKey(_tmpKey)) {
                _collectionInstagramPhotos.put(_tmpKey, new ArrayList<BarberInstagramPhotoEntity>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipbarbersInstagramPhotosAscomSquirePrivovikSquireDataFeaturesBarbersStorageBarberInstagramPhotoEntity(_collectionInstagramPhotos);
            final BarberAggregated _result;
            // Only the first row is mapped; if the cursor held more than one row for this id, the
            // rest would be ignored.
            if (_cursor.moveToFirst()) {
              final BarberEntity _tmpBarber;
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpShopId;
              _tmpShopId = _cursor.getString(_cursorIndexOfShopId);
              final long _tmpOrder;
              _tmpOrder = _cursor.getLong(_cursorIndexOfOrder);
              final String _tmpInstagramNickName;
              if (_cursor.isNull(_cursorIndexOfInstagramNickName)) {
                _tmpInstagramNickName = null;
              } else {
                _tmpInstagramNickName = _cursor.getString(_cursorIndexOfInstagramNickName);
              }
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfNextAvailableTime)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfNextAvailableTime);
              }
              final LocalDateTime _tmpNextAvailableTime;
              // stored as epoch millis
              _tmpNextAvailableTime = _tmp != null
                  ? LocalDateTime.ofInstant(Instant.ofEpochMilli(_tmp.longValue()), DateConvertersKt.zoneId)
                  : null;
              final boolean _tmpRequiresPasscode;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfRequiresPasscode);
              _tmpRequiresPasscode = _tmp_1 != 0;
              final boolean _tmpAllowMultipleServices;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfAllowMultipleServices);
              _tmpAllowMultipleServices = _tmp_2 != 0;
              final long _tmpAdvanceCancelMinutes;
              _tmpAdvanceCancelMinutes = _cursor.getLong(_cursorIndexOfAdvanceCancelMinutes);
              final int _tmpAdvanceBookDays;
              _tmpAdvanceBookDays = _cursor.getInt(_cursorIndexOfAdvanceBookDays);
              final boolean _tmpEarlyTipping;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfEarlyTipping);
              _tmpEarlyTipping = _tmp_3 != 0;
              final boolean _tmpLateTipping;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfLateTipping);
              _tmpLateTipping = _tmp_4 != 0;
              final boolean _tmpCanCustomerCancel;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfCanCustomerCancel);
              _tmpCanCustomerCancel = _tmp_5 != 0;
              final boolean _tmpBookNoPay;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfBookNoPay);
              _tmpBookNoPay = _tmp_6 != 0;
              final NameEmbeddedEntity _tmpProfile;
              final String _tmpFirstName;
              if (_cursor.isNull(_cursorIndexOfFirstName)) {
                _tmpFirstName = null;
              } else {
                _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
              }
              final String _tmpLastName;
              if (_cursor.isNull(_cursorIndexOfLastName)) {
                _tmpLastName = null;
              } else {
                _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
              }
              _tmpProfile = new NameEmbeddedEntity(_tmpFirstName,_tmpLastName);
              final PhotoEmbeddedEntity _tmpProfilePicture;
              if (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfThumbnailUrl)) {
                _tmpProfilePicture = null;
              } else {
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                final String _tmpThumbnailUrl;
                _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                _tmpProfilePicture = new PhotoEmbeddedEntity(_tmpUrl,_tmpThumbnailUrl);
              }
              _tmpBarber = new BarberEntity(_tmpId,_tmpShopId,_tmpOrder,_tmpProfile,_tmpProfilePicture,_tmpInstagramNickName,_tmpNextAvailableTime,_tmpRequiresPasscode,_tmpAllowMultipleServices,_tmpAdvanceCancelMinutes,_tmpAdvanceBookDays,_tmpEarlyTipping,_tmpLateTipping,_tmpCanCustomerCancel,_tmpBookNoPay);
              final ArrayList<BarberInstagramPhotoEntity> _tmpInstagramPhotosCollection;
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              _tmpInstagramPhotosCollection = _collectionInstagramPhotos.getOrDefault(_tmpKey_1, null);
              _result = new BarberAggregated(_tmpBarber,_tmpInstagramPhotosCollection);
            } else {
              // A missing row gives a null result, which is still committed as a successful
              // transaction.
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Fills the lists already stored in _map with photo rows whose barberId is one of the map's
  // keys; it returns nothing and reports its results only by changing those lists.
  public void __fetchRelationshipbarbersInstagramPhotosAscomSquirePrivovikSquireDataFeaturesBarbersStorageBarberInstagramPhotoEntity(
      final ArrayMap<String, ArrayList<BarberInstagramPhotoEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map means there are no barbers, so no query runs and nothing changes.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite caps bound arguments, so large maps are fetched in chunks of 999
    if (_map.size() > 999) {
      // Chunking example: 2500 keys are sent as three recursive calls of 999, 999 and 502 keys;
      // each chunk holds at most 999 keys, so the recursion goes only one level deep.
      final ArrayMap<String, ArrayList<BarberInstagramPhotoEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<BarberInstagramPhotoEntity>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The inner map holds the caller's list objects, not copies, so photos added during the
        // chunked calls land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // When a chunk reaches 999 keys it is fetched and the inner map is cleared for reuse;
        // clearing leaves the lists intact because the outer map still holds them.
        if (_tmpIndex == 999) {
          __fetchRelationshipbarbersInstagramPhotosAscomSquirePrivovikSquireDataFeaturesBarbersStorageBarberInstagramPhotoEntity(_tmpInnerMap);
          _tmpInnerMap.clear();
          _tmpIndex = 0;
        }
      }
      // The leftover partial chunk, if any, is fetched after the loop; when the size is an exact
      // multiple of 999 this step is skipped.
      if (_tmpIndex > 0) {
        __fetchRelationshipbarbersInstagramPhotosAscomSquirePrivovikSquireDataFeaturesBarbersStorageBarberInstagramPhotoEntity(_tmpInnerMap);
      }
      return;
    }
    // Builds one ? placeholder per key, separated by commas; for three keys the clause ends IN
    // (?,?,?).
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `barberId`,`caption`,`order`,`url`,`thumbnailUrl` FROM `barbers_instagram_photos` WHERE `barberId` IN (");
    final int _inputSize = __mapKeySet.size();
    for (int _i = 0; _i < _inputSize; _i++) {
      _stringBuilder.append("?");
      if (_i < _inputSize - 1) {
        _stringBuilder.append(",");
      }
    }
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of keys, since the query has no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the key set's iteration order, which pairs them one for one with the
    // identical placeholders.
    for (final String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // Runs with the copy flag off and no cancellation signal; when called from the queries above
    // it runs inside their open transaction.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "barberId");
      // If the result has no barberId column, the method returns without adding anything and
      // leaves every list as it was.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions 0 to 4 follow the column order written in the SELECT above, so that list
      // and these indexes must change together.
      final int _cursorIndexOfBarberId = 0;
      final int _cursorIndexOfCaption = 1;
      final int _cursorIndexOfOrder = 2;
      final int _cursorIndexOfUrl = 3;
      final int _cursorIndexOfThumbnailUrl = 4;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // Rows whose barberId is not a key in this map are skipped; a null lookup means the row
        // belongs to no requested barber.
        final ArrayList<BarberInstagramPhotoEntity> _tmpRelation = _map.getOrDefault(_tmpKey, null);
        if (_tmpRelation != null) {
          final BarberInstagramPhotoEntity _item_1;
          final String _tmpBarberId;
          _tmpBarberId = _cursor.getString(_cursorIndexOfBarberId);
          final String _tmpCaption;
          _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
          final int _tmpOrder;
          _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
          final PhotoEmbeddedEntity _tmpPhoto;
          final String _tmpUrl;
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          final String _tmpThumbnailUrl;
          _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
          // Each photo row always gets an embedded photo object, built from both url columns as
          // read.
          _tmpPhoto = new PhotoEmbeddedEntity(_tmpUrl,_tmpThumbnailUrl);
          _item_1 = new BarberInstagramPhotoEntity(_tmpBarberId,_tmpPhoto,_tmpCaption,_tmpOrder);
          // Appending to the shared list makes the photo visible in the caller's map and later in
          // the BarberAggregated built from it; photos keep cursor order because this query has no
          // ORDER BY.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
