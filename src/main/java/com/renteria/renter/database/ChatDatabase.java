/*
 * Stores one user's chat data in an SQLite file named Chat.dat inside the app storage directory.
 * Messages with a state go in [Message], rows keyed by server id go in [History], and
 * [AccountGroup] holds one summary row per peer account. getWritableDatabase replaces the helper's
 * normal opening: it caches a single connection and runs onCreate or the versioned onUpgrade
 * statements itself. Every other method gets its connection through it and returns false or null,
 * or does nothing, when no file can be opened. All writes, the cached connection and the shared
 * date formatter go through one static lock, which the same thread may re-enter.
 */
package com.renteria.renter.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renteria.renter.api.ApiClient;
import com.renteria.renter.entity.message.AccountInfo;
import com.renteria.renter.entity.message.ChatMessage;
import com.renteria.renter.entity.message.Conversation;
import com.renteria.renter.util.ErrorLogger;
import com.renteria.renter.util.StorageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ChatDatabase
        extends SQLiteOpenHelper
{
    /**
     * Connection cached by getWritableDatabase. It is reset to null when found closed, and
     * replaced (with the old one closed) when a new one has to be opened.
     */
    private SQLiteDatabase database = null;

    /**
     * A fixed-width, zero-padded pattern, so comparing two formatted strings gives chronological
     * order; saveAccountGroup and the [CreateTime] sort rely on this. SimpleDateFormat keeps
     * internal state, so each format and parse in this class runs while lock is held.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * Maps a target schema version to the single SQL statement that moves the previous version up
     * to it. Versions 12, 17, 20 and 21 have no entry and need no statement. The map is static and
     * filled by every constructor, where putting the same keys again just overwrites them with
     * identical text.
     */
    private static final Map<Integer, String> sqlUpgradeStatements = new HashMap<Integer, String>();
    /**
     * Version stored in the file through setVersion. onCreate builds this version's schema
     * directly, and older files are walked up to it by onUpgrade.
     */
    private static final int currentVersion = 21;

    /**
     * The local user's account; loadMessages matches it as either sender or receiver.
     */
    private String account;
    /**
     * Directory holding Chat.dat. It is null when StorageUtils failed, and then every database
     * method finds no connection.
     */
    private String storageDir;

    /**
     * Version 10 drops the old [AccountGroup] table, and the statement for version 11 creates it
     * again, empty.
     */
    private static void addUpgradeToV10()
    {
        StringBuilder sql = new StringBuilder();
        sql.append("DROP TABLE [AccountGroup]");
        ChatDatabase.sqlUpgradeStatements.put(10, sql.toString());
    }

    private static void addUpgradeToV11()
    {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE [AccountGroup](");
        sql.append("    [Type] INTEGER,");
        sql.append("    [Account] VARCHAR(50),");
        sql.append("    [Name] VARCHAR(50),");
        sql.append("    [Content] VARCHAR(500),");
        sql.append("    [CreateTime] VARCHAR(19))");
        ChatDatabase.sqlUpgradeStatements.put(11, sql.toString());
    }

    /**
     * Versions 13 to 16 drop and recreate [History] and [Message] as separate map entries, because
     * each entry is run by one execSQL call, which takes a single statement. Rows stored in those
     * tables before that step are discarded.
     */
    private static void addUpgradesToV13To16()
    {
        StringBuilder sql = new StringBuilder();

        sql.append("DROP TABLE IF EXISTS [History]");
        ChatDatabase.sqlUpgradeStatements.put(13, sql.toString());

        sql = new StringBuilder();
        sql.append("CREATE TABLE [History](");
        sql.append("    [Id] BIGINT PRIMARY KEY,");
        sql.append("    [Type] INTEGER,");
        sql.append("    [FromAccount] VARCHAR(50),");
        sql.append("    [FromName] VARCHAR(50),");
        sql.append("    [ToAccount] VARCHAR(50),");
        sql.append("    [ToName] VARCHAR(50),");
        sql.append("    [Content] VARCHAR(500),");
        sql.append("    [CreateTime] VARCHAR(19))");
        ChatDatabase.sqlUpgradeStatements.put(14, sql.toString());

        sql = new StringBuilder();

        sql.append("DROP TABLE IF EXISTS [Message]");
        ChatDatabase.sqlUpgradeStatements.put(15, sql.toString());

        sql = new StringBuilder();
        sql.append("CREATE TABLE [Message](");
        sql.append("    [LocalId] INTEGER PRIMARY KEY AUTOINCREMENT,");
        sql.append("    [Type] INTEGER,");
        sql.append("    [FromAccount] VARCHAR(50),");
        sql.append("    [FromName] VARCHAR(50),");
        sql.append("    [ToAccount] VARCHAR(50),");
        sql.append("    [ToName] VARCHAR(50),");
        sql.append("    [Content] VARCHAR(500),");
        sql.append("    [State] INTEGER)");
        ChatDatabase.sqlUpgradeStatements.put(16, sql.toString());
    }

    /**
     * Versions 18 and 19 rebuild [AccountGroup] with the [UserType] column. Existing summaries are
     * dropped, not migrated, and the new layout matches the one onCreate builds.
     */
    private static void addUpgradesToV18To19()
    {
        StringBuilder sql = new StringBuilder();

        sql.append("DROP TABLE IF EXISTS [AccountGroup]");
        ChatDatabase.sqlUpgradeStatements.put(18, sql.toString());

        sql = new StringBuilder();
        sql.append("CREATE TABLE [AccountGroup](");
        sql.append("    [Type] INTEGER,");
        sql.append("    [UserType] INTEGER,");
        sql.append("    [Account] VARCHAR(50),");
        sql.append("    [Name] VARCHAR(50),");
        sql.append("    [Content] VARCHAR(500),");
        sql.append("    [CreateTime] VARCHAR(19))");
        ChatDatabase.sqlUpgradeStatements.put(19, sql.toString());
    }

    /**
     * Static, so it serializes access across every ChatDatabase instance, not just one.
     */
    private static final Object lock = new Object();

    /**
     * Upserts one summary row per account. The args array fits both statements: the five SET
     * values then the WHERE account for UPDATE, and the INSERT column list is written in that same
     * order. It uses timeFormat, so callers must hold lock, as saveAccountGroups does.
     */
    private void saveAccountGroup(SQLiteDatabase db, Conversation group)
    {
        // Insert a new row, or update the existing one only if the new time is later

        String account = group.getSender().getAccount();
        int type = group.getMessageType();
        int userType = group.getUserType();
        String name = group.getSender().getName();
        String content = group.getPreview();
        String createTime = ChatDatabase.timeFormat.format(group.getTime());

        Object[] args = {
                type,
                userType,
                name,
                content,
                createTime,
                account
        };

        Cursor cursor = null;
        try {
            cursor =  db.rawQuery("SELECT [CreateTime] FROM [AccountGroup] WHERE [Account] = ?",
                    new String[] { account });
            if (cursor.moveToNext())
            {
                String oldTime = cursor.getString(0);
                // String comparison works as time order because of the fixed pattern; for example
                // a new time ending 10:00:00 beats an old one ending 09:59:59, since '1' > '0' at
                // the hour's first digit. An equal or older time leaves the row untouched, so an
                // older preview never overwrites a newer one.
                if (createTime.compareTo(oldTime) > 0)
                {
                    db.execSQL("UPDATE [AccountGroup] SET [Type] = ?,[UserType] = ?,[Name] = ?,[Content] = ?,[CreateTime] = ? WHERE [Account] = ?", args);
                }
            } else
            {
                // No row exists yet for this account, so one is created whatever its time. Rows
                // are inserted only here, so this path keeps at most one row per account.
                db.execSQL("INSERT INTO [AccountGroup]([Type],[UserType],[Name],[Content],[CreateTime],[Account]) VALUES(?,?,?,?,?,?)", args);
            }
        }
        finally {
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }

    /**
     * getWritableDatabase is overridden to open Chat.dat inside storageDir instead of going
     * through the superclass. A failed storage lookup is logged and leaves storageDir null rather
     * than failing construction.
     */
    public ChatDatabase(Context context, String accountToLoad)
    {
        super(context, "Chat.dat", null, ChatDatabase.currentVersion);
        account = accountToLoad;
        try {
            storageDir = StorageUtils.getStorageDir();
        } catch (Exception e) {
            ErrorLogger.logError("getStorageDir", e);
            storageDir = null;
        }
        // Fills the static upgrade map before any connection can be opened through this instance,
        // so onUpgrade finds it ready.
        addUpgradeToV10();
        addUpgradeToV11();
        addUpgradesToV13To16();
        addUpgradesToV18To19();
    }

    /**
     * Ensures the storage directory and the Chat.dat file exist so openOrCreateDatabase can open
     * them. Returns null when storageDir is unknown or the file cannot be created.
     */
    private File createDbFile() {
        if (storageDir == null) {
            return null;
        }
        File file = new File(storageDir, "Chat.dat");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
                ErrorLogger.logError("createDbFile", e);
                file = null;
            }
        }
        return file;
    }

    /**
     * Each group is saved on its own over the same connection. With no writable database the call
     * does nothing and reports nothing.
     */
    public void saveAccountGroups(Conversation... groups)
    {
        synchronized (ChatDatabase.lock)
        {
            SQLiteDatabase database = this.getWritableDatabase();
            if (database != null)
            {
                for(Conversation group : groups)
                {
                    saveAccountGroup(database, group);
                }
            }
        }
    }

    /**
     * Returns true once the UPDATE has run, even when no row has that LocalId. Returns false only
     * when no database could be opened.
     */
    public boolean updateMessageState(long localId, int state)
    {
        synchronized (ChatDatabase.lock)
        {
            SQLiteDatabase database = this.getWritableDatabase();
            if (database != null)
            {
                Object[] args = {
                        state,
                        localId
                };
                database.execSQL("UPDATE [Message] SET [State] = ? WHERE [LocalId] = ?", args);
                return true;
            }
            return false;
        }
    }

    /**
     * Writes each message's new LocalId back into the caller's object, so the caller learns the
     * ids from the same array. from and to are dereferenced, so both must be set. Returns false
     * only when the database cannot be opened.
     */
    public boolean insertMessages(ChatMessage... messages)
    {
        synchronized (ChatDatabase.lock)
        {
            SQLiteDatabase database = this.getWritableDatabase();
            if (database != null)
            {
                for(ChatMessage item : messages)
                {
                    AccountInfo fromAccount = item.getFrom();
                    AccountInfo toAccount = item.getTo();

                    Object[] args = {
                            item.getType(),
                            fromAccount.getAccount(),
                            fromAccount.getName(),
                            toAccount.getAccount(),
                            toAccount.getName(),
                            item.getContent(),
                            item.getState(),
                    };
                    Cursor cursor = null;
                    try {
                        database.execSQL("INSERT INTO [Message]([Type],[FromAccount],[FromName],[ToAccount],[ToName],[Content],[State]) VALUES(?,?,?,?,?,?,?)", args);
                        // last_insert_rowid() is tracked per connection, and the lock keeps this
                        // class's other writers off it. It therefore yields the AUTOINCREMENT
                        // LocalId of the row inserted just above.
                        cursor = database.rawQuery("SELECT last_insert_rowid()", null);
                        if (cursor.moveToNext()) {
                            item.setLocalId(cursor.getLong(0));
                        }
                    } finally {
                        if (cursor != null)
                        {
                            cursor.close();
                        }
                    }
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Holds no lock of its own; only the connection lookup inside getWritableDatabase is locked.
     * Returns null when no database opens, otherwise an array that may be empty.
     */
    public ChatMessage[] loadMessages(String peerAccount)
    {
        SQLiteDatabase database = this.getWritableDatabase();
        if (database == null)
        {
            return null;
        }

        StringBuilder sql = new StringBuilder();

        // The account pair is bound twice to match both directions, so for peer B the query
        // returns rows sent from this account to B and from B to this account. LocalId grows with
        // each insert, so descending order lists the newest first.
        sql.append("SELECT [LocalId],[Type],[FromAccount],[FromName],[ToAccount],[ToName],[Content],[State]")
                .append(" FROM [Message]")
                .append(" WHERE (([FromAccount] = ? AND [ToAccount] = ?) OR ([FromAccount] = ? AND [ToAccount] = ?))")
                .append(" ORDER BY [LocalId] DESC");

        List<ChatMessage> list = new ArrayList<ChatMessage>();

        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql.toString(), new String[] {
                    this.account,
                    peerAccount,
                    peerAccount,
                    this.account
            });
            while (cursor.moveToNext())
            {
                long localId = cursor.getLong(0);
                int type = cursor.getInt(1);
                String fromAccount = cursor.getString(2);
                String fromName = cursor.getString(3);
                String toAccount = cursor.getString(4);
                String toName = cursor.getString(5);
                String content = cursor.getString(6);
                int state = cursor.getInt(7);

                ChatMessage item = new ChatMessage();
                item.setLocalId(localId);
                item.setType(type);
                item.setContent(content);
                item.setFrom(new AccountInfo(fromAccount, fromName));
                item.setTo(new AccountInfo(toAccount, toName));
                // [Message] has no time column, so each loaded message is stamped with the current
                // server time rather than its send time.
                item.setCreateTime(ApiClient.getServerTime());
                item.setState(state);
                list.add(item);
            }
        }
        finally {
            if (cursor != null)
            {
                cursor.close();
            }
        }

        ChatMessage[] messages = new ChatMessage[list.size()];
        list.toArray(messages);

        return messages;
    }

    /**
     * Rows come sorted newest first by the [CreateTime] text, which sorts correctly because of the
     * fixed timeFormat pattern. Returns null without a database, else an array that may be empty.
     */
    public Conversation[] loadAccountGroups()
    {
        Cursor cursor = null;
        SQLiteDatabase database = getWritableDatabase();
        if (database == null) {
            return null;
        }
        List<Conversation> list = new ArrayList<Conversation>();
        try {
            cursor = database.rawQuery("SELECT [Type],[Account],[Name],[Content],[CreateTime],[UserType] FROM [AccountGroup] ORDER BY [CreateTime] DESC", null);

            while (cursor.moveToNext()) {
                // Indices follow the SELECT order, not the table layout: [CreateTime] is read at 4
                // and [UserType] at 5.
                int type = cursor.getInt(0);
                String account = cursor.getString(1);
                String name = cursor.getString(2);
                String content = cursor.getString(3);
                int userType = cursor.getInt(5);
                Date createTime;

                try {
                    // The parse holds lock because timeFormat is shared. A missing or unparsable
                    // time becomes a null date instead of dropping the row.
                    synchronized (ChatDatabase.lock) {
                        createTime = timeFormat.parse(cursor.getString(4));
                    }
                } catch (Exception e) {
                    createTime = null;
                }
                Conversation item = new Conversation(0, type, userType, new AccountInfo(account, name), content,
                        createTime);
                list.add(item);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        Conversation[] groups = new Conversation[list.size()];
        list.toArray(groups);

        return groups;
    }

    /**
     * For each message, upserts it into [History] by its server id, then deletes its local row
     * from [Message] by LocalId, in that order. Returns false only when no database opens.
     */
    public boolean moveMessagesToHistory(ChatMessage... messages)
    {
        synchronized (ChatDatabase.lock)
        {
            SQLiteDatabase database = this.getWritableDatabase();
            if (database != null)
            {
                for (ChatMessage item : messages)
                {
                    AccountInfo fromAccount = item.getFrom();
                    AccountInfo toAccount = item.getTo();
                    String strTime = ChatDatabase.timeFormat.format(item.getCreateTime());

                    Object[] args = {
                            item.getType(),
                            fromAccount.getAccount(),
                            fromAccount.getName(),
                            toAccount.getAccount(),
                            toAccount.getName(),
                            item.getContent(),
                            strTime,
                            item.getId(),
                    };

                    Cursor cursor = null;
                    try {
                        // SQLite matches identifiers case-insensitively, so [ID] finds the [Id]
                        // column. The args array ends with the id, which fits both the UPDATE's
                        // WHERE and the INSERT's last column.
                        cursor = database.rawQuery("SELECT [Id] FROM [History] WHERE [ID] = ?",
                                new String[] { String.valueOf(item.getId()) });
                        // An id of 0 or below never counts as existing, so it always goes to the
                        // INSERT branch. For example, id 42 with a stored row is updated, and id
                        // 42 without one is inserted.
                        if (item.getId() > 0 && cursor.moveToNext())
                        {
                            database.execSQL("UPDATE [History] SET [Type] = ?,[FromAccount] = ?,[FromName] = ?,[ToAccount] = ?,[ToName] = ?,[Content] = ?,[CreateTime] = ? WHERE [Id] = ?", args);
                        } else
                        {
                            database.execSQL("INSERT INTO [History]([Type],[FromAccount],[FromName],[ToAccount],[ToName],[Content],[CreateTime],[Id]) VALUES(?,?,?,?,?,?,?,?)", args);
                        }
                        // Runs whether the [History] row was inserted or updated, so the message
                        // leaves [Message] once its history write has succeeded.
                        database.execSQL("DELETE FROM [Message] WHERE [LocalId] = ?",
                                new Object[] { item.getLocalId() });

                    } finally
                    {
                        if (cursor != null)
                        {
                            cursor.close();
                        }
                    }
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Performs the same id-keyed upsert into [History] as moveMessagesToHistory but leaves
     * [Message] untouched. When the row already exists, the message's LocalId is set to that
     * history id; inserted messages keep their LocalId.
     */
    public boolean upsertHistory(ChatMessage... messages)
    {
        synchronized (ChatDatabase.lock)
        {
            SQLiteDatabase database = this.getWritableDatabase();
            if (database != null)
            {
                for (ChatMessage item : messages)
                {
                    AccountInfo fromAccount = item.getFrom();
                    AccountInfo toAccount = item.getTo();
                    String strTime = ChatDatabase.timeFormat.format(item.getCreateTime());

                    Object[] args = {
                            item.getType(),
                            fromAccount.getAccount(),
                            fromAccount.getName(),
                            toAccount.getAccount(),
                            toAccount.getName(),
                            item.getContent(),
                            strTime,
                            item.getId(),
                    };

                    Cursor cursor = null;
                    try {
                        cursor = database.rawQuery("SELECT [Id] FROM [History] WHERE [ID] = ?",
                                new String[] { String.valueOf(item.getId()) });
                        if (item.getId() > 0 && cursor.moveToNext())
                        {
                            long id = cursor.getLong(0);
                            item.setLocalId(id);
                            database.execSQL("UPDATE [History] SET [Type] = ?,[FromAccount] = ?,[FromName] = ?,[ToAccount] = ?,[ToName] = ?,[Content] = ?,[CreateTime] = ? WHERE [Id] = ?", args);
                        } else
                        {
                            database.execSQL("INSERT INTO [History]([Type],[FromAccount],[FromName],[ToAccount],[ToName],[Content],[CreateTime],[Id]) VALUES(?,?,?,?,?,?,?,?)", args);
                        }
                    } finally
                    {
                        if (cursor != null)
                        {
                            cursor.close();
                        }
                    }
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Closes only the connection cached by getWritableDatabase and keeps the reference. The next
     * getWritableDatabase finds it closed, clears it and reopens the file.
     */
    @Override
    public void close()
    {
        if (this.database != null)
        {
            this.database.close();
        }
    }

    // Opens the database file in the app's storage directory and runs create/upgrade by hand
    @Override
    public SQLiteDatabase getWritableDatabase()
    {
        // The cached connection is reused only while it is open and writable. A closed one is
        // dropped; an open read-only one is replaced further down, once a new connection has
        // succeeded.
        synchronized (ChatDatabase.lock) {
            if (this.database != null)
            {
                if (!this.database.isOpen())
                {
                    this.database = null;
                }
                else if (!this.database.isReadOnly())
                {
                    return this.database;
                }
            }
            File file = createDbFile();
            if (file == null)
            {
                // No storage directory or file means no database; each caller checks for this
                // null.
                return null;
            }
            SQLiteDatabase database = null;
            try {
                database = SQLiteDatabase.openOrCreateDatabase(file, null);

                int version = database.getVersion();
                // A fresh file reports version 0 and gets the full schema from onCreate, and an
                // older version runs the stepwise upgrades. A higher version gets no schema
                // changes. The changes run in one transaction, so a statement that throws leaves
                // the file's schema and version as they were.
                if (version != ChatDatabase.currentVersion)
                {
                    database.beginTransaction();
                    try
                    {
                        if (version == 0)
                        {
                            this.onCreate(database);
                        } else if (version < ChatDatabase.currentVersion)
                        {
                            this.onUpgrade(database, version, ChatDatabase.currentVersion);
                        }
                        database.setTransactionSuccessful();
                    } finally
                    {
                        database.endTransaction();
                    }
                }
                this.onOpen(database);
            } catch (Throwable e)
            {
                if (database != null)
                {
                    database.close();
                }
                throw e;
            }
            // The previous connection is closed and replaced only after the new one has fully
            // opened.
            if (this.database != null)
            {
                this.database.close();
            }
            this.database = database;
        }
        return database;
    }

    /**
     * Creates the same three tables that the upgrade statements for versions 14, 16 and 19
     * produce, then stamps currentVersion. getWritableDatabase calls it inside its transaction.
     */
    @Override
    public void onCreate(SQLiteDatabase database)
    {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE [History](");
        sql.append("    [Id] BIGINT PRIMARY KEY,");
        sql.append("    [Type] INTEGER,");
        sql.append("    [FromAccount] VARCHAR(50),");
        sql.append("    [FromName] VARCHAR(50),");
        sql.append("    [ToAccount] VARCHAR(50),");
        sql.append("    [ToName] VARCHAR(50),");
        sql.append("    [Content] VARCHAR(500),");
        sql.append("    [CreateTime] VARCHAR(19))");

        database.execSQL(sql.toString());

        sql = new StringBuilder();
        sql.append("CREATE TABLE [Message](");
        sql.append("    [LocalId] INTEGER PRIMARY KEY AUTOINCREMENT,");
        sql.append("    [Type] INTEGER,");
        sql.append("    [FromAccount] VARCHAR(50),");
        sql.append("    [FromName] VARCHAR(50),");
        sql.append("    [ToAccount] VARCHAR(50),");
        sql.append("    [ToName] VARCHAR(50),");
        sql.append("    [Content] VARCHAR(500),");
        sql.append("    [State] INTEGER)");

        database.execSQL(sql.toString());

        sql = new StringBuilder();
        sql.append("CREATE TABLE [AccountGroup](");
        sql.append("    [Type] INTEGER,");
        sql.append("    [UserType] INTEGER,");
        sql.append("    [Account] VARCHAR(50),");
        sql.append("    [Name] VARCHAR(50),");
        sql.append("    [Content] VARCHAR(500),");
        sql.append("    [CreateTime] VARCHAR(19))");

        database.execSQL(sql.toString());

        database.setVersion(ChatDatabase.currentVersion);
    }

    /**
     * Runs each mapped statement for versions above oldVersion up to newVersion, in ascending
     * order. For example, from 17 to 21 it runs 18 (drop [AccountGroup]) and 19 (recreate it),
     * skips 20 and 21 because they have no entry, then records 21.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        for (int v = oldVersion + 1; v <= newVersion; ++v)
        {
            if (ChatDatabase.sqlUpgradeStatements.containsKey(v))
            {
                database.execSQL(ChatDatabase.sqlUpgradeStatements.get(v));
            }
        }

        database.setVersion(newVersion);
    }
}
