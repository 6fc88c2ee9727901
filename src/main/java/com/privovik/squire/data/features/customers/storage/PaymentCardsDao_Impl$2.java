/*
 * Deletes one payment_cards row matched by the entity's id. bind fills the single placeholder from
 * that id, so no other field of the entity affects which row goes.
 */
package com.privovik.squire.data.features.customers.storage;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

class PaymentCardsDao_Impl$2 extends EntityDeletionOrUpdateAdapter {
    @Override
    public final String createQuery() {
        return "DELETE FROM `payment_cards` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        statement.bindString(1, ((PaymentCardEntity) o).id);
    }

    public PaymentCardsDao_Impl$2(RoomDatabase database) {
        super(database);
    }
}
