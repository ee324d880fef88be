/*
 * Maps DFile objects to rows of the DFile table through Room, with uri as the column that updates,
 * deletes and lookups match on. The constructor builds three statement adapters:
 * insert-or-replace, update and delete. The write adapters bind a DFile's seven fields in column
 * order, and the shared Converters instance turns status into a string on the way in and back into
 * a DFile.Status when getFile reads a row. The insert, delete and read methods hand a Callable and
 * the caller's Continuation to CoroutinesRoom.execute. Writes open their own transaction and end
 * it in finally, and updateFileStatus runs the interface's default body inside withTransaction.
 */
package com.synevik.library.repository.storage.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.synevik.library.repository.storage.database.converters.Converters;
import com.synevik.library.repository.storage.database.models.chat.files.DFile;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FilesDao_Impl implements FilesDao {
    // Shared by all three adapters, every transaction and the getFile query.
    private final RoomDatabase database;
    // INSERT OR REPLACE makes SQLite delete any row that conflicts on a unique constraint and
    // write the new one, so an insert never fails on such a conflict.
    private final EntityInsertionAdapter<DFile> insertionAdapter;
    // Despite its type name, this adapter issues an UPDATE matched on uri, not a delete.
    private final EntityDeletionOrUpdateAdapter<DFile> deletionOrUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter<DFile> deletionAdapter;

    // One instance serves the status binding in both write adapters and the status parsing in
    // getFile.
    private final Converters converters = new Converters();

    public FilesDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<DFile>(database) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `DFile` (" + "`uri`," + "`name`,"
                        + "`cdnName`," + "`size`," + "`url`," + "`type`,"
                        + "`status`)" + " VALUES (?,?,?,?,?,?,?)";
            }

            // Placeholder indices must follow the column list in createQuery: uri is 1, size is
            // the only long at 4, and status is 7.
            public void bind(SupportSQLiteStatement statement, DFile value) {
                statement.bindString(1, value.getUri());
                statement.bindString(2, value.getName());
                statement.bindString(3, value.getCdnName());
                statement.bindLong(4, value.getSize());
                statement.bindString(5, value.getUrl());
                statement.bindString(6, value.getType());

                // Status is stored as the converter's string.
                String _tmpStatus = converters.statusToString(value.getStatus());
                statement.bindString(7, _tmpStatus);
            }
        };
        this.deletionOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<DFile>(database) {
            public String createQuery() {
                // UPDATE OR ABORT stops the statement on a constraint violation, and a uri with no
                // row simply changes nothing.
                return "UPDATE OR ABORT `DFile` SET `uri` = ?,`name` = ?,`cdnName` = ?,`size` = ?,`url` = ?,`type` = ?,`status` = ? WHERE `uri` = ?";
            }

            public void bind(SupportSQLiteStatement statement, DFile value) {
                statement.bindString(1, value.getUri());
                statement.bindString(2, value.getName());
                statement.bindString(3, value.getCdnName());
                statement.bindLong(4, value.getSize());
                statement.bindString(5, value.getUrl());
                statement.bindString(6, value.getType());

                String _tmpStatus = converters.statusToString(value.getStatus());
                statement.bindString(7, _tmpStatus);
                // The WHERE placeholder takes the same uri as column 1, so this adapter rewrites
                // every other field but can never move a row to a new uri.
                statement.bindString(8, value.getUri());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DFile>(database) {
            public String createQuery() {
                return "DELETE FROM `DFile` WHERE `uri` = ?";
            }

            public void bind(SupportSQLiteStatement statement, DFile value) {
                // Only uri is bound, so every other field of the passed DFile is ignored when
                // choosing the row to delete.
                statement.bindString(1, value.getUri());
            }
        };
    }

    @Override
    public Object insertFile(final DFile file, Continuation<? super Long> continuation) {
        // The true flag asks Room to run the Callable as a transaction; the Callable still opens
        // one itself so the insert and its commit happen together.
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                database.beginTransaction();
                try {
                    // Returns the SQLite rowid of the written row.
                    Long _result = insertionAdapter.insertAndReturnId(file);
                    // Must run before endTransaction; without it endTransaction rolls the insert
                    // back.
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteFile(final DFile file, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // The count of deleted rows is dropped, so deleting a uri that has no row is
                    // not an error.
                    deletionAdapter.handle(file);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertFiles(final List<DFile> files, Continuation<? super List<Long>> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                database.beginTransaction();
                try {
                    // One rowid per input file, in list order, and because all inserts share this
                    // transaction a failure part-way leaves none of them written.
                    List<Long> _result = insertionAdapter.insertAndReturnIdsList(files);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateFileStatus(String str, DFile.Status status, Continuation<? super Unit> continuation) {
        // Runs the interface's default implementation inside a database transaction
        return RoomDatabaseKt.withTransaction(database,
                transactionContinuation -> FilesDao.DefaultImpls.updateFileStatus(FilesDao_Impl.this, str, status, transactionContinuation),
                continuation);
    }

    @Override
    public Object getFile(final String uri, Continuation<? super DFile> continuation) {
        // The row of this uri, whatever its status; an unknown uri yields null.
        final String _sql = "SELECT * FROM DFile WHERE uri = ? LIMIT 1";
        // Takes a pooled query with one argument slot; it must go back through release, done in
        // the finally below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, uri);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // False means a plain read outside a transaction, and the cancellation signal lets
        // cancelling the coroutine abort the running query.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<DFile>() {
            @Override
            public DFile call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Columns are found by name because SELECT * fixes no order in this code; a
                    // missing column throws instead of reading the wrong field.
                    final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCdnName = CursorUtil.getColumnIndexOrThrow(_cursor, "cdnName");
                    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final DFile _result;
                    // LIMIT 1 leaves at most one row, so moveToFirst alone decides between a DFile
                    // and null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpUri = _cursor.getString(_cursorIndexOfUri);
                        final String _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpCdnName = _cursor.getString(_cursorIndexOfCdnName);

                        final long _tmpSize;
                        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                        final String _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        final String _tmpType = _cursor.getString(_cursorIndexOfType);
                        final String _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        final DFile.Status _tmpStatus_1 = converters.stringToStatus(_tmpStatus);
                        _result = new DFile(_tmpUri, _tmpName, _tmpCdnName, _tmpSize, _tmpUrl, _tmpType, _tmpStatus_1);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed before the statement returns to the pool, and both
                    // happen even when reading a column throws.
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
}
