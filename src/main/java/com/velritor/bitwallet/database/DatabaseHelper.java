/*
 * Opens the app's local SQLite file through SQLiteOpenHelper and hands out one shared helper for
 * it. On a fresh file, onCreate creates seven tables and seeds six of them with one default row
 * each, leaving earnHistory empty. onUpgrade adds adsManager or adsClickManager depending on the
 * target version. Android calls these hooks lazily, on the first getReadableDatabase or
 * getWritableDatabase, inside one transaction, so a failing statement rolls the whole step back.
 */
package com.velritor.bitwallet.database;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Created on the first getInstance call and then returned to every caller; the context passed
     * to later calls is ignored.
     */
    private static DatabaseHelper ourInstance = null;
    private Context context;
    private static String DATABASE_NAME = "DATABASE10.db";
    private static SQLiteDatabase.CursorFactory CURSOR_FACTORY = null;
    /**
     * Stored in the file when it is created; onUpgrade runs only when this number exceeds the
     * stored one, so at 1 a new file goes through onCreate alone.
     */
    private static int DATABASE_VERSION = 1;

    public static DatabaseHelper getInstance(Context context) {
        if(ourInstance == null){
            ourInstance = new DatabaseHelper(context);
        }
        return ourInstance;
    }

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, CURSOR_FACTORY, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * These public constructors open a database under any name and version, apart from the shared
     * instance, and leave the context field unset.
     */
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_SETTING_TABLE = "CREATE TABLE appSetting(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, appid TEXT, threshold REAL, timestamp TEXT, " +
                "status INTEGER, share TEXT)";
        db.execSQL(CREATE_SETTING_TABLE);
        String CREATE_NEWUPDATE_TABLE = "CREATE TABLE newUpdate(_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, data TEXT, timestamp TEXT, " +
                "status INTEGER)";
        db.execSQL(CREATE_NEWUPDATE_TABLE);
        // Unlike the TEXT timestamps of the other tables, timestamp and todate here are INTEGER
        // columns.
        String CREATE_EARN_HISTORY_TABLE = "CREATE TABLE earnHistory(_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, tofrom TEXT, coin REAL, " +
                "timestamp INTEGER, todate INTEGER, status INTEGER)";
        db.execSQL(CREATE_EARN_HISTORY_TABLE);
        String CREATE_PROFILE_TABLE = "CREATE TABLE profile(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, emailId TEXT, " +
                "number TEXT, firebaseToken TEXT, instanceID TEXT, userUID TEXT, photoUrl TEXT, timestamp TEXT, " +
                "coin REAL, status INTEGER)";
        db.execSQL(CREATE_PROFILE_TABLE);
        // Seeds the single appSetting row with _id 1 in the new table, threshold 50 and status 1,
        // plus empty timestamp and share.
        String DONT_EDIT_TAPETOEARN = "INSERT INTO appSetting(name, appid, threshold, timestamp, status, share) " +
                "VALUES ('TapeToEarn', 'com.velritor.tapetoearn', 50, '', 1, '');";
        db.execSQL(DONT_EDIT_TAPETOEARN);
        //set default profile
        String INSERT_DEFAULT_PROFILE = "INSERT INTO profile(name, emailId, number, firebaseToken, instanceID, userUID, photoUrl, timestamp, " +
                "coin, status) VALUES ('', '', '', '', '', '', '', '', 0.0, 1);";
        // One blank profile row, all texts empty and coin 0.0, so the table holds a row with _id 1
        // from the start.
        db.execSQL(INSERT_DEFAULT_PROFILE);
        //set default newUpdate
        String INSERT_DEFAULT_NEWUPDATE = "INSERT INTO newUpdate (title, data, timestamp, status) " +
                "VALUES ('There is new update', 'okk Listen very carefully. we are here for you so dont be warry', '', 1);";
        db.execSQL(INSERT_DEFAULT_NEWUPDATE);
        //create table for moneyManager
        String CREATE_MONEY_MANAGER_TABLE = "CREATE TABLE moneyManager(_id INTEGER PRIMARY KEY AUTOINCREMENT, Daily_checking TEXT, " +
                "Daily_checking_coin REAL, Banner_ads_click TEXT, Banner_ads_click_coin REAL, Big_ads_click TEXT, Big_ads_click_coin REAL, " +
                "Slice_dice TEXT, Slice_dice_coin REAL, Task_view TEXT, Task_view_coin REAL, status INTEGER)";
        db.execSQL(CREATE_MONEY_MANAGER_TABLE);
        // Only the first rate is nonzero: 'Daily checking' gets 1.05 while the other four labels
        // get 0.0, all with status 1.
        String INSERT_DEFAULT_MONEY_MANAGER = "INSERT INTO moneyManager(Daily_checking, Daily_checking_coin, Banner_ads_click, " +
                "Banner_ads_click_coin, Big_ads_click, Big_ads_click_coin, Slice_dice, Slice_dice_coin, Task_view, Task_view_coin, status) " +
                "VALUES ('Daily checking', 1.05, 'Ads Click', 0.0, 'Big Ads Click', 0.0, 'Slice & Dice', 0.0, 'Task View', 0.0, 1);";
        db.execSQL(INSERT_DEFAULT_MONEY_MANAGER);
        //adds manager
        String CREATE_ADS_MANAGER = "CREATE TABLE adsManager(_id INTEGER PRIMARY KEY AUTOINCREMENT, SmallBannerAds TEXT, " +
                "BigBannerAds TEXT, InterstitialAds TEXT, RewardedAds TEXT, Field1Text TEXT, Field1Int INTEGER, Field2Text TEXT, " +
                "Field2Int INTEGER, Field3Text TEXT, Field3Int INTEGER, Field4Text TEXT, Field4Int INTEGER, Field5Text TEXT, " +
                "Field5Int INTEGER, status INTEGER)";
        db.execSQL(CREATE_ADS_MANAGER);
        // Lists only the four ad columns and status; the Field columns have no DEFAULT, so they
        // are NULL in this row.
        String INSERT_DEFAULT_ADS_MANAGER = "INSERT INTO adsManager(SmallBannerAds, BigBannerAds, InterstitialAds, " +
                "RewardedAds, status) " +
                "VALUES ('', '', '', '', 1);";
        db.execSQL(INSERT_DEFAULT_ADS_MANAGER);
        //adsClickManager
        String CREATE_ADS_CLICK_MANAGER = "CREATE TABLE adsClickManager(_id INTEGER PRIMARY KEY AUTOINCREMENT, InterstitialAds1 TEXT, InterstitialAds2 TEXT, " +
                "InterstitialAds3 TEXT, InterstitialAds4 TEXT, InterstitialAds5 TEXT, RewardedAds1 TEXT, RewardedAds2 TEXT, RewardedAds3 TEXT, RewardedAds4 TEXT, RewardedAds5 TEXT, " +
                "Field1Text TEXT, Field1Int INTEGER, Field2Text TEXT, Field2Int INTEGER, Field3Text TEXT, Field3Int INTEGER, " +
                "Field4Text TEXT, Field4Int INTEGER, Field5Text TEXT, Field5Int INTEGER, " +
                "status INTEGER)";
        db.execSQL(CREATE_ADS_CLICK_MANAGER);
        // Unlike adsManager, every column is given a value: empty strings for text, 0 for each
        // Field int, and status 1.
        String INSERT_DEFAULT_ADS_CLICK_MANAGER = "INSERT INTO adsClickManager(InterstitialAds1, InterstitialAds2, " +
                "InterstitialAds3, InterstitialAds4, InterstitialAds5, RewardedAds1, RewardedAds2, RewardedAds3, RewardedAds4, " +
                "RewardedAds5, Field1Text, Field1Int, Field2Text, Field2Int, Field3Text, Field3Int, Field4Text, Field4Int, Field5Text, Field5Int, " +
                "status) " +
                "VALUES ('', '', '', '', '', '', '', '', '', '', '', 0, '', 0, " +
                "'', 0, '', 0, '', 0, " +
                "1);";
        db.execSQL(INSERT_DEFAULT_ADS_CLICK_MANAGER);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Picks the step by newVersion alone, and oldVersion is not read. Each case ends with
        // break, and a version with no case does nothing, so one call adds at most one table.
        switch(newVersion)
        {
            case 2:
                // Same schema and default row as in onCreate, so an upgraded file matches a
                // freshly created one for this table.
                String CREATE_ADS_MANAGER = "CREATE TABLE adsManager(_id INTEGER PRIMARY KEY AUTOINCREMENT, SmallBannerAds TEXT, " +
                        "BigBannerAds TEXT, InterstitialAds TEXT, RewardedAds TEXT, Field1Text TEXT, Field1Int INTEGER, Field2Text TEXT, " +
                        "Field2Int INTEGER, Field3Text TEXT, Field3Int INTEGER, Field4Text TEXT, Field4Int INTEGER, Field5Text TEXT, " +
                        "Field5Int INTEGER, status INTEGER)";
                db.execSQL(CREATE_ADS_MANAGER);
                String INSERT_DEFAULT_ADS_MANAGER = "INSERT INTO adsManager(SmallBannerAds, BigBannerAds, InterstitialAds, " +
                        "RewardedAds, status) " +
                        "VALUES ('', '', '', '', 1);";
                db.execSQL(INSERT_DEFAULT_ADS_MANAGER);
                break;
            case 3:
                // Also matches onCreate column for column, including the default row with every
                // value filled.
                String CREATE_ADS_CLICK_MANAGER = "CREATE TABLE adsClickManager(_id INTEGER PRIMARY KEY AUTOINCREMENT, InterstitialAds1 TEXT, InterstitialAds2 TEXT, " +
                        "InterstitialAds3 TEXT, InterstitialAds4 TEXT, InterstitialAds5 TEXT, RewardedAds1 TEXT, RewardedAds2 TEXT, RewardedAds3 TEXT, RewardedAds4 TEXT, RewardedAds5 TEXT, " +
                        "Field1Text TEXT, Field1Int INTEGER, Field2Text TEXT, Field2Int INTEGER, Field3Text TEXT, Field3Int INTEGER, " +
                        "Field4Text TEXT, Field4Int INTEGER, Field5Text TEXT, Field5Int INTEGER, " +
                        "status INTEGER)";
                db.execSQL(CREATE_ADS_CLICK_MANAGER);
                String INSERT_DEFAULT_ADS_CLICK_MANAGER = "INSERT INTO adsClickManager(InterstitialAds1, InterstitialAds2, " +
                        "InterstitialAds3, InterstitialAds4, InterstitialAds5, RewardedAds1, RewardedAds2, RewardedAds3, RewardedAds4, " +
                        "RewardedAds5, Field1Text, Field1Int, Field2Text, Field2Int, Field3Text, Field3Int, Field4Text, Field4Int, Field5Text, Field5Int, " +
                        "status) " +
                        "VALUES ('', '', '', '', '', '', '', '', '', '', '', 0, '', 0, " +
                        "'', 0, '', 0, '', 0, " +
                        "1);";
                db.execSQL(INSERT_DEFAULT_ADS_CLICK_MANAGER);
                break;
        }
    }
}
