/*
 * Clears every payment card row when called, using the dao's shared delete-all statement inside a
 * transaction, and returns Unit.
 */
package com.privovik.squire.data.features.customers.storage;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

class PaymentCardsDao_Impl$7 implements Callable<Unit> {
    public final PaymentCardsDao_Impl dao;

    public PaymentCardsDao_Impl$7(PaymentCardsDao_Impl dao) {
        this.dao = dao;
    }

    @Override
    public final Unit call() {
        // The statement is acquired before the transaction and released in the outer finally, so
        // it goes back to the pool even when beginTransaction or the delete throws.
        SupportSQLiteStatement statement = this.dao.__preparedStmtOfDeleteAll.acquire();
        try {
            this.dao.__db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.dao.__db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.dao.__db.endTransaction();
            }
        } finally {
            this.dao.__preparedStmtOfDeleteAll.release(statement);
        }
    }
}
