/*
 * Process-wide singleton over two private SharedPreferences files. PREFS_NAME holds the user's id,
 * name, email, picture, login flag and first-run marker. PREFS_NAME_FB holds only the token, so
 * clearAll leaves it in place. Every method opens its file through the static mCtx taken from the
 * first getInstance call. Getters return fixed defaults for missing keys, and writes use apply, so
 * new values are visible in memory at once while the disk write runs in the background.
 */
package com.pelnono.www.myjobmychoices.others;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePrefManager {

    public static final String PREFS_NAME = "JOB_APP_PREF";
    public static final String PREFS_NAME_FB = "PFS_APP_PREF_TOKEN";

    public static final String LOGIN_STATUS = "login_status";
    public static final String MY_ID = "user_id";
    public static final String MY_Name = "user_name";
    public static final String MY_Email = "user_email";
    public static final String MY_Picture = "my_picture";

    public static final String FINGER_STATUS = "FINGER_STATUS";

    public static final String BANK_PREF = "BANK_PREF";

    public static final String MY_PIN = "MY_PIN";
    public static final String TEMP_PIN = "TEMP_PIN";

    public static final String MY_NOTES = "MY_NOTES";
    public static final String NOTES_TIMES = "NOTES_TIMES";

    public static final String MY_FB_TOKEN = "fb_token";

    /**
     * Both fields are static, so the first caller's Context is kept for the life of the process
     * and later callers' contexts are ignored.
     */
    public static SharePrefManager mInstance;
    public static Context mCtx;

    private SharePrefManager(Context context) {
        mCtx = context;
    }

    /**
     * Synchronized so that two threads making the first call at the same time still create only
     * one instance.
     */
    public static synchronized SharePrefManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharePrefManager(context);
        }
        return mInstance;
    }

    /**
     * Saving the profile also resets the login flag to false, so getLoginStatus stays false until
     * setLoginStatus is called after this.
     */
    public void setMyData(String user_id, String user_name, String user_email, String user_photo){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sharedPreferences.edit();
        ed.putString(MY_ID,user_id);
        ed.putString(MY_Name,user_name);
        ed.putString(MY_Email,user_email);
        ed.putString(MY_Picture,user_photo);
        ed.putBoolean(LOGIN_STATUS, false);
        ed.apply();
    }

    /**
     * Clears only PREFS_NAME, which removes the profile, login flag and first-run marker. The
     * token in PREFS_NAME_FB survives.
     */
    public void clearAll(){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sharedPreferences.edit();
        ed.clear();
        ed.apply();
    }

    public void setMyId(String user_id){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sharedPreferences.edit();
        ed.putString(MY_ID,user_id);
        ed.apply();
    }

    /**
     * Returns "0" when no id has been saved, for example after clearAll.
     */
    public String getMyId(){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        return sharedPreferences.getString(MY_ID, "0");
    }

    public String getMyName(){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        return sharedPreferences.getString(MY_Name, "User");
    }

    public String getMyEmail(){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        return sharedPreferences.getString(MY_Email, "");
    }

    /**
     * Falls back to the file name "default.jpg" when no picture has been stored.
     */
    public String getMyPicture(){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        return sharedPreferences.getString(MY_Picture, "default.jpg");
    }

    /**
     * The only method that sets the flag to true; setMyData and clearAll both put it back to false
     * or absent.
     */
    public void setLoginStatus(){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sharedPreferences.edit();
        ed.putBoolean(LOGIN_STATUS, true);
        ed.apply();
    }

    public boolean getLoginStatus(){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(LOGIN_STATUS, false);
    }

    public void setMyToken(String fb_token){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(PREFS_NAME_FB,Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sharedPreferences.edit();
        ed.putString(MY_FB_TOKEN,fb_token);
        ed.apply();
    }

    /**
     * Reads from the separate token file and returns "NA" when no token has been saved.
     */
    public String getFbToken(){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(PREFS_NAME_FB,Context.MODE_PRIVATE);
        return sharedPreferences.getString(MY_FB_TOKEN, "NA");
    }

    /**
     * Stores 1 under the literal key "first". getFirst returns 0 until this has run, which tells a
     * first launch apart from later ones.
     */
    public void firstRun(){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sharedPreferences.edit();
        ed.putInt("first", 1);
        ed.apply();
    }

    public int getFirst(){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        return sharedPreferences.getInt("first", 0);
    }
}
