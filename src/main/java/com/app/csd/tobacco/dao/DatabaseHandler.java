/*
 * Stores one device user and the answers to questionnaire Q1 in a local SQLite database named
 * Tobacco, creating the User, Q1 and Status tables on first open. addUser writes the user row and
 * seeds a Status row keyed by the user's id. insertQ1 appends one answer set per visit, numbered
 * from the current maximum. insertQ1status then sets that Status row's flag to 'Y', and
 * getQ1Status reads it back. Each method gets the helper's database itself, so callers need no
 * separate open step.
 */
package com.app.csd.tobacco.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.app.csd.tobacco.vo.Q1;
import com.app.csd.tobacco.vo.User;

public class DatabaseHandler extends SQLiteOpenHelper {
    private static  final String TAG = "DataBaseHandler";
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME="Tobacco";
    private static final String TABLE_User="User";

    /**
     * Column names of the User table; ID is the primary key, so inserting a second user with the
     * same id is rejected by the insert.
     */
    private static final String KEY_ID="ID";
    private static final String Register="Register";
    private static final String IMEI="IMEI";
    private static final String Token="Token";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME,null, DATABASE_VERSION);
    }

    // create the database TABLES
    @Override
    public void onCreate(SQLiteDatabase db) {

        //user table
        String CREATE_USER_TABLE="CREATE TABLE "+ TABLE_User +
                "("+KEY_ID+" TEXT PRIMARY KEY,"
                +Register +" TEXT,"
                + IMEI +" TEXT,"
                + Token +" TEXT)";
        // The column order here (ID, Register, IMEI, Token) is what the index-based reads in
        // getAllUserdetails rely on.
        db.execSQL(CREATE_USER_TABLE);
        Log.d(TAG,"CREATE_USER_TABLE"+CREATE_USER_TABLE);

        //Questionnaire Q1 table
        final String Q1="CREATE TABLE Q1(A1 TEXT ,A2 TEXT,"
                +"A3 INTEGER,A4 INTEGER,A5 TEXT,A6 INTEGER,"
                +"A7 TEXT,A8 TEXT,A9 TEXT,A10 INTEGER,"
                +"Visit INTEGER)";
        // Q1 has no key; rows are told apart only by Visit, and A1 to A10 sit at cursor indexes 0
        // to 9 with Visit at 10.
        db.execSQL(Q1);
        Log.d(TAG,"Q1 Table Created Successfully"+Q1);

        //Status
        final String Status="CREATE TABLE Status(A1 TEXT,Q1 TEXT)";
        // Status holds a row per user id in A1, with Q1 left null until insertQ1status sets it to
        // 'Y'.
        db.execSQL(Status);
        Log.d(TAG,"Status Table Created Successfully"+Status);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        Log.d(TAG, "DroppedUser");
    }

    public void addUser(User u){
        try{
            SQLiteDatabase db=getWritableDatabase();
            ContentValues values=new ContentValues();
            values.put(KEY_ID,u.id);
            values.put(Register,u.Register);
            values.put(IMEI, u.IMEI);
            values.put(Token,u.Token);
            db.insert(TABLE_User,null,values);
            // Seeds the Status row that insertQ1status later updates; without it that UPDATE
            // matches nothing and getQ1Status returns an empty string.
            db.execSQL("INSERT INTO Status(A1) VALUES(?)", new Object[]{u.id});
            db.close();
            Log.d(TAG,"addUser success");
            Log.d(TAG,"add id to status success"+u.id);
            Log.d(TAG,"add id to Q1 success"+u.id);

        }
        catch (Exception ex)
        {
            Log.d(TAG,"exception while inserting ");
        }
    }


    //Questionnaire
    public void insertQ1(String A1,String A2,String A3,String A4,
                         String A5,String A6,String A7,String A8,
                         String A9,String A10){
        try{

            //to check if it is first visit or not
            String selectQuery="SELECT  max(Visit) FROM Q1";
			SQLiteDatabase db=getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            int visit=1;
            // An aggregate without GROUP BY always yields one row, so on an empty table MAX is
            // null, getInt reads 0 and visit becomes 1; with visits 1 to 3 stored, the new row
            // gets 4.
            if (cursor.moveToFirst()) {
                visit=cursor.getInt(0);
                visit=visit+1;
            }
            cursor.close();

            ContentValues values2=new ContentValues();

            values2.put("A1",A1);
            values2.put("A2",A2);
            values2.put("A3",A3);
            values2.put("A4",A4);
            values2.put("A5",A5);
            values2.put("A6",A6);
            values2.put("A7",A7);
            values2.put("A8",A8);
            values2.put("A9",A9);
            values2.put("A10",A10);
            values2.put("Visit",visit);
            db.insert("Q1",null,values2);

            Log.d(TAG,"Q1 insert success");
            db.close();
        }
        catch (Exception ex)
        {
            Log.d(TAG,"exception while inserting "+ex);
        }
    }



    ////To get current visit
    public int getvisit(){
        // Returns 0 when Q1 is empty, because MAX over no rows is null and getInt reads it as 0;
        // otherwise it returns the latest visit number, the same value insertQ1 last stored.
        int visit = 0;
        String selectQuery="SELECT  max(Visit) FROM Q1";
        SQLiteDatabase db=getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            visit=cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return visit;
    }

    ////User Details
    public User getAllUserdetails(){
        User u =  new User();
        String selectQuery="SELECT  * FROM User";
        SQLiteDatabase db=getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Only the first row is read; if the table is empty, every field of the returned User
        // stays null.
        if (cursor.moveToFirst()) {
            u.id=cursor.getString(0);
            u.Register=cursor.getString(1);
            u.IMEI=cursor.getString(2);
            u.Token=cursor.getString(3);
        }
        cursor.close();
        db.close();
        return u;
    }

    //To check wether user is updated successfully in DB
    public String getID(){
        // Returns an empty string when no user row exists, and the first row's ID otherwise.
        String id="";
        String selectQuery="SELECT ID FROM User";
        SQLiteDatabase db=getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            id= cursor.getString(0);
        }
        cursor.close();
        db.close();
        return id;
    }

    //whether a user row exists in the database
    public Boolean getDB(){
        Boolean status=false;
        String selectQuery="SELECT  * FROM User";
        SQLiteDatabase db=getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // True as soon as the User table holds any row.
        if (cursor.moveToFirst()) {
            status=true;
        }
        cursor.close();
        db.close();
        return status;
    }

    ///Update user Details
    public int updateUser(User u){
        SQLiteDatabase db=getWritableDatabase();
        // Only IMEI changes, matched on ID; the returned 1 is constant and does not reflect how
        // many rows were updated.
        db.execSQL("UPDATE User SET IMEI=? WHERE ID=?", new Object[]{u.IMEI, u.id});
        Log.d(TAG,"Update success");
        return 1;
    }

    //get the Answered Q1 details of the latest visit
    public Q1 getQ1(String id){
        Q1 q = new Q1();
        // Selects the rows of the highest Visit; when several rows share that visit, the first one
        // the cursor returns is read.
        String selectQuery="SELECT * FROM Q1 where Visit = (SELECT MAX(Visit) FROM Q1)";
        SQLiteDatabase db=getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            // Indexes 0 to 9 follow the column order in onCreate; getString returns integer
            // columns such as A3 as text, and Visit at index 10 is not read.
            q.A1=cursor.getString(0);
            q.A2=cursor.getString(1);
            q.A3=cursor.getString(2);
            q.A4=cursor.getString(3);
            q.A5=cursor.getString(4);
            q.A6=cursor.getString(5);
            q.A7=cursor.getString(6);
            q.A8=cursor.getString(7);
            q.A9=cursor.getString(8);
            q.A10=cursor.getString(9);

            Log.d(TAG,"A4 "+q.A4);
            Log.d(TAG,"A10   "+q.A10);
        }
        cursor.close();
        db.close();
        return q;
    }
    //Questionnaire Status
    public void insertQ1status(String A1){
        try{
            SQLiteDatabase db=getWritableDatabase();
            // Sets the flag only on an existing Status row for this id; if addUser never seeded
            // one, nothing changes and no error is raised.
            db.execSQL("UPDATE Status SET Q1='Y' WHERE A1=?", new Object[]{String.valueOf(A1)});
            db.close();
            Log.d(TAG,"insertQ1status  success");
        }
        catch (Exception ex)
        {
            Log.d(TAG," insertQ1status exception while inserting "+ex);
        }
    }

    public String getQ1Status(String A1) {
        String id="";
        String selectQuery="SELECT Q1 FROM Status where A1= ?";
        SQLiteDatabase db=getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(A1)});
        // Three outcomes: "Y" after insertQ1status, null while the row exists but is not yet
        // flagged, and an empty string when there is no row for A1.
        if (cursor.moveToFirst()) {
            id= cursor.getString(0);
        }
        cursor.close();
        db.close();
        return id;
    }
}
