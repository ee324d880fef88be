package com.synevik.library.repository.storage.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Deletes all rating rows for customerId. Both fields must be set before call runs.
 */
class KbDao_Impl$6 implements Callable<Unit> {
    int customerId;

    KbDao_Impl dao;

    @Override
    public Unit call() throws Exception {
        // The statement is acquired outside the transaction and released in the outer finally,
        // even when the delete throws.
        SupportSQLiteStatement stmt = KbDao_Impl.getDeleteRatingStatement(dao).acquire();
        stmt.bindLong(1, customerId);
        try {
            KbDao_Impl.getDatabase(dao).beginTransaction();
            try {
                stmt.executeUpdateDelete();
                KbDao_Impl.getDatabase(dao).setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                KbDao_Impl.getDatabase(dao).endTransaction();
            }
        } finally {
            KbDao_Impl.getDeleteRatingStatement(dao).release(stmt);
        }

    }

}
