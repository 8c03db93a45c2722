/*
 * Keeps notifications and recent search suggestions in two SQLite tables through SQLiteOpenHelper,
 * using the schema and SQL strings in Constants.DATABASE. Notifications are inserted unread with
 * status 0, counted by status, marked read by id with status 1, and listed newest first.
 * Suggestions are inserted one row per string and read back 15 at most. Emptying either table is
 * done by dropping it and calling onCreate, which recreates only what is missing.
 */
package com.pelnono.www.myjobmychoices.others;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.pelnono.www.myjobmychoices.models.ModelNotification;

import java.util.ArrayList;
import java.util.List;

public class Database extends SQLiteOpenHelper {

    private String TAG = Database.class.getSimpleName();

    public Database(Context context) {
        super(context, Constants.DATABASE.DATABASE_NAME, null, Constants.DATABASE.VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both CREATE statements use IF NOT EXISTS, so after one table is dropped this recreates
        // that table and leaves the other's rows alone. An SQLException is only logged, not
        // rethrown.
        try {
            db.execSQL(Constants.DATABASE.CREATE_TABLE_NOTIFICATION);
            db.execSQL(Constants.DATABASE.CREATE_TABLE_SUGGESTION);
            Log.d(TAG,"CREATED");
        } catch (SQLException e) {
            Log.d(TAG, e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The old and new version numbers are ignored, so every upgrade empties both tables and
        // rebuilds them.
        db.execSQL(Constants.DATABASE.DROP_NOTIFICATION);
        db.execSQL(Constants.DATABASE.DROP_SUGGESTION);

        Log.d(TAG,"UPGRADED");
        onCreate(db);
    }

    /**
     * Returns true only when insert yields a row id other than -1. Status is always stored as 0
     * (unread), and the time comes from Utils.currentDateTime rather than from the model.
     */
    public boolean addNotification(ModelNotification notify){
        SQLiteDatabase db = this.getWritableDatabase();
        boolean created = false;
        ContentValues values = new ContentValues();
        values.put(Constants.DATABASE.N_TITLE, notify.getTitle());
        values.put(Constants.DATABASE.N_MSG, notify.getMsg());
        values.put(Constants.DATABASE.N_IMAGE, notify.getImage());
        values.put(Constants.DATABASE.N_TYPE, notify.getType());
        values.put(Constants.DATABASE.N_STATUS, 0);
        values.put(Constants.DATABASE.N_TIME, Utils.currentDateTime());
        values.put(Constants.DATABASE.AD_ID, notify.getAd_id());

        try{
            long id = db.insert(Constants.DATABASE.TABLE_NOTIFICATION, null, values);
            if (id != -1){
                created = true;
            }
            db.close();

        }catch (SQLException e){
            e.getMessage();
        }

        return created;
    }

    public void createNotification(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(Constants.DATABASE.DROP_NOTIFICATION);
        onCreate(db);
    }

    /**
     * Counts unread rows by loading every row with status 0 into a cursor and taking its size.
     */
    public int unreadNotification(){
        SQLiteDatabase db = this.getWritableDatabase();
        int count = 0;
        String unread = "SELECT * FROM "+Constants.DATABASE.TABLE_NOTIFICATION+" Where "+Constants.DATABASE.N_STATUS+" = 0";
        Cursor cursor = db.rawQuery(unread, null);
        count = cursor.getCount();

        cursor.close();
        return count;
    }

    /**
     * Sets status 1 on the row whose n_id equals the given string. An unknown id updates zero rows
     * without any error, and exceptions are printed rather than thrown.
     */
    public void updateReadNotify(String n_id){
        try {

            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(Constants.DATABASE.N_STATUS, 1);
            //update a row
            db.update(Constants.DATABASE.TABLE_NOTIFICATION, values, Constants.DATABASE.N_ID+" = ?", new String[]{n_id});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts all notification rows, read and unread, the same way unreadNotification does.
     */
    public int totalNotification(){
        SQLiteDatabase db = this.getWritableDatabase();
        int count = 0;
        String notification = "SELECT * FROM "+Constants.DATABASE.TABLE_NOTIFICATION;
        Cursor cursor = db.rawQuery(notification, null);
        count = cursor.getCount();

        cursor.close();
        return count;
    }

    /**
     * An empty table returns an empty list rather than null.
     */
    public List<ModelNotification> getNotification(){
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(Constants.DATABASE.READ_NOTIFICATION, null);

        List<ModelNotification> modelList = new ArrayList<>();
        if (cursor.getCount()>0){
            if (cursor.moveToFirst())
            {
                do {
                    ModelNotification modelNotification = new ModelNotification();
                    // The indices follow the CREATE column order, so image (4) is passed before
                    // type (3) and status (5) to match the setter's parameter order.
                    modelNotification.setFromDatabase(cursor.getString(0), cursor.getString(1),
                            cursor.getString(2), cursor.getString(4),
                            cursor.getInt(3), cursor.getInt(5),
                            cursor.getString(6), cursor.getString(7));
                    modelList.add(modelNotification);
                } while(cursor.moveToNext());

            }
        }

        cursor.close();
        return modelList;
    }


    /**
     * Each element is cast to String, so any other type throws ClassCastException. Every item
     * becomes its own row with no duplicate check, so searching "java" twice stores two rows.
     */
    public void setLastSearch(List search){
        for (int i = 0; i<search.size(); i++){
            String title = (String) search.get(i);
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(Constants.DATABASE.N_TITLE, title);

            try{
                long id = db.insert(Constants.DATABASE.TABLE_SUGGESTION, null, values);
                if (id != -1){
                    Log.d(TAG,"Added Suggestion: "+title);
                }else{
                    Log.d(TAG,"Failed to add suggestion: "+title);
                }
                // The handle is closed inside the loop, so the next iteration calls
                // getWritableDatabase again to reopen it.
                db.close();

            }catch (SQLException e){
                e.getMessage();
            }
        }

    }

    /**
     * Reads column 1, the title, from at most 15 rows in id order. With 20 stored titles, the
     * first 15 inserted are returned.
     */
    public List<String> getLastSearch(){
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(Constants.DATABASE.READ_SUGGESTION, null);
        List<String> modelList = new ArrayList<>();
        if (cursor.getCount()>0){
            if (cursor.moveToFirst())
            {
                do {
                    String title = cursor.getString(1);
                    modelList.add(title);
                } while(cursor.moveToNext());

            }
        }

        cursor.close();
        return modelList;
    }

    /**
     * Dropping and recreating empties the suggestions and leaves notifications untouched.
     */
    public void clearLastSearch(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(Constants.DATABASE.DROP_SUGGESTION);
        onCreate(db);
    }

}
