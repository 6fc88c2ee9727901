/*
 * Inserts a list of payment card entities in one transaction when called, and returns Unit to the
 * coroutine runner that invokes it.
 */
package com.privovik.squire.data.features.customers.storage;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

class PaymentCardsDao_Impl$5 implements Callable<Unit> {
    public final PaymentCardsDao_Impl dao;
    public final List entities;

    public PaymentCardsDao_Impl$5(PaymentCardsDao_Impl dao, List entities) {
        this.dao = dao;
        this.entities = entities;
    }

    @Override
    public final Unit call() {
        this.dao.__db.beginTransaction();
        try {
            this.dao.__insertionAdapterOfPaymentCardEntity.insert(this.entities);
            // The transaction is marked successful only after every row is written; if insert
            // throws, endTransaction rolls back and none of the list is kept.
            this.dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.__db.endTransaction();
        }
    }
}
