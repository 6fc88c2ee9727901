/*
 * Shared statement that empties the payment_cards table. It has no placeholders, so callers
 * acquire it, execute it and release it without binding anything.
 */
package com.privovik.squire.data.features.customers.storage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class PaymentCardsDao_Impl$3 extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM payment_cards";
    }

    public PaymentCardsDao_Impl$3(RoomDatabase database) {
        super(database);
    }
}
