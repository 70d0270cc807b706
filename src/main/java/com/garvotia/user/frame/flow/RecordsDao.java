package com.garvotia.user.frame.flow;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史，按用户名存在 SQLite 里，最近搜的在前。
 */
public class RecordsDao {

    public interface NotifyDataChanged {
        void notifyDataChanged();
    }

    private static final String TABLE = "records";

    private final RecordsHelper mHelper;
    private final String mUsername;
    private NotifyDataChanged mNotifyDataChanged;

    public RecordsDao(Context context, String username) {
        mHelper = new RecordsHelper(context.getApplicationContext());
        mUsername = username;
    }

    public void setNotifyDataChanged(NotifyDataChanged notifyDataChanged) {
        mNotifyDataChanged = notifyDataChanged;
    }

    public void removeNotifyDataChanged() {
        mNotifyDataChanged = null;
    }

    /**
     * 添加一条记录，已有的只更新时间（排到最前）
     */
    public void addRecords(String keyword) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("time", System.currentTimeMillis());
        int updated = db.update(TABLE, values, "username = ? and keyword = ?", new String[]{mUsername, keyword});
        if (updated == 0) {
            values.put("username", mUsername);
            values.put("keyword", keyword);
            db.insert(TABLE, null, values);
        }
        notifyChanged();
    }

    /**
     * 最近的 number 条记录
     */
    public List<String> getRecordsByNumber(int number) {
        List<String> records = new ArrayList<>();
        Cursor cursor = mHelper.getReadableDatabase().rawQuery(
                "select keyword from " + TABLE + " where username = ? order by time desc limit ?",
                new String[]{mUsername, String.valueOf(number)});
        while (cursor.moveToNext()) {
            records.add(cursor.getString(0));
        }
        cursor.close();
        return records;
    }

    public void deleteRecord(String keyword) {
        mHelper.getWritableDatabase().delete(TABLE, "username = ? and keyword = ?", new String[]{mUsername, keyword});
        notifyChanged();
    }

    public void deleteUsernameAllRecords() {
        mHelper.getWritableDatabase().delete(TABLE, "username = ?", new String[]{mUsername});
        notifyChanged();
    }

    public void closeDatabase() {
        mHelper.close();
    }

    private void notifyChanged() {
        if (mNotifyDataChanged != null) {
            mNotifyDataChanged.notifyDataChanged();
        }
    }

    private static class RecordsHelper extends SQLiteOpenHelper {

        RecordsHelper(Context context) {
            super(context, "search_records.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table " + TABLE + " (_id integer primary key autoincrement, "
                    + "username text, keyword text, time integer)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
