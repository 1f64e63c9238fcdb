/*
 * Reads and writes the CUSTOMERS table of the SQLite database that DatabaseHelper opens. open()
 * must run first, because it sets the database field that every other query uses; close() releases
 * the database through the helper. Single-row reads and inserts map a row to Customer through
 * cursorToCustomer, which reads by position, so each query feeding it lists the fourteen columns
 * in the order of the columns array. List queries return their cursor still open on the first row,
 * and the caller reads and closes it.
 */
package com.jalratro.orders.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalratro.orders.R;

import java.util.ArrayList;
import java.util.List;

public class CustomerDao {

	private DatabaseHelper helper;

	private SQLiteDatabase database;

	/**
	 * Positions 0 to 13 here are the ones cursorToCustomer reads, so reordering this array without
	 * changing the mapping shifts every field.
	 */
	private static final String[] columns = { "CUSTID", "CUSTNAME",
			"CUSTADDRESS1", "CUSTADDRESS2", "AFM", "DOY", "CUSTTK", "TEL1",
			"TEL2", "MOBILE1", "MOBILE2", "FAX", "CUSTANALYSIS", "SPECIALITY" };

	/**
	 * Only creates the helper; no database is opened until open() is called.
	 */
	public CustomerDao(Context context) {
		this.helper = new DatabaseHelper(context);
	}

	/**
	 * The cursor must already be on a row, because fields are taken by index and not by column
	 * name.
	 */
	private Customer cursorToCustomer(Cursor cursor) {
		Customer customer = new Customer();
		customer.setId(cursor.getLong(0));
		customer.setName(cursor.getString(1));
		customer.setAddress1(cursor.getString(2));
		customer.setAddress2(cursor.getString(3));
		customer.setAfm(cursor.getString(4));
		customer.setTaxOffice(cursor.getString(5));
		customer.setPostalCode(cursor.getString(6));
		customer.setTel1(cursor.getString(7));
		customer.setTel2(cursor.getString(8));
		customer.setMobile1(cursor.getString(9));
		customer.setMobile2(cursor.getString(10));
        customer.setFax(cursor.getString(11));
        customer.setAnalysis(cursor.getLong(12));
        customer.setSpeciality(cursor.getString(13));
        return customer;

	}

	/**
	 * CUSTID is renamed _id because Android's CursorAdapter needs a column with that name.
	 */
	public Cursor queryCustomers(Context context, long mode) {

        String labada = context.getResources().getString(R.string.labada);

        // For any other mode, the labada string resource is appended unchanged right after FROM
        // CUSTOMERS.
        if(mode==0) labada=""; //mode==0, show all

        Cursor mCursor = database
				.rawQuery(
						"select CUSTID as _id, "
								+ "custName as [custName],"
								+ "custAddress1 as [custAddress1],"
								+ "custAddress2 as [custAddress2],"
								+ "AFM as [AFM],"
                                + "DOY as [DOY],"
                                + "custTK as [custTK],"
                                + "Tel1 as [Tel1],"
                                + "Tel2 as [Tel2],"
                                + "Mobile1 as [Mobile1],"
								+ "Mobile2 as [Mobile2],"
								+ "Fax as [Fax],"
								+ "custAnalysis as [custAnalysis],"
                                + "speciality as [speciality] "
                                    + " from CUSTOMERS "+ labada,
                        null);


        // On an empty table, moveToFirst returns false and the cursor is still returned; the
        // caller owns it.
        mCursor.moveToFirst();

        return mCursor;
	}

	public Customer insertCustomer(Customer customer) {
		ContentValues values = new ContentValues();

		values.put(DatabaseHelper.CUSTNAME, customer.getName());
		values.put(DatabaseHelper.CUSTADDRESS1, customer.getAddress1());
		values.put(DatabaseHelper.CUSTADDRESS2, customer.getAddress2());
		values.put(DatabaseHelper.AFM, customer.getAfm());
		values.put(DatabaseHelper.CUSTTK, customer.getPostalCode());
		values.put(DatabaseHelper.DOY, customer.getTaxOffice());
		values.put(DatabaseHelper.TEL1, customer.getTel1());
		values.put(DatabaseHelper.TEL2, customer.getTel2());
        values.put(DatabaseHelper.MOBILE1, customer.getMobile1());
		values.put(DatabaseHelper.MOBILE2, customer.getMobile2());
        values.put(DatabaseHelper.FAX, customer.getFax());
        values.put(DatabaseHelper.CUSTANALYSIS, customer.getAnalysis());
        values.put(DatabaseHelper.SPECIALITY, customer.getSpeciality());

        // custID is an INTEGER PRIMARY KEY, so SQLite assigns it, and insert returns that id, or
        // -1 if the insert fails.
        long insertId = database.insert(DatabaseHelper.CUSTOMERS, null, values);


        // Re-reads the row just written, so the returned Customer carries the assigned id rather
        // than being the caller's object. A row is found only if the insert succeeded.
        Cursor cursor = database.query(DatabaseHelper.CUSTOMERS, columns,
                    DatabaseHelper.CUSTID + " = " + insertId, null, null, null,
                    null);

            cursor.moveToFirst();

            Customer newCustomer = cursorToCustomer(cursor);

            cursor.close();

            return newCustomer;


	}

	/**
	 * Foreign key enforcement is a per-connection SQLite setting, so it is switched on here each
	 * time the database is opened.
	 */
	public void open() {
		database = helper.getWritableDatabase();
		database.execSQL("PRAGMA foreign_keys = ON");
	}

	public void deleteCustomerIfUnused(long id) {

//check if there are orders associated to the customer,
//if so the customer remains to the database
//else the customer 'll be deleted

		Cursor mCursor = database.rawQuery("select count(OrderID) from orders where CUSTID="+id,  null);

		mCursor.moveToFirst();

		int count = (int) mCursor.getLong(0);
		mCursor.close();

		if (count <= 0)
        {
            // ORDERS.custID references this table and foreign keys are on, so the row is deleted
            // only when the count is zero.
            database.delete(DatabaseHelper.CUSTOMERS, DatabaseHelper.CUSTID
                    + " = " + id, null);
        }
	}

	/**
	 * Writes every field except the id and matches the row by id. It returns the rows changed: 0
	 * when no customer has that id, otherwise 1, since custID is unique.
	 */
	public int updateCustomer(Customer customer) {

		ContentValues newValues = new ContentValues();

		newValues.put(DatabaseHelper.CUSTNAME, customer.getName());
		newValues.put(DatabaseHelper.CUSTADDRESS1, customer.getAddress1());
		newValues.put(DatabaseHelper.CUSTADDRESS2, customer.getAddress2());
		newValues.put(DatabaseHelper.AFM, customer.getAfm());
        newValues.put(DatabaseHelper.DOY, customer.getTaxOffice());
        newValues.put(DatabaseHelper.CUSTTK, customer.getPostalCode());
        newValues.put(DatabaseHelper.TEL1, customer.getTel1());
        newValues.put(DatabaseHelper.TEL2, customer.getTel2());
        newValues.put(DatabaseHelper.MOBILE1, customer.getMobile1());
		newValues.put(DatabaseHelper.MOBILE2, customer.getMobile2());
        newValues.put(DatabaseHelper.FAX, customer.getFax());
        newValues.put(DatabaseHelper.CUSTANALYSIS, customer.getAnalysis());
        newValues.put(DatabaseHelper.SPECIALITY, customer.getSpeciality());

        // Which row to update, based on the ID
        String where = DatabaseHelper.CUSTID + " = ?";
		String[] whereArgs = { String.valueOf(customer.getId()) };

		return database.update(DatabaseHelper.CUSTOMERS, newValues, where,
                whereArgs);
	}

	/**
	 * Lists the columns in the columns array's order so cursorToCustomer maps them correctly. The
	 * id is expected to exist.
	 */
	public Customer getCustomer(long custID) {
		Cursor cursor = database
				.rawQuery(
						"select custID as [custID],custName as [custName],custAddress1 as [custAddress1],custAddress2 as [custAddress2],AFM as [AFM],DOY as [DOY],custTK as [custTK],Tel1 as [Tel1],"
						+ "Tel2 as [Tel2],Mobile1 as [Mobile1],Mobile2 as [Mobile2],Fax as [Fax],custAnalysis as [custAnalysis],speciality as [speciality]"
						+ " from CUSTOMERS where CUSTID=" + custID, null);

		cursor.moveToFirst();

		Customer cust = cursorToCustomer(cursor);
		cursor.close();

		return cust;
	}

	/**
	 * Closing the helper closes the database obtained in open().
	 */
	public void close() {
		helper.close();
	}

	/**
	 * Returns a two-item list, Tel1 then Mobile1. An item is null when its column is NULL.
	 */
	public List<String> getCustomerPhones(long custID) {

		List<String> phones = new ArrayList<String>();

		Cursor mCursor = database.rawQuery(
				"select Tel1 as [Tel1],Mobile1 as [Mobile1] from CUSTOMERS where CUSTID = "
						+ custID, null);

		mCursor.moveToFirst();

		phones.add(mCursor.getString(0)); // tel
		phones.add(mCursor.getString(1)); // mobile

        mCursor.close();

        return phones;
	}
}
