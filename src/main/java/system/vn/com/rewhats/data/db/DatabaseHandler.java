/*
 * Stores chat data in a SQLite database with two tables: one row per conversation holding its
 * avatar and latest message, and a log of individual messages. addConversation and addMessage
 * write these tables. getMessages and getChat return Callables, so each query runs only when the
 * caller invokes it, on whatever thread the caller chooses. Both readers rebuild Message objects
 * by column position and fill date_str through longToDateStr.
 */
package system.vn.com.rewhats.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import system.vn.com.rewhats.data.model.Message;

public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade, which drops and recreates both
     * tables.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "ReWhats";
    private static final String TABLE_CONVERSATION = "table_conversation";
    private static final String TABLE_MESSAGE = "table_message";
    // Table columns
    private static final String KEY_CONVERSATION_NAME = "conversation_name";
    private static final String KEY_CONVERSATION_AVATAR = "conversation_avatar";

    private static final String KEY_CONVERSATION_LAST_CHAT_NAME = "conversation_last_chat_name";
    private static final String KEY_CONVERSATION_LAST_CHAT_MESSAGE = "conversation_last_chat_message";
    private static final String KEY_CONVERSATION_LAST_CHAT_DATE = "conversation_last_chat_date";

    private static final String KEY_CHAT_NAME = "chat_name";
    private static final String KEY_CHAT_MESSAGE = "chat_message";
    private static final String KEY_CHAT_DATE = "chat_date";
    /**
     * Both tables give their avatar column the same name, so the message table reuses the
     * conversation key.
     */
    private static final String KEY_CHAT_AVATAR = KEY_CONVERSATION_AVATAR;


    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades discard all stored conversations and messages instead of migrating them.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONVERSATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MESSAGE);
        onCreate(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The conversation name is the primary key, so each name has at most one row, and the
        // column order here fixes the positions 0 to 4 that getMessages reads.
        String CREATE_TABLE = "CREATE TABLE " + TABLE_CONVERSATION + "("
                + KEY_CONVERSATION_NAME + " TEXT PRIMARY KEY,"
                + KEY_CONVERSATION_AVATAR + " TEXT,"
                + KEY_CONVERSATION_LAST_CHAT_NAME + " TEXT,"
                + KEY_CONVERSATION_LAST_CHAT_MESSAGE + " TEXT,"
                + KEY_CONVERSATION_LAST_CHAT_DATE + " TEXT"
                + ")";
        db.execSQL(CREATE_TABLE);
        // Messages have no key, so identical messages are kept as separate rows, and this column
        // order fixes the positions getChat reads.
        CREATE_TABLE = "CREATE TABLE " + TABLE_MESSAGE + "("
                + KEY_CONVERSATION_NAME + " TEXT,"
                + KEY_CONVERSATION_AVATAR + " TEXT,"
                + KEY_CHAT_NAME + " TEXT,"
                + KEY_CHAT_MESSAGE + " TEXT,"
                + KEY_CHAT_DATE + " TEXT"
                + ")";
        db.execSQL(CREATE_TABLE);
    }

    /**
     * Each call leaves exactly one row for message.conversation_name, holding the values from the
     * most recent call.
     */
    public void addConversation(Message message) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_CONVERSATION_NAME, message.conversation_name);
        values.put(KEY_CONVERSATION_AVATAR, message.chat_avatar);
        values.put(KEY_CONVERSATION_LAST_CHAT_NAME, message.chat_name);
        values.put(KEY_CONVERSATION_LAST_CHAT_MESSAGE, message.chat_message);
        values.put(KEY_CONVERSATION_LAST_CHAT_DATE, message.chat_date);
        // Insert the conversation if it is new, then refresh its last chat fields
        db.insertWithOnConflict(TABLE_CONVERSATION, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        // The insert is skipped on a duplicate name, so this update is what overwrites an existing
        // row; for a new row it rewrites the same values.
        db.update(TABLE_CONVERSATION, values, KEY_CONVERSATION_NAME + "=?", new String[] { message.conversation_name });
    }

    public void addMessage(Message message) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_CONVERSATION_NAME, message.conversation_name);
        values.put(KEY_CONVERSATION_AVATAR, message.chat_avatar);
        values.put(KEY_CHAT_NAME, message.chat_name);
        values.put(KEY_CHAT_MESSAGE, message.chat_message);
        values.put(KEY_CHAT_DATE, message.chat_date);
        // Appends one row per call, and nothing checks for repeats.
        db.insert(TABLE_MESSAGE, null, values);
    }

    /**
     * Formats milliseconds in the default time zone as day/month/year hour:minute on a 12-hour
     * clock. MONTH is zero-based, hence the +1. Fields are not zero-padded, so 14:05 becomes "2:5
     * pm" and 12:30 becomes "0:30 pm".
     */
    private String longToDateStr(long chat_date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(chat_date));
        String ampm = cal.get(Calendar.AM_PM) == Calendar.PM ? " pm": " am";
        return cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR) + " " +
                cal.get(Calendar.HOUR) + ":" + cal.get(Calendar.MINUTE) + ampm;
    }

    public Callable<List<Message>> getMessages() {
        return () -> {
            List<Message> messages = new ArrayList<>();
            String selectQuery = "SELECT  * FROM " + TABLE_CONVERSATION + " ORDER BY " + KEY_CONVERSATION_LAST_CHAT_DATE;
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            // Walk backwards so the most recent conversation comes first
            if (cursor.moveToLast()) {
                do {
                    Message message = new Message();
                    // Columns are read by position in the order onCreate declares them: name,
                    // avatar, last sender, last text, date.
                    message.conversation_name = cursor.getString(0);
                    message.chat_avatar = cursor.getString(1);
                    message.chat_name = cursor.getString(2);
                    message.chat_message = cursor.getString(3);
                    // The date is read back as a long and turned into the display string date_str.
                    message.chat_date = cursor.getLong(4);
                    message.date_str = longToDateStr(message.chat_date);
                    messages.add(message);
                } while (cursor.moveToPrevious());
            }
            // Only the cursor is closed here; the helper keeps the database open for later calls.
            cursor.close();
            Log.e("i", "Apps size: " + messages.size());
            return messages;
        };
    }

    /**
     * Returns a deferred query for one conversation's messages, which yields an empty list when no
     * row matches.
     */
    public Callable<List<Message>> getChat(String name) {
        return () -> {
            List<Message> messages = new ArrayList<>();
            String selectQuery = "SELECT  * FROM " + TABLE_MESSAGE + " WHERE "
                    + KEY_CONVERSATION_NAME + " = ? ORDER BY " + KEY_CHAT_DATE + " DESC";
            SQLiteDatabase db = this.getWritableDatabase();
            // The name is bound as a parameter, not spliced into the SQL, and String.valueOf turns
            // a null name into the text "null".
            Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(name) });
            // Walking a descending result backwards yields messages oldest first
            if (cursor.moveToLast()) {
                do {
                    Message message = new Message();
                    // Uses the same column positions as the message table in onCreate.
                    message.conversation_name = cursor.getString(0);
                    message.chat_avatar = cursor.getString(1);
                    message.chat_name = cursor.getString(2);
                    message.chat_message = cursor.getString(3);
                    message.chat_date = cursor.getLong(4);
                    message.date_str = longToDateStr(message.chat_date);
                    messages.add(message);
                } while (cursor.moveToPrevious());
            }
            cursor.close();
            Log.e("i", "Apps size: " + messages.size());
            return messages;
        };
    }
}
