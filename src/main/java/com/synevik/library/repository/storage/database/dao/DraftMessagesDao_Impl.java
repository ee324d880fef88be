/*
 * Keeps one draft text per conversation in draft_messages through Room. Suspend calls save, delete
 * and look up a single draft. Flows query again whenever Room reports the table changed. Saves and
 * deletes each run in their own transaction, the one-off lookup is a cancellable read, and every
 * read maps rows through readRow. The watch queries hold their pooled statement for as long as the
 * Flow's callable lives, because the same query runs again on every change.
 */
package com.synevik.library.repository.storage.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.synevik.library.repository.storage.database.models.chat.draft.DDraftMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for draft messages, one per chat. The watch queries emit again on every change of the
 * draft_messages table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DraftMessagesDao_Impl implements DraftMessagesDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<DDraftMessage> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<DDraftMessage> deletionAdapter;

    public DraftMessagesDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<DDraftMessage>(database) {
            public String createQuery() {
                // conversationId is the primary key, so saving a draft for a conversation that
                // already has one replaces its text; there is never more than one row per
                // conversation.
                return "INSERT OR REPLACE INTO `draft_messages` (`conversationId`,`message`) VALUES (?,?)";
            }

            public void bind(SupportSQLiteStatement statement, DDraftMessage value) {
                statement.bindLong(1, (long) value.getConversationId());
                // The message is bound without a null check, matching the non-null String declared
                // in DDraftMessage.
                statement.bindString(2, value.getMessage());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DDraftMessage>(database) {
            public String createQuery() {
                // Deletes by conversation only; the message text in the passed draft plays no
                // part.
                return "DELETE FROM `draft_messages` WHERE `conversationId` = ?";
            }

            public void bind(SupportSQLiteStatement statement, DDraftMessage value) {
                statement.bindLong(1, (long) value.getConversationId());
            }
        };
    }

    @Override
    public Object insert(final DDraftMessage entity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // If the insert throws, setTransactionSuccessful is skipped and endTransaction
                // rolls the transaction back before the exception reaches the caller.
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
    public Object delete(final DDraftMessage entity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // Deleting a conversation that has no draft changes no rows and does not
                    // throw.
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
    public Object getDraftMessage(final int id, Continuation<? super DDraftMessage> continuation) {
        final String _sql = "SELECT * FROM draft_messages WHERE conversationId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Bound before the query runs: an id of 7 selects only the draft of conversation 7.
        _statement.bindLong(1, (long) id);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<DDraftMessage>() {
            @Override
            public DDraftMessage call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // moveToFirst is false on an empty cursor, so a conversation without a draft
                    // gives null.
                    return _cursor.moveToFirst() ? readRow(_cursor) : null;
                } finally {
                    _cursor.close();
                    // Released right after the single read, since this query is never run again.
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Flow<DDraftMessage> watchDraftMessagesFor(final int id) {
        final String _sql = "SELECT * FROM draft_messages WHERE conversationId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, (long) id);
        // Room runs the callable again whenever draft_messages is invalidated, and the Flow emits
        // the current draft, or null, after each write to the table.
        return CoroutinesRoom.createFlow(database, false, new String[]{"draft_messages"}, new Callable<DDraftMessage>() {
            @Override
            public DDraftMessage call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    return _cursor.moveToFirst() ? readRow(_cursor) : null;
                } finally {
                    // Only the cursor is closed here; the statement has to survive for the next
                    // run.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled statement when the garbage collector finalizes the callable,
                // which can only happen once nothing references the Flow's callable any more.
                _statement.release();
            }
        });
    }

    @Override
    public Flow<List<DDraftMessage>> watchDraftMessages() {
        final String _sql = "SELECT * FROM draft_messages";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.createFlow(database, false, new String[]{"draft_messages"}, new Callable<List<DDraftMessage>>() {
            @Override
            public List<DDraftMessage> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Sized to the row count, so an empty table emits an empty list.
                    final List<DDraftMessage> _result = new ArrayList<DDraftMessage>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(readRow(_cursor));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Maps the cursor's current row without moving the cursor; it looks up both column indexes on
    // each call and throws if either is missing.
    private static DDraftMessage readRow(Cursor cursor) {
        final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(cursor, "conversationId");
        final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(cursor, "message");
        // The message is read with getString and no isNull check; the entity declares it non-null.
        return new DDraftMessage(cursor.getInt(_cursorIndexOfConversationId), cursor.getString(_cursorIndexOfMessage));
    }

    // No type converters are required by this DAO
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
