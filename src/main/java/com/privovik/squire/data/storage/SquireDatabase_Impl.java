/*
 * Concrete Room database for the six tables described by SquireDatabase_Impl$1: it wires that
 * delegate into the SQLite open helper along with the schema hashes, tells the invalidation
 * tracker which tables to watch, and hands out one lazily built DAO of each kind. The DAO getters
 * lock on the database instance itself, so concurrent first calls are serialised. clearAllTables
 * empties every table in one transaction, then checkpoints and compacts the file. The delegate
 * reaches back through callbacks and onOpened when the database is dropped, created or opened.
 */
package com.privovik.squire.data.storage;

import com.privovik.squire.data.features.barbers.storage.BarbersQueryDao;
import com.privovik.squire.data.features.barbers.storage.BarbersQueryDao_Impl;
import com.privovik.squire.data.features.barbers.storage.BarbersSyncDao;
import com.privovik.squire.data.features.barbers.storage.BarbersSyncDao_Impl;
import com.privovik.squire.data.features.customers.storage.PaymentCardsDao;
import com.privovik.squire.data.features.customers.storage.PaymentCardsDao_Impl;
import com.privovik.squire.data.features.search.storage.RecentSearchDao;
import com.privovik.squire.data.features.search.storage.RecentSearchDao_Impl;
import com.privovik.squire.data.features.search.storage.location.LocationFilterDao;
import com.privovik.squire.data.features.search.storage.location.LocationFilterDao_Impl;
import com.privovik.squire.data.features.services.storage.ServicesDao;
import com.privovik.squire.data.features.services.storage.ServicesDao_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class SquireDatabase_Impl extends SquireDatabase {

    public static final int VERSION;
    /**
     * Volatile, so a DAO published inside the synchronized block is seen fully built by threads
     * that take the unlocked fast path.
     */
    public volatile BarbersQueryDao_Impl barbersQueryDao;
    public volatile BarbersSyncDao_Impl barbersSyncDao;
    public volatile LocationFilterDao_Impl locationFilterDao;
    public volatile PaymentCardsDao_Impl paymentCardsDao;
    public volatile RecentSearchDao_Impl recentSearchDao;
    public volatile ServicesDao_Impl servicesDao;

    static {
        VERSION = 0;
    }

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views; the listed names are the tables
        // whose changes the tracker reports to observers.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0),
                "barbers", "barbers_instagram_photos", "payment_cards", "services_v2",
                "recent_search", "location_filter");
    }

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema identity hash and legacy hash checked when the database is opened
        RoomOpenHelper delegate = new RoomOpenHelper(configuration, new SquireDatabase_Impl$1(this), "d3ec2157b02c5ca01737b5f5d5850fa1", "fb5776ec042d8e02fb69e68e519378bd");
        // The first hash must match the one createAllTables stores in room_master_table, otherwise
        // opening an existing file fails Room's identity check.
        android.content.Context context = configuration.context;
        SupportSQLiteOpenHelper.Configuration.Builder helperBuilder = SupportSQLiteOpenHelper.Configuration.builder(context);
        // Both are set before helperBuilder.build() runs, so the built config carries the
        // delegate holding the schema hashes.
        helperBuilder.name(configuration.name);
        helperBuilder.callback(delegate);
        SupportSQLiteOpenHelper.Configuration helperConfig = helperBuilder.build();
        // The configured factory builds the actual helper, and RoomOpenHelper, installed as its
        // callback, drives the delegate's create, migrate, validate and open steps.
        return configuration.sqliteOpenHelperFactory.create(helperConfig);

    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are declared, and accordingly no specs are required below.
        return new ArrayList();
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO maps to an empty list, telling Room that none of them needs a type converter
        // instance.
        Map<Class<?>, List<Class<?>>> typeConvertersMap = new HashMap<>();
        typeConvertersMap.put(BarbersQueryDao.class, Collections.emptyList());
        typeConvertersMap.put(BarbersSyncDao.class, Collections.emptyList());
        typeConvertersMap.put(PaymentCardsDao.class, Collections.emptyList());
        typeConvertersMap.put(ServicesDao.class, Collections.emptyList());
        typeConvertersMap.put(RecentSearchDao.class, Collections.emptyList());
        typeConvertersMap.put(LocationFilterDao.class, Collections.emptyList());
        return typeConvertersMap;
    }

    @Override
    public final BarbersQueryDao getBarbersQueryDao() {
        // Double-checked locking: the volatile read skips the lock once the DAO exists, and the
        // second test inside the lock makes two threads that both passed the first check still
        // create only one instance.
        if (barbersQueryDao != null) {
            return barbersQueryDao;
        } else {
            Object res;
            synchronized (this) {
                if (barbersQueryDao == null) {
                    barbersQueryDao = new BarbersQueryDao_Impl(this);
                }
                res = barbersQueryDao;
            }
            return (BarbersQueryDao)res;
        }
    }

    @Override
    public final BarbersSyncDao getBarbersSyncDao() {
        // Same lazy, locked creation as getBarbersQueryDao; the remaining getters repeat it for
        // their own fields.
        if (barbersSyncDao != null) {
            return barbersSyncDao;
        } else {
            Object res;
            synchronized (this) {
                if (barbersSyncDao == null) {
                    barbersSyncDao = new BarbersSyncDao_Impl(this);
                }
                res = barbersSyncDao;
            }
            return (BarbersSyncDao)res;
        }
    }

    @Override
    public final LocationFilterDao getLocationFilterDao() {
        if (locationFilterDao != null) {
            return locationFilterDao;
        } else {
            Object res;
            synchronized (this) {
                if (locationFilterDao == null) {
                    locationFilterDao = new LocationFilterDao_Impl(this);
                }
                res = locationFilterDao;
            }
            return (LocationFilterDao)res;
        }
    }

    @Override
    public final PaymentCardsDao getPaymentCardsDao() {
        if (paymentCardsDao != null) {
            return paymentCardsDao;
        } else {
            Object res;
            synchronized (this) {
                if (paymentCardsDao == null) {
                    paymentCardsDao = new PaymentCardsDao_Impl(this);
                }
                res = paymentCardsDao;
            }
            return (PaymentCardsDao)res;
        }
    }

    @Override
    public final RecentSearchDao getRecentSearchDao() {
        if (recentSearchDao != null) {
            return recentSearchDao;
        } else {
            Object res;
            synchronized (this) {
                if (recentSearchDao == null) {
                    recentSearchDao = new RecentSearchDao_Impl(this);
                }
                res = recentSearchDao;
            }
            return (RecentSearchDao)res;
        }
    }

    @Override
    public final ServicesDao getServicesDao() {
        if (servicesDao != null) {
            return servicesDao;
        } else {
            Object res;
            synchronized (this) {
                if (servicesDao == null) {
                    servicesDao = new ServicesDao_Impl(this);
                }
                res = servicesDao;
            }
            return (ServicesDao)res;
        }
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, since the deletes and the VACUUM below block.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            // Foreign key checks wait until commit, so the delete order does not matter and
            // barbers can be emptied before its photo rows without an interim violation.
            db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            for (String table : new String[]{"barbers", "barbers_instagram_photos", "payment_cards", "services_v2", "recent_search", "location_filter"}) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            // Without this mark, endTransaction rolls every delete back.
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // A full WAL checkpoint moves committed pages into the main file before compaction;
            // the returned cursor is closed at once because only the side effect is wanted.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so the step is skipped while an outer
            // transaction is still open and the file stays uncompacted.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    // SquireDatabase_Impl$1 stands outside this class, so it reaches RoomDatabase's protected members here.
    List<? extends RoomDatabase.Callback> callbacks() {
        return mCallbacks;
    }

    void onOpened(SupportSQLiteDatabase db) {
        // Called from the delegate's onOpen, before user callbacks: it keeps the connection for
        // RoomDatabase and starts the invalidation tracker on it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }
}
