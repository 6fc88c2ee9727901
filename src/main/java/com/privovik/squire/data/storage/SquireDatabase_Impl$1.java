package com.privovik.squire.data.storage;

import D.d_2;

import h4.M_2;
import h4.T_2;
import h4.X_2;
import h4.Y_2;

import j4.b_2;
import j4.g_2;
import j4.h_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import m4.c_2;

/**
 * Schema callbacks for the six tables: creating them, dropping them, the steps run when the
 * database opens, and checking the stored schema against the expected one.
 */
class SquireDatabase_Impl$1 extends X_2 {

    public final SquireDatabase_Impl database;

    public SquireDatabase_Impl$1(SquireDatabase_Impl db) {
        // The field is assigned before the superclass constructor runs, so it is already set if
        // that constructor calls back into this object.
        database = db;
        super(15);
    }

    @Override
    public final void a(c_2 db) {
        // Every CREATE uses IF NOT EXISTS, so running it over tables that already exist changes
        // nothing.
        String sql = "CREATE TABLE IF NOT EXISTS `barbers` (`id` TEXT NOT NULL, `shopId` TEXT NOT NULL, `order` INTEGER NOT NULL, `instagramNickName` TEXT, `nextAvailableTime` INTEGER, `requiresPasscode` INTEGER NOT NULL, `allowMultipleServices` INTEGER NOT NULL, `advanceCancelMinutes` INTEGER NOT NULL, `advanceBookDays` INTEGER NOT NULL, `earlyTipping` INTEGER NOT NULL, `lateTipping` INTEGER NOT NULL, `canCustomerCancel` INTEGER NOT NULL, `bookNoPay` INTEGER NOT NULL, `firstName` TEXT, `lastName` TEXT, `url` TEXT, `thumbnailUrl` TEXT, PRIMARY KEY(`id`))";
        db.A(sql);
        db.A("CREATE INDEX IF NOT EXISTS `index_barbers_shopId` ON `barbers` (`shopId`)");
        // barberId references barbers.id with ON DELETE CASCADE. Deleting a barber removes its
        // photos, but only while foreign_keys is on, as set in d(). The key (barberId, url)
        // rejects the same url twice for one barber.
        db.A("CREATE TABLE IF NOT EXISTS `barbers_instagram_photos` (`barberId` TEXT NOT NULL, `caption` TEXT NOT NULL, `order` INTEGER NOT NULL, `url` TEXT NOT NULL, `thumbnailUrl` TEXT NOT NULL, PRIMARY KEY(`barberId`, `url`), FOREIGN KEY(`barberId`) REFERENCES `barbers`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        sql = "CREATE TABLE IF NOT EXISTS `payment_cards` (`id` TEXT NOT NULL, `customerId` TEXT NOT NULL, `brand` TEXT NOT NULL, `isDefault` INTEGER NOT NULL, `last4` TEXT NOT NULL, `expirationMonth` INTEGER NOT NULL, `expirationYear` INTEGER NOT NULL, PRIMARY KEY(`id`))";
        db.A(sql);
        db.A("CREATE INDEX IF NOT EXISTS `index_payment_cards_customerId` ON `payment_cards` (`customerId`)");
        // The key is (id, shopId, barberId), so the same service id may appear once for each shop
        // and barber pair.
        sql = "CREATE TABLE IF NOT EXISTS `services_v2` (`id` TEXT NOT NULL, `shopId` TEXT NOT NULL, `barberId` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `isPrepaidOnly` INTEGER NOT NULL, `order` INTEGER NOT NULL, `currency` TEXT NOT NULL, `cost` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `assignments` TEXT, `categoryId` TEXT, `categoryName` TEXT, `costRangeMin` INTEGER, `costRangeMax` INTEGER, `durationRangeMin` INTEGER, `durationRangeMax` INTEGER, PRIMARY KEY(`id`, `shopId`, `barberId`))";
        db.A(sql);
        // Keyed by sourceObjectId alone: only one row per source object.
        db.A("CREATE TABLE IF NOT EXISTS `recent_search` (`sourceObjectId` TEXT NOT NULL, `shopId` TEXT, `searchText` TEXT NOT NULL, `addedAtTs` INTEGER NOT NULL, `typeAsString` TEXT NOT NULL, PRIMARY KEY(`sourceObjectId`))");
        db.A("CREATE TABLE IF NOT EXISTS `location_filter` (`id` TEXT NOT NULL, `sourceObjectId` TEXT, `shopId` TEXT, `searchText` TEXT, `addedAtTs` INTEGER, `typeAsString` TEXT, `latitude` REAL, `longitude` REAL, PRIMARY KEY(`id`))");
        db.A("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash passed in SquireDatabase_Impl.e. INSERT OR REPLACE
        // keeps a single row with id 42 instead of adding duplicates.
        db.A("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd3ec2157b02c5ca01737b5f5d5850fa1')");
    }

    @Override
    public final void b(c_2 db) {
        // IF EXISTS lets the drops succeed even when a table is already gone.
        db.A("DROP TABLE IF EXISTS `barbers`");
        db.A("DROP TABLE IF EXISTS `barbers_instagram_photos`");
        db.A("DROP TABLE IF EXISTS `payment_cards`");
        db.A("DROP TABLE IF EXISTS `services_v2`");
        db.A("DROP TABLE IF EXISTS `recent_search`");
        db.A("DROP TABLE IF EXISTS `location_filter`");
        int version = SquireDatabase_Impl.VERSION;
        List dbCallbacks = database.g;
        if (dbCallbacks != null) {
            // Registered callbacks are only null-checked here
            for (M_2 callback : (List<M_2>) dbCallbacks) {
                callback.getClass();
            }

        }
    }

    @Override
    public final void c(c_2 db) {
        int version = SquireDatabase_Impl.VERSION;
        List dbCallbacks = database.g;
        if (dbCallbacks != null) {
            // Registered callbacks are only null-checked here
            for (M_2 callback : (List<M_2>) dbCallbacks) {
                callback.getClass();
            }

        }
    }

    @Override
    public final void d(c_2 db) {
        int version = SquireDatabase_Impl.VERSION;
        ((T_2) database).a = db;
        db.A("PRAGMA foreign_keys = ON");
        database.l(db);
        List dbCallbacks = database.g;
        if (dbCallbacks != null) {
            // Callbacks run last, in list order, each given the same db. A null list is skipped.
            for (M_2 callback : (List<M_2>) dbCallbacks) {
                callback.a(db);
            }

        }
    }

    @Override
    public final void e(c_2 db) {

    }

    @Override
    public final void f(c_2 db) {
        d_2.H(db);
    }

    @Override
    public final Y_2 g(c_2 db) {
      // Each entry must mirror the CREATE statement in a(). The third argument is true exactly
      // where a() declares NOT NULL. The fourth follows the column's place in PRIMARY KEY:
      // services_v2 gives id 1, shopId 2, barberId 3, and every other column gets 0. Map
      // capacities equal the column counts, for example 17 for barbers.
      HashMap columnsBarbers = new HashMap(17);
      columnsBarbers.put("id", new b_2("id", "TEXT", true, 1, null, 1));
      columnsBarbers.put("shopId", new b_2("shopId", "TEXT", true, 0, null, 1));
      columnsBarbers.put("order", new b_2("order", "INTEGER", true, 0, null, 1));
      columnsBarbers.put("instagramNickName", new b_2("instagramNickName", "TEXT", false, 0, null, 1));
      columnsBarbers.put("nextAvailableTime", new b_2("nextAvailableTime", "INTEGER", false, 0, null, 1));
      columnsBarbers.put("requiresPasscode", new b_2("requiresPasscode", "INTEGER", true, 0, null, 1));
      columnsBarbers.put("allowMultipleServices", new b_2("allowMultipleServices", "INTEGER", true, 0, null, 1));
      columnsBarbers.put("advanceCancelMinutes", new b_2("advanceCancelMinutes", "INTEGER", true, 0, null, 1));
      columnsBarbers.put("advanceBookDays", new b_2("advanceBookDays", "INTEGER", true, 0, null, 1));
      columnsBarbers.put("earlyTipping", new b_2("earlyTipping", "INTEGER", true, 0, null, 1));
      columnsBarbers.put("lateTipping", new b_2("lateTipping", "INTEGER", true, 0, null, 1));
      columnsBarbers.put("canCustomerCancel", new b_2("canCustomerCancel", "INTEGER", true, 0, null, 1));
      columnsBarbers.put("bookNoPay", new b_2("bookNoPay", "INTEGER", true, 0, null, 1));
      columnsBarbers.put("firstName", new b_2("firstName", "TEXT", false, 0, null, 1));
      columnsBarbers.put("lastName", new b_2("lastName", "TEXT", false, 0, null, 1));
      columnsBarbers.put("url", new b_2("url", "TEXT", false, 0, null, 1));
      columnsBarbers.put("thumbnailUrl", new b_2("thumbnailUrl", "TEXT", false, 0, null, 1));
      HashSet foreignKeysBarbers = new HashSet(0);
      HashSet indicesBarbers = new HashSet(1);
      // Mirrors index_barbers_shopId on shopId, ascending. Renaming it or changing its columns in
      // a() without changing this entry fails the check.
      indicesBarbers.add(new g_2("index_barbers_shopId", false, Arrays.asList(new String[]{"shopId"}), Arrays.asList(new String[]{"ASC"})));
      h_2 infoBarbers = new h_2("barbers", columnsBarbers, foreignKeysBarbers, indicesBarbers);
      h_2 existingBarbers = h_2.a(db, "barbers");
      Y_2 result;
      // Tables are checked in creation order, and nesting stops at the first mismatch. Later
      // tables are never read, and only the first failing table is reported.
      if (infoBarbers.equals(existingBarbers)) {
         HashMap columnsBarbersInstagramPhotos = new HashMap(5);
         columnsBarbersInstagramPhotos.put("barberId", new b_2("barberId", "TEXT", true, 1, null, 1));
         columnsBarbersInstagramPhotos.put("caption", new b_2("caption", "TEXT", true, 0, null, 1));
         columnsBarbersInstagramPhotos.put("order", new b_2("order", "INTEGER", true, 0, null, 1));
         columnsBarbersInstagramPhotos.put("url", new b_2("url", "TEXT", true, 2, null, 1));
         columnsBarbersInstagramPhotos.put("thumbnailUrl", new b_2("thumbnailUrl", "TEXT", true, 0, null, 1));
         HashSet foreignKeysBarbersInstagramPhotos = new HashSet(1);
         // Mirrors the FOREIGN KEY clause in a(): parent barbers, barberId to id, with CASCADE and
         // NO ACTION. Changing that clause alone makes g return a mismatch for this table.
         foreignKeysBarbersInstagramPhotos.add(new j4.d_2("barbers", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"barberId"}), Arrays.asList(new String[]{"id"})));
         HashSet indicesBarbersInstagramPhotos = new HashSet(0);
         h_2 infoBarbersInstagramPhotos = new h_2("barbers_instagram_photos", columnsBarbersInstagramPhotos, foreignKeysBarbersInstagramPhotos, indicesBarbersInstagramPhotos);
         h_2 existingBarbersInstagramPhotos = h_2.a(db, "barbers_instagram_photos");
         if (infoBarbersInstagramPhotos.equals(existingBarbersInstagramPhotos)) {
            HashMap columnsPaymentCards = new HashMap(7);
            columnsPaymentCards.put("id", new b_2("id", "TEXT", true, 1, null, 1));
            columnsPaymentCards.put("customerId", new b_2("customerId", "TEXT", true, 0, null, 1));
            columnsPaymentCards.put("brand", new b_2("brand", "TEXT", true, 0, null, 1));
            columnsPaymentCards.put("isDefault", new b_2("isDefault", "INTEGER", true, 0, null, 1));
            columnsPaymentCards.put("last4", new b_2("last4", "TEXT", true, 0, null, 1));
            columnsPaymentCards.put("expirationMonth", new b_2("expirationMonth", "INTEGER", true, 0, null, 1));
            columnsPaymentCards.put("expirationYear", new b_2("expirationYear", "INTEGER", true, 0, null, 1));
            HashSet foreignKeysPaymentCards = new HashSet(0);
            HashSet indicesPaymentCards = new HashSet(1);
            indicesPaymentCards.add(new g_2("index_payment_cards_customerId", false, Arrays.asList(new String[]{"customerId"}), Arrays.asList(new String[]{"ASC"})));
            h_2 infoPaymentCards = new h_2("payment_cards", columnsPaymentCards, foreignKeysPaymentCards, indicesPaymentCards);
            h_2 existingPaymentCards = h_2.a(db, "payment_cards");
            if (infoPaymentCards.equals(existingPaymentCards)) {
               HashMap columnsServicesV2 = new HashMap(17);
               columnsServicesV2.put("id", new b_2("id", "TEXT", true, 1, null, 1));
               columnsServicesV2.put("shopId", new b_2("shopId", "TEXT", true, 2, null, 1));
               columnsServicesV2.put("barberId", new b_2("barberId", "TEXT", true, 3, null, 1));
               columnsServicesV2.put("name", new b_2("name", "TEXT", true, 0, null, 1));
               columnsServicesV2.put("description", new b_2("description", "TEXT", false, 0, null, 1));
               columnsServicesV2.put("isPrepaidOnly", new b_2("isPrepaidOnly", "INTEGER", true, 0, null, 1));
               columnsServicesV2.put("order", new b_2("order", "INTEGER", true, 0, null, 1));
               columnsServicesV2.put("currency", new b_2("currency", "TEXT", true, 0, null, 1));
               columnsServicesV2.put("cost", new b_2("cost", "INTEGER", true, 0, null, 1));
               columnsServicesV2.put("duration", new b_2("duration", "INTEGER", true, 0, null, 1));
               columnsServicesV2.put("assignments", new b_2("assignments", "TEXT", false, 0, null, 1));
               columnsServicesV2.put("categoryId", new b_2("categoryId", "TEXT", false, 0, null, 1));
               columnsServicesV2.put("categoryName", new b_2("categoryName", "TEXT", false, 0, null, 1));
               columnsServicesV2.put("costRangeMin", new b_2("costRangeMin", "INTEGER", false, 0, null, 1));
               columnsServicesV2.put("costRangeMax", new b_2("costRangeMax", "INTEGER", false, 0, null, 1));
               columnsServicesV2.put("durationRangeMin", new b_2("durationRangeMin", "INTEGER", false, 0, null, 1));
               columnsServicesV2.put("durationRangeMax", new b_2("durationRangeMax", "INTEGER", false, 0, null, 1));
               HashSet foreignKeysServicesV2 = new HashSet(0);
               HashSet indicesServicesV2 = new HashSet(0);
               h_2 infoServicesV2 = new h_2("services_v2", columnsServicesV2, foreignKeysServicesV2, indicesServicesV2);
               h_2 existingServicesV2 = h_2.a(db, "services_v2");
               if (infoServicesV2.equals(existingServicesV2)) {
                  HashMap columnsRecentSearch = new HashMap(5);
                  columnsRecentSearch.put("sourceObjectId", new b_2("sourceObjectId", "TEXT", true, 1, null, 1));
                  columnsRecentSearch.put("shopId", new b_2("shopId", "TEXT", false, 0, null, 1));
                  columnsRecentSearch.put("searchText", new b_2("searchText", "TEXT", true, 0, null, 1));
                  columnsRecentSearch.put("addedAtTs", new b_2("addedAtTs", "INTEGER", true, 0, null, 1));
                  columnsRecentSearch.put("typeAsString", new b_2("typeAsString", "TEXT", true, 0, null, 1));
                  HashSet foreignKeysRecentSearch = new HashSet(0);
                  HashSet indicesRecentSearch = new HashSet(0);
                  h_2 infoRecentSearch = new h_2("recent_search", columnsRecentSearch, foreignKeysRecentSearch, indicesRecentSearch);
                  h_2 existingRecentSearch = h_2.a(db, "recent_search");
                  if (infoRecentSearch.equals(existingRecentSearch)) {
                     HashMap columnsLocationFilter = new HashMap(8);
                     columnsLocationFilter.put("id", new b_2("id", "TEXT", true, 1, null, 1));
                     columnsLocationFilter.put("sourceObjectId", new b_2("sourceObjectId", "TEXT", false, 0, null, 1));
                     columnsLocationFilter.put("shopId", new b_2("shopId", "TEXT", false, 0, null, 1));
                     columnsLocationFilter.put("searchText", new b_2("searchText", "TEXT", false, 0, null, 1));
                     columnsLocationFilter.put("addedAtTs", new b_2("addedAtTs", "INTEGER", false, 0, null, 1));
                     columnsLocationFilter.put("typeAsString", new b_2("typeAsString", "TEXT", false, 0, null, 1));
                     columnsLocationFilter.put("latitude", new b_2("latitude", "REAL", false, 0, null, 1));
                     columnsLocationFilter.put("longitude", new b_2("longitude", "REAL", false, 0, null, 1));
                     HashSet foreignKeysLocationFilter = new HashSet(0);
                     HashSet indicesLocationFilter = new HashSet(0);
                     h_2 infoLocationFilter = new h_2("location_filter", columnsLocationFilter, foreignKeysLocationFilter, indicesLocationFilter);
                     h_2 existingLocationFilter = h_2.a(db, "location_filter");
                     if (infoLocationFilter.equals(existingLocationFilter)) {
                        // Only reached when all six tables match; the message is null.
                        result = new Y_2(true, (String)null);
                     } else {
                        // Failure messages name the table and its entity class, then show the
                        // expected and found descriptions, e.g.
                        // "location_filter(...LocationFilterEntity).\n Expected:\n...\n
                        // Found:\n...".
                        result = new Y_2(false, "location_filter(com.privovik.squire.data.features.search.storage.location.LocationFilterEntity).\n Expected:\n" + infoLocationFilter + "\n Found:\n" + existingLocationFilter);
                     }
                  } else {
                     result = new Y_2(false, "recent_search(com.privovik.squire.data.features.search.storage.RecentSearchEntity).\n Expected:\n" + infoRecentSearch + "\n Found:\n" + existingRecentSearch);
                  }
               } else {
                  result = new Y_2(false, "services_v2(com.privovik.squire.data.features.services.storage.ServiceEntity).\n Expected:\n" + infoServicesV2 + "\n Found:\n" + existingServicesV2);
               }
            } else {
               result = new Y_2(false, "payment_cards(com.privovik.squire.data.features.customers.storage.PaymentCardEntity).\n Expected:\n" + infoPaymentCards + "\n Found:\n" + existingPaymentCards);
            }
         } else {
            result = new Y_2(false, "barbers_instagram_photos(com.privovik.squire.data.features.barbers.storage.BarberInstagramPhotoEntity).\n Expected:\n" + infoBarbersInstagramPhotos + "\n Found:\n" + existingBarbersInstagramPhotos);
         }
      } else {
         result = new Y_2(false, "barbers(com.privovik.squire.data.features.barbers.storage.BarberEntity).\n Expected:\n" + infoBarbers + "\n Found:\n" + existingBarbers);
      }
    return result;
 }
}
