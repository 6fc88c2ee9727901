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

import h4.D_2;
import h4.Z_2;
import h4.n_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import l4.g_2;
import l4.h_2;
import l4.i_2;
import l4.k;

/**
 * Database over six tables. Each DAO is built lazily, at most once per database instance, and kept
 * in its field.
 */
public final class SquireDatabase_Impl extends SquireDatabase {

    public static final int VERSION;
    /**
     * The DAO fields are volatile so the unlocked first check in each getter sees a fully
     * constructed DAO published by another thread.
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
    public final D_2 d() {
        // These six table names must match the tables created and dropped in
        // SquireDatabase_Impl$1; keep the lists in step.
        return new D_2(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0),
                "barbers", "barbers_instagram_photos", "payment_cards", "services_v2",
                "recent_search", "location_filter");
    }

    @Override
    public final k e(n_2 configuration) {
        // Schema identity hash and legacy hash checked when the database is opened
        Z_2 delegate = new Z_2(configuration, new SquireDatabase_Impl$1(this), "d3ec2157b02c5ca01737b5f5d5850fa1", "fb5776ec042d8e02fb69e68e519378bd");
        i_2.f.getClass();
        android.content.Context context = configuration.a;
        g_2 helperBuilder = h_2.a(context);
        // Both fields are set before helperBuilder.a() runs, so the built config carries the
        // delegate holding the schema hashes.
        helperBuilder.b = configuration.b;
        helperBuilder.c = delegate;
        i_2 helperConfig = helperBuilder.a();
        return configuration.c.a(helperConfig);

    }

    @Override
    public final List g(LinkedHashMap autoMigrationSpecs) {
        // The specs map is ignored; an empty list is always returned.
        return new ArrayList();
    }

    @Override
    public final Set i() {
        return new HashSet();
    }

    @Override
    public final Map j() {
        // Each DAO interface maps to an empty list. A new DAO needs its own entry here.
        Map typeConvertersMap = new HashMap();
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
        // Double-checked locking: the fast path skips the lock once the DAO exists. The second
        // null check inside synchronized stops two threads that both saw null from building two
        // instances. The same pattern repeats in every getter below.
        if (barbersQueryDao != null) {
            return barbersQueryDao;
        } else {
            Object res;
            synchronized (this) {
                if (barbersQueryDao == null) {
                    barbersQueryDao = new BarbersQueryDao_Impl(this);
                }
                // res is read inside the lock, so the value returned is the one stored under it.
                res = barbersQueryDao;
            }
            return (BarbersQueryDao)res;
        }
    }

    @Override
    public final BarbersSyncDao getBarbersSyncDao() {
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
}
