/*
 * Supplies Room with the schema for version 15 of the database: it creates and drops six tables,
 * runs hooks when the file is created, opened or migrated, and checks an existing file against the
 * expected layout. RoomOpenHelper calls these methods. createAllTables writes an identity hash
 * into room_master_table, and onValidateSchema compares each table's actual columns, keys and
 * indices with the expected ones in a fixed order, stopping at the first mismatch. Callback
 * notification and open-time setup go through the owning SquireDatabase_Impl, which exposes its
 * callback list and an onOpened hook for this delegate.
 */
package com.privovik.squire.data.storage;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;



import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;


class SquireDatabase_Impl$1 extends RoomOpenHelper.Delegate {

    /**
     * Owning database, used to read the registered callbacks and to record the opened connection,
     * because this delegate cannot reach RoomDatabase's protected members itself.
     */
    public final SquireDatabase_Impl database;

    public SquireDatabase_Impl$1(SquireDatabase_Impl db) {
        // 15 is the schema version RoomOpenHelper hands on to the SQLite open helper, which uses
        // it to choose between creating, upgrading or simply opening the file.
        super(15);
        database = db;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS makes each statement a no-op for a table that is already present, so
        // rerunning this method does not fail; column names, types and NOT NULL flags must match
        // the TableInfo entries in onValidateSchema, or a freshly created file would fail its own
        // validation.
        String sql = "CREATE TABLE IF NOT EXISTS `barbers` (`id` TEXT NOT NULL, `shopId` TEXT NOT NULL, `order` INTEGER NOT NULL, `instagramNickName` TEXT, `nextAvailableTime` INTEGER, `requiresPasscode` INTEGER NOT NULL, `allowMultipleServices` INTEGER NOT NULL, `advanceCancelMinutes` INTEGER NOT NULL, `advanceBookDays` INTEGER NOT NULL, `earlyTipping` INTEGER NOT NULL, `lateTipping` INTEGER NOT NULL, `canCustomerCancel` INTEGER NOT NULL, `bookNoPay` INTEGER NOT NULL, `firstName` TEXT, `lastName` TEXT, `url` TEXT, `thumbnailUrl` TEXT, PRIMARY KEY(`id`))";
        db.execSQL(sql);
        // onValidateSchema expects this index under exactly this name, non-unique and ascending.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_barbers_shopId` ON `barbers` (`shopId`)");
        // Each photo row is keyed by barber and url together, and ON DELETE CASCADE removes a
        // barber's photos when the barber row is deleted; the cascade only takes effect once
        // onOpen turns foreign key enforcement on.
        db.execSQL("CREATE TABLE IF NOT EXISTS `barbers_instagram_photos` (`barberId` TEXT NOT NULL, `caption` TEXT NOT NULL, `order` INTEGER NOT NULL, `url` TEXT NOT NULL, `thumbnailUrl` TEXT NOT NULL, PRIMARY KEY(`barberId`, `url`), FOREIGN KEY(`barberId`) REFERENCES `barbers`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        sql = "CREATE TABLE IF NOT EXISTS `payment_cards` (`id` TEXT NOT NULL, `customerId` TEXT NOT NULL, `brand` TEXT NOT NULL, `isDefault` INTEGER NOT NULL, `last4` TEXT NOT NULL, `expirationMonth` INTEGER NOT NULL, `expirationYear` INTEGER NOT NULL, PRIMARY KEY(`id`))";
        db.execSQL(sql);
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_payment_cards_customerId` ON `payment_cards` (`customerId`)");
        // The three-column primary key lets one service id appear once per shop and barber pair:
        // for example id s1 under shop A with barbers B1 and B2 gives two distinct rows, while a
        // second insert of (s1, A, B1) collides.
        sql = "CREATE TABLE IF NOT EXISTS `services_v2` (`id` TEXT NOT NULL, `shopId` TEXT NOT NULL, `barberId` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `isPrepaidOnly` INTEGER NOT NULL, `order` INTEGER NOT NULL, `currency` TEXT NOT NULL, `cost` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `assignments` TEXT, `categoryId` TEXT, `categoryName` TEXT, `costRangeMin` INTEGER, `costRangeMax` INTEGER, `durationRangeMin` INTEGER, `durationRangeMax` INTEGER, PRIMARY KEY(`id`, `shopId`, `barberId`))";
        db.execSQL(sql);
        db.execSQL("CREATE TABLE IF NOT EXISTS `recent_search` (`sourceObjectId` TEXT NOT NULL, `shopId` TEXT, `searchText` TEXT NOT NULL, `addedAtTs` INTEGER NOT NULL, `typeAsString` TEXT NOT NULL, PRIMARY KEY(`sourceObjectId`))");
        // Only id is required here and every other column may be NULL, unlike recent_search, where
        // searchText, addedAtTs and typeAsString are NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `location_filter` (`id` TEXT NOT NULL, `sourceObjectId` TEXT, `shopId` TEXT, `searchText` TEXT, `addedAtTs` INTEGER, `typeAsString` TEXT, `latitude` REAL, `longitude` REAL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the identity hash passed to RoomOpenHelper in
        // SquireDatabase_Impl.createOpenHelper, because Room compares the two when the file is
        // next opened; INSERT OR REPLACE keeps a single row under id 42.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd3ec2157b02c5ca01737b5f5d5850fa1')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        // IF EXISTS lets this run on a file where some of the tables were never created.
        db.execSQL("DROP TABLE IF EXISTS `barbers`");
        db.execSQL("DROP TABLE IF EXISTS `barbers_instagram_photos`");
        db.execSQL("DROP TABLE IF EXISTS `payment_cards`");
        db.execSQL("DROP TABLE IF EXISTS `services_v2`");
        db.execSQL("DROP TABLE IF EXISTS `recent_search`");
        db.execSQL("DROP TABLE IF EXISTS `location_filter`");
        int version = SquireDatabase_Impl.VERSION;
        List<? extends RoomDatabase.Callback> dbCallbacks = database.callbacks();
        // The callback list may be null, so it is checked before any callback is notified.
        if (dbCallbacks != null) {
            // Each registered callback is told, in list order
            for (RoomDatabase.Callback callback : dbCallbacks) {
                // Listeners hear of the wipe only after all six tables are gone.
                callback.onDestructiveMigration(db);
            }

        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        int version = SquireDatabase_Impl.VERSION;
        List<? extends RoomDatabase.Callback> dbCallbacks = database.callbacks();
        if (dbCallbacks != null) {
            // Each registered callback is told, in list order
            for (RoomDatabase.Callback callback : dbCallbacks) {
                // RoomOpenHelper calls this after createAllTables, so callbacks can already write
                // to the new tables.
                callback.onCreate(db);
            }

        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        int version = SquireDatabase_Impl.VERSION;
        // SQLite leaves foreign key enforcement off on each new connection, so it is switched on
        // at every open; without it the cascade on barbers_instagram_photos would not run.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Records the connection and starts the invalidation tracker before user callbacks run, so
        // a callback that queries or observes tables finds the database ready.
        database.onOpened(db);
        List<? extends RoomDatabase.Callback> dbCallbacks = database.callbacks();
        if (dbCallbacks != null) {
            for (RoomDatabase.Callback callback : dbCallbacks) {
                callback.onOpen(db);
            }

        }
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase db) {

    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase db) {
        // Removes the full-text sync triggers Room maintains; no table in this schema is declared
        // as full-text.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
      // Expected layout for barbers. TableInfo.Column takes the name, SQL type, a not-null flag
      // and a primary key position, where 0 means the column is outside the key, so id at position
      // 1 is the sole key column. Map capacities equal the column counts.
      HashMap columnsBarbers = new HashMap(17);
      columnsBarbers.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
      columnsBarbers.put("shopId", new TableInfo.Column("shopId", "TEXT", true, 0, null, 1));
      columnsBarbers.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
      columnsBarbers.put("instagramNickName", new TableInfo.Column("instagramNickName", "TEXT", false, 0, null, 1));
      columnsBarbers.put("nextAvailableTime", new TableInfo.Column("nextAvailableTime", "INTEGER", false, 0, null, 1));
      columnsBarbers.put("requiresPasscode", new TableInfo.Column("requiresPasscode", "INTEGER", true, 0, null, 1));
      columnsBarbers.put("allowMultipleServices", new TableInfo.Column("allowMultipleServices", "INTEGER", true, 0, null, 1));
      columnsBarbers.put("advanceCancelMinutes", new TableInfo.Column("advanceCancelMinutes", "INTEGER", true, 0, null, 1));
      columnsBarbers.put("advanceBookDays", new TableInfo.Column("advanceBookDays", "INTEGER", true, 0, null, 1));
      columnsBarbers.put("earlyTipping", new TableInfo.Column("earlyTipping", "INTEGER", true, 0, null, 1));
      columnsBarbers.put("lateTipping", new TableInfo.Column("lateTipping", "INTEGER", true, 0, null, 1));
      columnsBarbers.put("canCustomerCancel", new TableInfo.Column("canCustomerCancel", "INTEGER", true, 0, null, 1));
      columnsBarbers.put("bookNoPay", new TableInfo.Column("bookNoPay", "INTEGER", true, 0, null, 1));
      columnsBarbers.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, 1));
      columnsBarbers.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, 1));
      columnsBarbers.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
      columnsBarbers.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", false, 0, null, 1));
      HashSet foreignKeysBarbers = new HashSet(0);
      HashSet indicesBarbers = new HashSet(1);
      // The index is non-unique on the single column shopId, sorted ASC, matching the CREATE INDEX
      // in createAllTables.
      indicesBarbers.add(new TableInfo.Index("index_barbers_shopId", false, Arrays.asList(new String[]{"shopId"}), Arrays.asList(new String[]{"ASC"})));
      TableInfo infoBarbers = new TableInfo("barbers", columnsBarbers, foreignKeysBarbers, indicesBarbers);
      // TableInfo.read inspects the table as it exists in the file; equals compares name, columns,
      // foreign keys and indices, so an extra, missing or retyped column fails the check.
      TableInfo existingBarbers = TableInfo.read(db, "barbers");
      RoomOpenHelper.ValidationResult result;
      // Each table is checked only if every earlier one matched, so the first mismatch decides the
      // result and later tables are never read.
      if (infoBarbers.equals(existingBarbers)) {
         HashMap columnsBarbersInstagramPhotos = new HashMap(5);
         columnsBarbersInstagramPhotos.put("barberId", new TableInfo.Column("barberId", "TEXT", true, 1, null, 1));
         columnsBarbersInstagramPhotos.put("caption", new TableInfo.Column("caption", "TEXT", true, 0, null, 1));
         columnsBarbersInstagramPhotos.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
         // Key positions 1 for barberId and 2 for url mirror PRIMARY KEY(barberId, url); swapping
         // them would fail validation against a file built by createAllTables.
         columnsBarbersInstagramPhotos.put("url", new TableInfo.Column("url", "TEXT", true, 2, null, 1));
         columnsBarbersInstagramPhotos.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", true, 0, null, 1));
         HashSet foreignKeysBarbersInstagramPhotos = new HashSet(1);
         // Arguments are parent table, on-delete action, on-update action, child columns and
         // parent columns, so CASCADE here is the delete rule and NO ACTION the update rule.
         foreignKeysBarbersInstagramPhotos.add(new TableInfo.ForeignKey("barbers", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"barberId"}), Arrays.asList(new String[]{"id"})));
         HashSet indicesBarbersInstagramPhotos = new HashSet(0);
         TableInfo infoBarbersInstagramPhotos = new TableInfo("barbers_instagram_photos", columnsBarbersInstagramPhotos, foreignKeysBarbersInstagramPhotos, indicesBarbersInstagramPhotos);
         TableInfo existingBarbersInstagramPhotos = TableInfo.read(db, "barbers_instagram_photos");
         if (infoBarbersInstagramPhotos.equals(existingBarbersInstagramPhotos)) {
            HashMap columnsPaymentCards = new HashMap(7);
            columnsPaymentCards.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
            columnsPaymentCards.put("customerId", new TableInfo.Column("customerId", "TEXT", true, 0, null, 1));
            columnsPaymentCards.put("brand", new TableInfo.Column("brand", "TEXT", true, 0, null, 1));
            columnsPaymentCards.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0, null, 1));
            columnsPaymentCards.put("last4", new TableInfo.Column("last4", "TEXT", true, 0, null, 1));
            columnsPaymentCards.put("expirationMonth", new TableInfo.Column("expirationMonth", "INTEGER", true, 0, null, 1));
            columnsPaymentCards.put("expirationYear", new TableInfo.Column("expirationYear", "INTEGER", true, 0, null, 1));
            HashSet foreignKeysPaymentCards = new HashSet(0);
            HashSet indicesPaymentCards = new HashSet(1);
            indicesPaymentCards.add(new TableInfo.Index("index_payment_cards_customerId", false, Arrays.asList(new String[]{"customerId"}), Arrays.asList(new String[]{"ASC"})));
            TableInfo infoPaymentCards = new TableInfo("payment_cards", columnsPaymentCards, foreignKeysPaymentCards, indicesPaymentCards);
            TableInfo existingPaymentCards = TableInfo.read(db, "payment_cards");
            if (infoPaymentCards.equals(existingPaymentCards)) {
               HashMap columnsServicesV2 = new HashMap(17);
               // id, shopId and barberId take key positions 1, 2 and 3, the order of the composite
               // primary key.
               columnsServicesV2.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
               columnsServicesV2.put("shopId", new TableInfo.Column("shopId", "TEXT", true, 2, null, 1));
               columnsServicesV2.put("barberId", new TableInfo.Column("barberId", "TEXT", true, 3, null, 1));
               columnsServicesV2.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
               columnsServicesV2.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
               columnsServicesV2.put("isPrepaidOnly", new TableInfo.Column("isPrepaidOnly", "INTEGER", true, 0, null, 1));
               columnsServicesV2.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
               columnsServicesV2.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, null, 1));
               columnsServicesV2.put("cost", new TableInfo.Column("cost", "INTEGER", true, 0, null, 1));
               columnsServicesV2.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
               columnsServicesV2.put("assignments", new TableInfo.Column("assignments", "TEXT", false, 0, null, 1));
               columnsServicesV2.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, 1));
               columnsServicesV2.put("categoryName", new TableInfo.Column("categoryName", "TEXT", false, 0, null, 1));
               columnsServicesV2.put("costRangeMin", new TableInfo.Column("costRangeMin", "INTEGER", false, 0, null, 1));
               columnsServicesV2.put("costRangeMax", new TableInfo.Column("costRangeMax", "INTEGER", false, 0, null, 1));
               columnsServicesV2.put("durationRangeMin", new TableInfo.Column("durationRangeMin", "INTEGER", false, 0, null, 1));
               columnsServicesV2.put("durationRangeMax", new TableInfo.Column("durationRangeMax", "INTEGER", false, 0, null, 1));
               HashSet foreignKeysServicesV2 = new HashSet(0);
               HashSet indicesServicesV2 = new HashSet(0);
               TableInfo infoServicesV2 = new TableInfo("services_v2", columnsServicesV2, foreignKeysServicesV2, indicesServicesV2);
               TableInfo existingServicesV2 = TableInfo.read(db, "services_v2");
               if (infoServicesV2.equals(existingServicesV2)) {
                  HashMap columnsRecentSearch = new HashMap(5);
                  columnsRecentSearch.put("sourceObjectId", new TableInfo.Column("sourceObjectId", "TEXT", true, 1, null, 1));
                  columnsRecentSearch.put("shopId", new TableInfo.Column("shopId", "TEXT", false, 0, null, 1));
                  columnsRecentSearch.put("searchText", new TableInfo.Column("searchText", "TEXT", true, 0, null, 1));
                  columnsRecentSearch.put("addedAtTs", new TableInfo.Column("addedAtTs", "INTEGER", true, 0, null, 1));
                  columnsRecentSearch.put("typeAsString", new TableInfo.Column("typeAsString", "TEXT", true, 0, null, 1));
                  HashSet foreignKeysRecentSearch = new HashSet(0);
                  HashSet indicesRecentSearch = new HashSet(0);
                  TableInfo infoRecentSearch = new TableInfo("recent_search", columnsRecentSearch, foreignKeysRecentSearch, indicesRecentSearch);
                  TableInfo existingRecentSearch = TableInfo.read(db, "recent_search");
                  if (infoRecentSearch.equals(existingRecentSearch)) {
                     // location_filter is the last table checked, so a match here makes the whole
                     // validation succeed.
                     HashMap columnsLocationFilter = new HashMap(8);
                     columnsLocationFilter.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                     columnsLocationFilter.put("sourceObjectId", new TableInfo.Column("sourceObjectId", "TEXT", false, 0, null, 1));
                     columnsLocationFilter.put("shopId", new TableInfo.Column("shopId", "TEXT", false, 0, null, 1));
                     columnsLocationFilter.put("searchText", new TableInfo.Column("searchText", "TEXT", false, 0, null, 1));
                     columnsLocationFilter.put("addedAtTs", new TableInfo.Column("addedAtTs", "INTEGER", false, 0, null, 1));
                     columnsLocationFilter.put("typeAsString", new TableInfo.Column("typeAsString", "TEXT", false, 0, null, 1));
                     columnsLocationFilter.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
                     columnsLocationFilter.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
                     HashSet foreignKeysLocationFilter = new HashSet(0);
                     HashSet indicesLocationFilter = new HashSet(0);
                     TableInfo infoLocationFilter = new TableInfo("location_filter", columnsLocationFilter, foreignKeysLocationFilter, indicesLocationFilter);
                     TableInfo existingLocationFilter = TableInfo.read(db, "location_filter");
                     if (infoLocationFilter.equals(existingLocationFilter)) {
                        // A passing result carries no message.
                        result = new RoomOpenHelper.ValidationResult(true, (String)null);
                     } else {
                        // Failure messages name the table and its entity class, then print the
                        // expected and found layouts so the difference can be read from the
                        // resulting error.
                        result = new RoomOpenHelper.ValidationResult(false, "location_filter(com.privovik.squire.data.features.search.storage.location.LocationFilterEntity).\n Expected:\n" + infoLocationFilter + "\n Found:\n" + existingLocationFilter);
                     }
                  } else {
                     result = new RoomOpenHelper.ValidationResult(false, "recent_search(com.privovik.squire.data.features.search.storage.RecentSearchEntity).\n Expected:\n" + infoRecentSearch + "\n Found:\n" + existingRecentSearch);
                  }
               } else {
                  result = new RoomOpenHelper.ValidationResult(false, "services_v2(com.privovik.squire.data.features.services.storage.ServiceEntity).\n Expected:\n" + infoServicesV2 + "\n Found:\n" + existingServicesV2);
               }
            } else {
               result = new RoomOpenHelper.ValidationResult(false, "payment_cards(com.privovik.squire.data.features.customers.storage.PaymentCardEntity).\n Expected:\n" + infoPaymentCards + "\n Found:\n" + existingPaymentCards);
            }
         } else {
            result = new RoomOpenHelper.ValidationResult(false, "barbers_instagram_photos(com.privovik.squire.data.features.barbers.storage.BarberInstagramPhotoEntity).\n Expected:\n" + infoBarbersInstagramPhotos + "\n Found:\n" + existingBarbersInstagramPhotos);
         }
      } else {
         // A mismatch in the first table skips every other check.
         result = new RoomOpenHelper.ValidationResult(false, "barbers(com.privovik.squire.data.features.barbers.storage.BarberEntity).\n Expected:\n" + infoBarbers + "\n Found:\n" + existingBarbers);
      }
    return result;
 }
}
