/*
 * Stores payment cards in the payment_cards table through Room. Suspend methods wrap their work in
 * callables run by CoroutinesRoom.execute: insertAll uses the insertion adapter, deleteAll the
 * shared delete-all statement, and getByCustomerId a pooled query that the callable releases.
 * deleteById runs synchronously on the calling thread. Brands are written as text by the insertion
 * adapter and turned back into constants by convertStringToBrand, so the two sets of names must
 * match.
 */
package com.privovik.squire.data.features.customers.storage;

import android.os.CancellationSignal;

import com.privovik.common.data.payment.cards.PaymentCard;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

public final class PaymentCardsDao_Impl implements PaymentCardsDao {
    /**
     * Database shared with the callables, which reach these fields directly to open transactions
     * and acquire statements.
     */
    public final RoomDatabase __db;
    public final EntityInsertionAdapter __insertionAdapterOfPaymentCardEntity;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    public final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public PaymentCardsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE lets a row with an existing id overwrite the old one rather than fail,
        // so insertAll acts as an upsert.
        this.__insertionAdapterOfPaymentCardEntity = new EntityInsertionAdapter(__db) {
            @Override
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `payment_cards` (`id`,`customerId`,`brand`,`isDefault`,`last4`,`expirationMonth`,`expirationYear`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object o) {
                PaymentCardEntity paymentCardEntity = (PaymentCardEntity) o;
                statement.bindString(1, paymentCardEntity.id);
                statement.bindString(2, paymentCardEntity.customerId);
                PaymentCard.Brand brand = paymentCardEntity.brand;
                String brandName;
                // The stored text is picked by the constant's ordinal position, e.g. position 9 is
                // written as "VISA"; reading maps the text back by name.
                switch (brand.ordinal()) {
                    case 0:
                        brandName = "AMEX";
                        break;
                    case 1:
                        brandName = "AMERICAN_EXPRESS";
                        break;
                    case 2:
                        brandName = "APPLE_PAY";
                        break;
                    case 3:
                        brandName = "DINERS_CLUB";
                        break;
                    case 4:
                        brandName = "DISCOVER";
                        break;
                    case 5:
                        brandName = "GOOGLE_PAY";
                        break;
                    case 6:
                        brandName = "JCB";
                        break;
                    case 7:
                        brandName = "MASTER_CARD";
                        break;
                    case 8:
                        brandName = "UNION_PAY";
                        break;
                    case 9:
                        brandName = "VISA";
                        break;
                    case 10:
                        brandName = "UNKNOWN";
                        break;
                    default:
                        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + brand);
                }
                statement.bindString(3, brandName);
                // SQLite has no boolean type, so the flag is stored as 1 or 0; the reader treats
                // any nonzero value as true.
                statement.bindLong(4, paymentCardEntity.isDefault ? 1L : 0L);
                statement.bindString(5, paymentCardEntity.last4);
                statement.bindLong(6, paymentCardEntity.expirationMonth);
                statement.bindLong(7, paymentCardEntity.expirationYear);
            }
        };
        // The deletion adapter is created but never kept.
        new PaymentCardsDao_Impl$2(__db);
        this.__preparedStmtOfDeleteAll = new PaymentCardsDao_Impl$3(__db);
        this.__preparedStmtOfDeleteById = new PaymentCardsDao_Impl$4(__db);
    }

    /**
     * Inverse of the brand switch in the insertion adapter. Text outside the listed names, such as
     * a lowercase "visa", throws IllegalArgumentException, and a null value throws
     * NullPointerException from the string switch.
     */
    public static PaymentCard.Brand convertStringToBrand(PaymentCardsDao_Impl dao, String value) {
        switch (value) {
            case "UNION_PAY":
                return PaymentCard.Brand.UNION_PAY;
            case "GOOGLE_PAY":
                return PaymentCard.Brand.GOOGLE_PAY;
            case "MASTER_CARD":
                return PaymentCard.Brand.MASTER_CARD;
            case "DINERS_CLUB":
                return PaymentCard.Brand.DINERS_CLUB;
            case "JCB":
                return PaymentCard.Brand.JCB;
            case "AMEX":
                return PaymentCard.Brand.AMEX;
            case "VISA":
                return PaymentCard.Brand.VISA;
            case "UNKNOWN":
                return PaymentCard.Brand.UNKNOWN;
            case "APPLE_PAY":
                return PaymentCard.Brand.APPLE_PAY;
            case "DISCOVER":
                return PaymentCard.Brand.DISCOVER;
            case "AMERICAN_EXPRESS":
                return PaymentCard.Brand.AMERICAN_EXPRESS;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(value));
        }
    }

    @Override
    public final Object deleteAll(Continuation continuation) {
        // Hands the callable to Room's coroutine runner with the in-transaction flag set; the
        // result reaches the caller through the continuation.
        return CoroutinesRoom.execute(this.__db, true, new PaymentCardsDao_Impl$7(this), continuation);
    }

    @Override
    public final Object getByCustomerId(String customerId, Continuation continuation) {
        // The query is taken from Room's pool with one argument slot; the callable releases it
        // after reading, not this method.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM payment_cards WHERE customerId = ?", 1);
        query.bindString(1, customerId);
        // The cancellation signal lets Room abort the read if the calling coroutine is cancelled.
        return CoroutinesRoom.execute(this.__db, true, new CancellationSignal(), new PaymentCardsDao_Impl$8(this, query), continuation);
    }

    @Override
    public final void deleteById(String id) {
        // Throws when called on the main thread, because this method blocks while the delete runs.
        this.__db.assertNotMainThread();
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteById.acquire();
        // The id fills the statement's single placeholder; an id that matches no row deletes
        // nothing and does not throw.
        statement.bindString(1, id);
        try {
            this.__db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            // Released in the outer finally so the shared statement is returned even when the
            // transaction fails.
            this.__preparedStmtOfDeleteById.release(statement);
        }
    }

    @Override
    public final Object insertAll(List list, Continuation continuation) {
        // All inserts run in one transaction inside the callable; an empty list commits without
        // writing any rows.
        return CoroutinesRoom.execute(this.__db, true, new PaymentCardsDao_Impl$5(this, list), continuation);
    }
}
