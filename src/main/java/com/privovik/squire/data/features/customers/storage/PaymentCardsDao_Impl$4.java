/*
 * Shared statement that deletes the payment_cards row whose id equals its one placeholder, which
 * callers must bind at index 1 before executing.
 */
package com.privovik.squire.data.features.customers.storage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class PaymentCardsDao_Impl$4 extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM payment_cards WHERE id = ?";
    }

    public PaymentCardsDao_Impl$4(RoomDatabase database) {
        super(database);
    }
}
