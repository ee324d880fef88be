/*
 * Records and looks up per-customer knowledge-base history in two Room tables, DRatingHistory and
 * DViewingHistory, queried by article, customer and locale. Inserts go through insertion adapters
 * inside an explicit transaction. Lookups bind the three keys into a pooled RoomSQLiteQuery, run
 * through CoroutinesRoom with a cancellation signal, and return null when no row matches. A shared
 * DELETE statement removes every rating row of one customer. DeleteRatingCallable reaches it and
 * the database through static accessors: it acquires the statement, runs it in a transaction and
 * releases it in finally.
 */
package com.synevik.library.repository.storage.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.synevik.library.repository.storage.database.models.kb.rating.DRatingHistory;
import com.synevik.library.repository.storage.database.models.kb.viewers.DViewingHistory;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class KbDao_Impl implements KbDao {
    private final RoomDatabase database;
    // Writes DRatingHistory rows with the id exactly as the object holds it.
    private final EntityInsertionAdapter<DRatingHistory> ratingHistoryInsertionAdapter;
    // Writes DViewingHistory rows, turning an id of 0 into NULL.
    private final EntityInsertionAdapter<DViewingHistory> viewingHistoryInsertionAdapter;
    // Compiled once and reused; each use must pair acquire with release.
    private final SharedSQLiteStatement deleteRatingStatement;

    public KbDao_Impl(RoomDatabase database) {
        this.database = database;
        // The id is bound unchanged, so a rating with id 0 is stored with id 0, unlike the viewing
        // adapter below.
        this.ratingHistoryInsertionAdapter = new EntityInsertionAdapter<DRatingHistory>(database) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `DRatingHistory` (`id`,`article`,`type`,`customer`,`locale`) VALUES (?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement statement, DRatingHistory value) {
                // Int fields are widened to long because SQLite binding only takes longs for
                // integers.
                statement.bindLong(1, (long) value.getId());
                statement.bindLong(2, (long) value.getArticle());
                statement.bindLong(3, (long) value.getType());
                statement.bindLong(4, (long) value.getCustomer());
                statement.bindString(5, value.getLocale());
            }
        };
        this.viewingHistoryInsertionAdapter = new EntityInsertionAdapter<DViewingHistory>(database) {
            public String createQuery() {
                // nullif(?, 0) sends NULL for id 0, so when id is the table's integer primary key
                // SQLite picks the next id; for example id 0 becomes NULL and gets a fresh value,
                // while id 7 is written as 7 and replaces any row already holding 7.
                return "INSERT OR REPLACE INTO `DViewingHistory` (`id`,`article`,`customer`,`locale`) VALUES (nullif(?, 0),?,?,?)";
            }

            public void bind(SupportSQLiteStatement statement, DViewingHistory value) {
                statement.bindLong(1, (long) value.getId());
                statement.bindLong(2, (long) value.getArticle());
                statement.bindLong(3, (long) value.getCustomer());
                statement.bindString(4, value.getLocale());
            }
        };
        this.deleteRatingStatement = new SharedSQLiteStatement(database) {
            public String createQuery() {
                // Matches on customer alone, so one execution removes that customer's ratings for
                // every article and locale.
                return "DELETE FROM DRatingHistory  WHERE customer = ?";
            }
        };
    }

    // These static accessors let DeleteRatingCallable reach the private database and delete statement.
    public static RoomDatabase getDatabase(KbDao_Impl impl) {
        return impl.database;
    }

    public static SharedSQLiteStatement getDeleteRatingStatement(KbDao_Impl impl) {
        return impl.deleteRatingStatement;
    }

    @Override
    public Object insertRatingHistory(final DRatingHistory ratingHistory, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // The generated rowid is discarded; callers get only Unit.
                    ratingHistoryInsertionAdapter.insert(ratingHistory);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object findViewingHistory(int articleId, int customerId, String locale, Continuation<? super DViewingHistory> continuation) {
        // If several rows share the three keys, LIMIT 1 returns one of them in no defined order.
        final String _sql = "SELECT * FROM DViewingHistory WHERE article = ? AND customer = ? AND locale = ? LIMIT 1";
        // Three argument slots, filled in order: article at 1, customer at 2, locale at 3.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, (long) articleId);

        _argIndex = 2;
        _statement.bindLong(_argIndex, (long) customerId);

        _argIndex = 3;
        _statement.bindString(_argIndex, locale);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // A read outside a transaction; cancelling the coroutine cancels the query through the
        // signal.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<DViewingHistory>() {
            @Override
            public DViewingHistory call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Looked up by name because SELECT * fixes no column order here; an absent
                    // column throws.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfArticle = CursorUtil.getColumnIndexOrThrow(_cursor, "article");
                    final int _cursorIndexOfCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "customer");
                    final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
                    final DViewingHistory _result;
                    if (_cursor.moveToFirst()) {
                        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpArticle = _cursor.getInt(_cursorIndexOfArticle);
                        final int _tmpCustomer = _cursor.getInt(_cursorIndexOfCustomer);
                        final String _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
                        _result = new DViewingHistory(_tmpId, _tmpArticle, _tmpCustomer, _tmpLocale);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Cursor closed and pooled query released even when a getter throws.
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getRatingHistory(int articleId, int customerId, String locale, Continuation<? super Integer> continuation) {
        // Returns only the id, so the result is read from column 0 without a name lookup.
        final String _sql = "SELECT id FROM DRatingHistory WHERE article = ? AND customer = ? AND locale = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, (long) articleId);

        _argIndex = 2;
        _statement.bindLong(_argIndex, (long) customerId);

        _argIndex = 3;
        _statement.bindString(_argIndex, locale);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        // getInt would turn a NULL id into 0, so NULL is checked first and mapped
                        // to null.
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        // No matching rating row also yields null, so callers cannot tell an
                        // absent row from a NULL id.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertViewingHistory(final DViewingHistory viewingHistory, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // With OR REPLACE, a row that conflicts on a unique constraint is replaced,
                    // not rejected.
                    viewingHistoryInsertionAdapter.insert(viewingHistory);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object findRating(int articleId, int customerId, String locale, Continuation<? super Integer> continuation) {
        // Runs the same lookup as getRatingHistory and maps the id the same way: a missing row or
        // a NULL id gives null.
        final String _sql = "SELECT id FROM DRatingHistory WHERE article = ? AND customer = ? AND locale = ?  LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, (long) articleId);

        _argIndex = 2;
        _statement.bindLong(_argIndex, (long) customerId);

        _argIndex = 3;
        _statement.bindString(_argIndex, locale);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    // No type converters are required by this DAO
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    // Deletes all rating rows of customerId through the shared delete statement; both fields must
    // be set before call, since call reads dao without a check.
    static class DeleteRatingCallable implements Callable<Unit> {
        int customerId;

        KbDao_Impl dao;

        @Override
        public Unit call() throws Exception {
            // The statement is acquired and bound before the transaction opens, so release in the
            // outer finally covers every later failure.
            SupportSQLiteStatement stmt = KbDao_Impl.getDeleteRatingStatement(dao).acquire();
            stmt.bindLong(1, customerId);
            try {
                KbDao_Impl.getDatabase(dao).beginTransaction();
                try {
                    // Returns how many rows were removed, which is dropped here; a customer with
                    // no ratings deletes nothing and still succeeds.
                    stmt.executeUpdateDelete();
                    KbDao_Impl.getDatabase(dao).setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Without setTransactionSuccessful having run, this rolls the delete back.
                    KbDao_Impl.getDatabase(dao).endTransaction();
                }
            } finally {
                // The statement goes back to the shared holder after the transaction ends, whether
                // the delete succeeded or threw.
                KbDao_Impl.getDeleteRatingStatement(dao).release(stmt);
            }

        }

    }
}
