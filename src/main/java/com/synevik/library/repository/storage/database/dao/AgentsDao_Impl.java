/*
 * Reads and writes rows of the agents table through Room, and each operation suspends while
 * CoroutinesRoom runs it on Room's executor. Single-row inserts and deletes use adapters built
 * once in the constructor. Deletion by bare id uses a shared reusable statement. The full listing
 * uses a pooled query read into DAgent objects. Every write runs inside a transaction that commits
 * only if its statement finished without throwing.
 */
package com.synevik.library.repository.storage.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.synevik.library.repository.storage.database.models.chat.agents.DAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the agents table. Writes run in their own transactions.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AgentsDao_Impl implements AgentsDao {
    // The database that every statement and transaction below runs against; the adapters and the
    // shared statement are bound to it in the constructor.
    private final RoomDatabase database;
    private final EntityInsertionAdapter<DAgent> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<DAgent> deletionAdapter;
    private final SharedSQLiteStatement deleteAgentStatement;

    public AgentsDao_Impl(RoomDatabase database) {
        this.database = database;
        // INSERT OR REPLACE makes an agent whose id is already stored overwrite the old row
        // instead of failing, so inserting the same agent twice leaves one row.
        this.insertionAdapter = new EntityInsertionAdapter<DAgent>(database) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `agents` (`id`,`name`,`avatar`) VALUES (?,?,?)";
            }

            // Binds in the order of the query's placeholders (1 id, 2 name, 3 avatar); a null name
            // or avatar is stored as SQL NULL.
            public void bind(SupportSQLiteStatement statement, DAgent value) {
                statement.bindLong(1, (long) value.getId());
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                if (value.getAvatar() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getAvatar());
                }
            }
        };
        // Matches on the primary key only, so a DAgent with the right id and any name or avatar
        // deletes the row; an id that isn't stored changes nothing.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DAgent>(database) {
            public String createQuery() {
                return "DELETE FROM `agents` WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement statement, DAgent value) {
                statement.bindLong(1, (long) value.getId());
            }
        };
        // Compiled once and reused by deleteAgent: acquire hands out the statement and release
        // returns it for the next call.
        this.deleteAgentStatement = new SharedSQLiteStatement(database) {
            public String createQuery() {
                return "DELETE FROM agents WHERE id = ?";
            }
        };
    }

    @Override
    public Object insert(final DAgent entity, Continuation<? super Unit> continuation) {
        // Passing true runs the callable as a write on Room's transaction executor; the suspend
        // call finishes once the callable returns or throws.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // If the insert throws, setTransactionSuccessful is skipped and endTransaction in
                // the finally rolls the transaction back before the exception reaches the caller.
                database.beginTransaction();
                try {
                    insertionAdapter.insert(entity);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final DAgent entity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // Deletes the row whose primary key equals the entity's id; no matching row
                    // means zero rows changed and no error.
                    deletionAdapter.handle(entity);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAgent(final int id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is bound before the transaction opens and released in the outer
                // finally after endTransaction, so it is returned even when the delete throws.
                final SupportSQLiteStatement _stmt = deleteAgentStatement.acquire();
                _stmt.bindLong(1, (long) id);
                try {
                    database.beginTransaction();
                    try {
                        // An id with no row affects zero rows and is not treated as an error.
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteAgentStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAgents(Continuation<? super List<DAgent>> continuation) {
        final String _sql = "SELECT * FROM agents";
        // Pooled query with zero bind arguments; it is released together with the cursor in the
        // finally below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Lets cancelling the calling coroutine cancel the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false marks this as a plain read that is not wrapped in a transaction.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<DAgent>>() {
            @Override
            public List<DAgent> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column indexes are looked up once before the loop; a missing column throws
                    // instead of reading the wrong field.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
                    // Sized from the cursor's row count, so an empty table returns an empty list,
                    // never null.
                    final List<DAgent> _result = new ArrayList<DAgent>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
                        // isNull checks keep NULL columns as null instead of the cursor's default
                        // value.
                        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        final String _tmpAvatar = _cursor.isNull(_cursorIndexOfAvatar) ? null : _cursor.getString(_cursorIndexOfAvatar);
                        _result.add(new DAgent(_tmpId, _tmpName, _tmpAvatar));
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
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
