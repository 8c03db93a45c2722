/*
 * Compile-time constants shared by the app, grouped into nested classes: item keys and share text,
 * server paths, geocoding result codes and keys, and the SQLite schema and queries that Database
 * runs. The groups do not depend on each other, except that BASE_URL feeds ICONS and the DATABASE
 * strings are built from the column names declared just above them.
 */
package com.pelnono.www.myjobmychoices.others;

public class Constants {

    public static final class REFERENCE{
        public static final String ITEM = "com.pelnono.www.myjobmychoices.item";
        public static final String ITEM1 = "com.pelnono.www.myjobmychoices.item_one";
        public static final String ITEM2 = "com.pelnono.www.myjobmychoices.item_two";

        /**
         * Plain share text with two embedded web addresses; it is used as is and is not built from
         * the HTTP constants.
         */
        public static final String SHARE_LINK = "Download this app:\nhttps://link.example/app \nor Visit http://portal.example/";
    }

    public static final class HTTP{
        /**
         * The server's address: the system property base_url when it is set.
         */
        public static final String BASE_URL = System.getProperty("base_url", "https://portal.example/");
        public static final String API = "androidApi/";
        public static final String IMAGE = "uploads/avatars/";
        public static final String ICONS = BASE_URL + "uploads/icons/";
        public static final String RESUME = "https://portal.example/uploads/resumes/";
        public static final String SHARE_JOB = "https://portal.example/find-jobs/";
        public static final String SHARE_CANDIDATE = "https://portal.example/find-candidates/";

    }

    public static final class GEO {
        /**
         * AddressUtil passes these codes to its private result helper, and only SUCCESS_RESULT
         * makes it return the locality instead of "N/A".
         */
        public static final int SUCCESS_RESULT = 0;

        public static final int FAILURE_RESULT = 1;

        /**
         * This package string is only a prefix that makes the three keys below unique.
         */
        public static final String PACKAGE_NAME =
                "com.google.android.gms.location.sample.locationaddress";

        public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";

        public static final String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";

        public static final String LOCATION_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_DATA_EXTRA";
    }

    public static final class DATABASE{
        //DATABASE
        public static final String TABLE_NOTIFICATION = "notification";
        public static final String DATABASE_NAME = "MyJobsApp";
        /**
         * Raising VERSION makes Database.onUpgrade run, and that drops both tables with all their
         * rows.
         */
        public static final int VERSION = 1;

        public static final String N_ID = "n_id";
        public static final String N_TITLE = "n_title";
        public static final String N_MSG = "n_msg";
        public static final String N_TYPE = "n_type";
        public static final String N_STATUS = "n_status";
        public static final String N_IMAGE = "n_image";
        public static final String AD_ID = "ad_id";
        public static final String N_TIME = "n_time";

        public static final String TABLE_SUGGESTION = "SUGGESTION";

        /**
         * The column order here fixes the cursor indices that Database.getNotification reads by
         * position: n_id 0, n_title 1, n_msg 2, n_type 3, n_image 4, n_status 5, n_time 6, ad_id
         * 7. Reordering columns breaks that mapping.
         */
        public static final String CREATE_TABLE_NOTIFICATION = "CREATE TABLE IF NOT EXISTS " +
                TABLE_NOTIFICATION + "(" + N_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + N_TITLE + " TEXT not null, " +
                N_MSG + " TEXT not null, "+ N_TYPE + " INTEGER not null, " + N_IMAGE + " TEXT not null, " +
                N_STATUS+" INTEGER not null, " + N_TIME + " TEXT not null, " + AD_ID + " TEXT not null)";

        /**
         * The suggestion table reuses the N_ID and N_TITLE column names, so its title sits at
         * index 1.
         */
        public static final String CREATE_TABLE_SUGGESTION = "CREATE TABLE IF NOT EXISTS " +
                TABLE_SUGGESTION + "(" + N_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + N_TITLE + " TEXT not null)";

        /**
         * AUTOINCREMENT ids only grow, so descending n_id gives the newest notification first.
         */
        public static final String READ_NOTIFICATION = "SELECT * FROM "+TABLE_NOTIFICATION+" ORDER BY n_id DESC";
        public static final String DROP_NOTIFICATION = "DROP TABLE IF EXISTS "+TABLE_NOTIFICATION;

        /**
         * Ascending order with LIMIT 15 returns the 15 earliest stored suggestions, not the latest
         * ones.
         */
        public static final String READ_SUGGESTION = "SELECT * FROM "+TABLE_SUGGESTION+" ORDER BY n_id ASC LIMIT 15";
        public static final String DROP_SUGGESTION = "DROP TABLE IF EXISTS "+TABLE_SUGGESTION;
    }

}
