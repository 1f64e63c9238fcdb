package com.jalratro.orders.classes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;

public class DatabaseHelper extends SQLiteOpenHelper {

	//---------database location---------
    public static final String storageDir = Environment.getExternalStorageDirectory().toString();

    private static final String DATABASE_NAME = DatabaseHelper.storageDir + File.separator + "sorder" + File.separator + "jalratro.db";

	// ---------------------------------------------------------------------------
	// 1) table | CUSTOMERS
	public static final String CUSTOMERS = "CUSTOMERS";
	public static final String CUSTID = "CUSTID";
	public static final String CUSTNAME = "CUSTNAME";
	public static final String CUSTADDRESS1 = "CUSTADDRESS1";
	public static final String CUSTADDRESS2 = "CUSTADDRESS2";
    public static final String AFM = "AFM";
    public static final String DOY = "DOY";
    public static final String CUSTTK = "CUSTTK";
    public static final String TEL1 = "TEL1";
    public static final String TEL2 = "TEL2";
    public static final String MOBILE1 = "MOBILE1";
    public static final String MOBILE2 = "MOBILE2";
    public static final String FAX = "FAX";
    public static final String CUSTANALYSIS = "CUSTANALYSIS";
    public static final String SPECIALITY = "SPECIALITY";

    // ---------------------------------------------------------------------------
    // 2) table | ORDERS
    public static final String ORDERS = "ORDERS";
    public static final String ORDERID = "ORDERID";
    public static final String ADDRESS = "ADDRESS";
    public static final String CITY = "CITY";
    public static final String TYPEENCLOSURE = "TYPEENCLOSURE";
    public static final String TYPEPOLE = "TYPEPOLE";
    public static final String TEL = "TEL";
    public static final String MOBILE = "MOBILE";
    public static final String PRICE = "PRICE";
    public static final String PAYINADVANCE = "PAYINADVANCE";
    public static final String DATEREC = "DATEREC";
    public static final String DATESET = "DATESET";
    public static final String COMMENT = "COMMENT";
    //types of Order 1 ACTIVE | 2 PAYMENT | 3 COMPLETED | 4 INACTIVE
    public static final String ORDERTYPE = "ORDERTYPE";


	// ---------------------------------------------------------------------------

	private static final int DATABASE_VERSION = 1;

	public DatabaseHelper(Context context) {
		// The third parameter is a String with the path to the database file.
		// The forth parameter is a reference to a CursorFactory object, the
		// CursorFactory provides cursors that query the database - we want
		// the default behavior so we pass null.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}


	/**
	 * Called when the database is created for the first time. This is where the
	 * creation of tables and the initial population of the tables should
     * happen.
     * 
     * @param db
     *            The database.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.beginTransaction();
		try {
            String strSql="CREATE TABLE [CUSTOMERS] (custID INTEGER PRIMARY KEY, custName TEXT, custAddress1 TEXT, "
                    +"custAddress2 TEXT, AFM TEXT, DOY TEXT, custTK TEXT, Tel1 TEXT, Tel2 TEXT, "
                    +"Mobile1 TEXT, Mobile2 TEXT, Fax TEXT, custAnalysis INTEGER, speciality TEXT);"
                    +"CREATE TABLE [PRODUCTS] (prodID INTEGER PRIMARY KEY, prodName TEXT);"
                    +"CREATE TABLE [ORDERPRODUCTS] (BillProductsID INTEGER PRIMARY KEY, billID INTEGER, "
                    +"prodID INTEGER, prodDescription TEXT, prodPrice REAL);"
                    +"CREATE TABLE [ORDERS] (OrderID INTEGER PRIMARY KEY, custID INTEGER, Address TEXT, City TEXT, "
                    +"TypeEnclosure TEXT, TypePole TEXT, "
                    +"Tel TEXT, Mobile TEXT, Price REAL, PayInAdvance REAL, DateRec TEXT, DateSet TEXT, Comment TEXT, "
                    +"OrderType INTEGER, FOREIGN KEY(custID) REFERENCES Customers(custID));";

            String[] splitData = strSql.split(";");

            for (String strPerform : splitData) {
                db.execSQL(strPerform);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

	}

	/**
	 * Called when the database needs to be upgraded. The implementation should
	 * use this method to drop tables, add tables, or do anything else it needs
     * to upgrade to the new schema version.
     * 
     * @param db
     *            The database.
     * @param oldVersion
     *            The old database version.
     * @param newVersion
     *            The new database version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Nothing to do at the moment since this is the initial database
		// version.

	}

}
