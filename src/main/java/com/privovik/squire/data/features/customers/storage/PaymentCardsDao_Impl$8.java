/*
 * Reads the payment cards matched by an already bound query and maps each cursor row to a
 * PaymentCardEntity. The caller binds the query and hands it over; this callable then owns it and
 * releases it once the read ends, whether or not the read succeeds.
 */
package com.privovik.squire.data.features.customers.storage;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class PaymentCardsDao_Impl$8 implements Callable<List<? extends PaymentCardEntity>> {
    public final PaymentCardsDao_Impl dao;
    public final RoomSQLiteQuery statement;

    public PaymentCardsDao_Impl$8(PaymentCardsDao_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final List<? extends PaymentCardEntity> call() {
        RoomDatabase db = this.dao.__db;
        // The query runs inside a transaction.
        db.beginTransaction();
        ArrayList<PaymentCardEntity> list;
        try {
            Cursor cursor = DBUtil.query(db, this.statement, false);
            try {
                // Column positions are looked up by name once, before the loop; a missing column
                // throws instead of reading the wrong field.
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int customerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customerId");
                int brandIndex = CursorUtil.getColumnIndexOrThrow(cursor, "brand");
                int isDefaultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDefault");
                int last4Index = CursorUtil.getColumnIndexOrThrow(cursor, "last4");
                int expirationMonthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expirationMonth");
                int expirationYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expirationYear");
                // Sized to the row count so the list need not grow while rows are added.
                list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    // A brand text with no matching constant makes convertStringToBrand throw,
                    // which leaves the transaction unmarked so it ends without success; isDefault
                    // is true for any nonzero integer, e.g. 1.
                    list.add(new PaymentCardEntity(cursor.getString(idIndex), cursor.getString(customerIdIndex), PaymentCardsDao_Impl.convertStringToBrand(this.dao, cursor.getString(brandIndex)), cursor.getInt(isDefaultIndex) != 0, cursor.getString(last4Index), cursor.getInt(expirationMonthIndex), cursor.getInt(expirationYearIndex)));
                }
                db.setTransactionSuccessful();
            } finally {
                cursor.close();
                this.statement.release();
            }
        } finally {
            db.endTransaction();
        }
        return list;
    }
}
