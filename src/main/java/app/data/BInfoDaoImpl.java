/*
 * Implements the BInfo table operations on top of a RoomDatabase using hand-bound SQL. The
 * constructor builds one insertion adapter, one delete adapter, one update adapter and a shared
 * delete-all statement. Every write wraps its adapter call in beginTransaction,
 * setTransactionSuccessful and endTransaction, so a thrown exception rolls the change back. The
 * three queries take a pooled RoomSQLiteQuery and read every column of each row into a new BInfo.
 * They always close the cursor and release the query in finally.
 */
package app.data;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.zalsaren.yspmy.model.data.bean.BInfo;

import java.util.ArrayList;
import java.util.List;

public class BInfoDaoImpl implements BInfoDao {
    /**
     * All transactions and statement compilation go through this database; every adapter below is
     * bound to it.
     */
    private final RoomDatabase database;

    /**
     * Writes BInfo rows with INSERT OR REPLACE and is shared by insertEntity and insertAll.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Deletes by bid alone; all other fields of the passed BInfo are ignored.
     */
    private final EntityDeletionOrUpdateAdapter deleteAdapter;

    /**
     * Rewrites every column of the row whose bid matches the entity's bid.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * A compiled DELETE FROM BInfo that deleteAll acquires and releases on each call so it can be
     * reused.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public BInfoDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<BInfo>(database) {
            public String createQuery() {
                // nullif(?, 0) stores a bid of 0 as NULL, so SQLite picks the key when bid is an
                // integer primary key. Example: inserting bid 0 adds a new row, while inserting
                // bid 7 when row 7 exists replaces that row through OR REPLACE.
                return "INSERT OR REPLACE INTO `BInfo`(`bid`,`position`,`iconUrl`,`herfUrl`,`methodType`,`title`,`useState`,`packageName`,`prefix`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BInfo value) {
                // Indexes 1 to 9 follow the column order in createQuery, so any change to the
                // column list must be mirrored here.
                stmt.bindLong(1, value.bid);
                stmt.bindLong(2, value.position);
                // Each nullable string is checked and bound as SQL NULL instead of being passed to
                // bindString.
                if (value.iconUrl == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.iconUrl);
                }
                if (value.herfUrl == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.herfUrl);
                }
                // The int fields are widened to long for bindLong.
                stmt.bindLong(5, value.methodType);
                if (value.title == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.title);
                }
                stmt.bindLong(7, value.useState);
                if (value.packageName == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.packageName);
                }
                if (value.prefix == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.prefix);
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<BInfo>(database) {
            public String createQuery() {
                return "DELETE FROM `BInfo` WHERE `bid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BInfo value) {
                // Only the single key placeholder is bound.
                stmt.bindLong(1, value.bid);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<BInfo>(database) {
            public String createQuery() {
                // OR ABORT stops the statement on a constraint violation. The tenth placeholder is
                // the WHERE key, so bid is written back to its own value.
                return "UPDATE OR ABORT `BInfo` SET `bid` = ?,`position` = ?,`iconUrl` = ?,`herfUrl` = ?,`methodType` = ?,`title` = ?,`useState` = ?,`packageName` = ?,`prefix` = ? WHERE `bid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BInfo value) {
                stmt.bindLong(1, value.bid);
                stmt.bindLong(2, value.position);
                if (value.iconUrl == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.iconUrl);
                }
                if (value.herfUrl == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.herfUrl);
                }
                stmt.bindLong(5, value.methodType);
                if (value.title == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.title);
                }
                stmt.bindLong(7, value.useState);
                if (value.packageName == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.packageName);
                }
                if (value.prefix == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.prefix);
                }
                // Binds the same bid as index 1. Example: an entity with bid 5 binds 5 at both 1
                // and 10 and updates row 5 in place; if no row 5 exists, nothing changes.
                stmt.bindLong(10, value.bid);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM BInfo";
            }
        };
    }

    public void insertEntity(BInfo info) {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls back.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(info);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public void insertAll(List<BInfo> infos) {
        this.database.beginTransaction();
        try {
            // The whole list goes through one transaction, so a failure partway leaves none of the
            // rows written.
            this.insertionAdapter.insert(infos);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public void deleteEntity(BInfo info) {
        this.database.beginTransaction();
        try {
            // The affected-row count from handle is discarded here, unlike in deleteItem.
            this.deleteAdapter.handle(info);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public int deleteItem(BInfo info) {
        int total = 0;
        this.database.beginTransaction();
        try {
            // handle returns the rows affected: 1 when a row with this bid exists, otherwise 0.
            total += this.deleteAdapter.handle(info);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return total;
    }

    public void updateEntity(BInfo info) {
        this.database.beginTransaction();
        try {
            // The row count is ignored, so updating a bid that is not stored changes nothing and
            // reports nothing.
            this.updateAdapter.handle(info);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public void deleteAll() {
        // The statement is acquired before the transaction opens and released in finally after it
        // ends, so it goes back for reuse even when the delete throws.
        SupportSQLiteStatement stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(stmt);
        }
    }

    public List<BInfo> getAll() {
        String sql = "select * from BInfo";
        // The argument count is 0 because the SQL has no placeholders. The pooled query must be
        // released afterwards, which happens in finally.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
        Cursor _cursor = this.database.query(_statement);
        try {
            // Each column index is looked up by name once, before the loop. A missing column
            // throws IllegalArgumentException rather than yielding -1.
            int _cursorIndexOfBid = _cursor.getColumnIndexOrThrow("bid");
            int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
            int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("iconUrl");
            int _cursorIndexOfHerfUrl = _cursor.getColumnIndexOrThrow("herfUrl");
            int _cursorIndexOfMethodType = _cursor.getColumnIndexOrThrow("methodType");
            int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            int _cursorIndexOfUseState = _cursor.getColumnIndexOrThrow("useState");
            int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
            int _cursorIndexOfPrefix = _cursor.getColumnIndexOrThrow("prefix");
            // Presized to the row count; an empty table yields an empty list, never null.
            List<BInfo> _result = new ArrayList<BInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                BInfo _item;
                _item = new BInfo();
                _item.bid = _cursor.getLong(_cursorIndexOfBid);
                _item.position = _cursor.getInt(_cursorIndexOfPosition);
                // getString gives null for SQL NULL, so the nullable strings round-trip the nulls
                // written by the adapters.
                _item.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                _item.herfUrl = _cursor.getString(_cursorIndexOfHerfUrl);
                _item.methodType = _cursor.getInt(_cursorIndexOfMethodType);
                _item.title = _cursor.getString(_cursorIndexOfTitle);
                _item.useState = _cursor.getInt(_cursorIndexOfUseState);
                _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
                _item.prefix = _cursor.getString(_cursorIndexOfPrefix);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released, and both run in finally even when
            // reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    public List<BInfo> getByPosition(int position) {
        String sql = "select * from BInfo where position == ?";
        // One argument slot for the single position placeholder, bound at index 1 below.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        int _argIndex = 1;
        // The int is widened to long because RoomSQLiteQuery binds integers as long.
        _statement.bindLong(_argIndex, (long) position);
        Cursor _cursor = this.database.query(_statement);
        try {
            int _cursorIndexOfBid = _cursor.getColumnIndexOrThrow("bid");
            int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
            int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("iconUrl");
            int _cursorIndexOfHerfUrl = _cursor.getColumnIndexOrThrow("herfUrl");
            int _cursorIndexOfMethodType = _cursor.getColumnIndexOrThrow("methodType");
            int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            int _cursorIndexOfUseState = _cursor.getColumnIndexOrThrow("useState");
            int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
            int _cursorIndexOfPrefix = _cursor.getColumnIndexOrThrow("prefix");
            List<BInfo> _result = new ArrayList<BInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                BInfo _item;
                _item = new BInfo();
                _item.bid = _cursor.getLong(_cursorIndexOfBid);
                _item.position = _cursor.getInt(_cursorIndexOfPosition);
                _item.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                _item.herfUrl = _cursor.getString(_cursorIndexOfHerfUrl);
                _item.methodType = _cursor.getInt(_cursorIndexOfMethodType);
                _item.title = _cursor.getString(_cursorIndexOfTitle);
                _item.useState = _cursor.getInt(_cursorIndexOfUseState);
                _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
                _item.prefix = _cursor.getString(_cursorIndexOfPrefix);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a list, which is empty when no row has this bid.
     */
    public List<BInfo> getById(long bid) {
        String sql = "select * from BInfo where bid == ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        int _argIndex = 1;
        // Binds the bid to the placeholder at index 1.
        _statement.bindLong(_argIndex, bid);
        Cursor _cursor = this.database.query(_statement);
        try {
            int _cursorIndexOfBid = _cursor.getColumnIndexOrThrow("bid");
            int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
            int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("iconUrl");
            int _cursorIndexOfHerfUrl = _cursor.getColumnIndexOrThrow("herfUrl");
            int _cursorIndexOfMethodType = _cursor.getColumnIndexOrThrow("methodType");
            int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            int _cursorIndexOfUseState = _cursor.getColumnIndexOrThrow("useState");
            int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
            int _cursorIndexOfPrefix = _cursor.getColumnIndexOrThrow("prefix");
            List<BInfo> _result = new ArrayList<BInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                BInfo _item;
                _item = new BInfo();
                _item.bid = _cursor.getLong(_cursorIndexOfBid);
                _item.position = _cursor.getInt(_cursorIndexOfPosition);
                _item.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                _item.herfUrl = _cursor.getString(_cursorIndexOfHerfUrl);
                _item.methodType = _cursor.getInt(_cursorIndexOfMethodType);
                _item.title = _cursor.getString(_cursorIndexOfTitle);
                _item.useState = _cursor.getInt(_cursorIndexOfUseState);
                _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
                _item.prefix = _cursor.getString(_cursorIndexOfPrefix);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
