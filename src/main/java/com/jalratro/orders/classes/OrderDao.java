/*
 * Reads and writes the ORDERS table using the same open, query and close lifecycle as CustomerDao,
 * so open() must run before any query. List queries join Customers so each order carries its
 * customer's name, returned under the alias custID. Date-range queries group orders by order type
 * to produce counts and sums. Single-row reads and inserts map a row to Order through
 * cursorToOrder by column position, and returned cursors stay open on their first row for the
 * caller.
 */
package com.jalratro.orders.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalratro.orders.R;

public class OrderDao {

	private DatabaseHelper helper;

	private SQLiteDatabase database;

	/**
	 * The order must match the positions cursorToOrder reads, from 0 for ORDERID through 13 for
	 * ORDERTYPE.
	 */
	private static final String[] columns = { "ORDERID", "CUSTID", "ADDRESS",
			"CITY", "TYPEENCLOSURE", "TYPEPOLE", "TEL", "MOBILE", "PRICE",
			"PAYINADVANCE", "DATEREC", "DATESET", "COMMENT", "ORDERTYPE" };

	public OrderDao(Context context) {
		this.helper = new DatabaseHelper(context);
	}

	private Order cursorToOrder(Cursor cursor) {
		Order order = new Order();
		order.setId(cursor.getLong(0));
		order.setCustId(cursor.getLong(1));
		order.setAddress(cursor.getString(2));
		order.setCity(cursor.getString(3));
		order.setTypeEnclosure(cursor.getString(4));
		order.setTypePole(cursor.getString(5));
		order.setTel(cursor.getString(6));
		order.setMobile(cursor.getString(7));
		order.setPrice(cursor.getDouble(8));
		order.setPayInAdvance(cursor.getDouble(9));
		order.setDateRec(cursor.getString(10));
		order.setDateSet(cursor.getString(11));
        order.setComment(cursor.getString(12));
        order.setOrderType(cursor.getLong(13));
        return order;

	}

	/**
	 * The left join keeps orders whose customer row is missing, giving them a null name. For
	 * example, ordertype 2 produces where OrderType=2, with the newest DateSet first.
	 */
	public Cursor queryOrdersByType(Context context, int ordertype, long mode) {

        String labada = context.getResources().getString(R.string.labada);

        // mode 0 = show all
        if(mode==0) labada="";

        // Unless mode is 0, the labada string resource is appended unchanged after the ORDER BY
        // clause.
        Cursor mCursor = database
				.rawQuery(
						"select ORDERID as _id, "
								+ "Customers.custName as [custID],"
								+ "Address as [Address],"
								+ "City as [City],"
								+ "TypeEnclosure as [TypeEnclosure],"
								+ "TypePole as [TypePole],"
								+ "Tel as [Tel],"
								+ "Mobile as [Mobile],"
								+ "Price as [Price],"
                                + "PayInAdvance as [PayInAdvance],"
								+ "DateRec as [DateRec],"
								+ "DateSet as [DateSet],"
								+ "Comment as [Comment],"
								+ "OrderType as [OrderType]"
								+ "  from ORDERS "
								+ "left join Customers on Customers.custID=ORDERS.custID "
								+ "where OrderType="
								+ ordertype
                                + " order by DateSet desc "
                                + labada , null);


        mCursor.moveToFirst();

        return mCursor;
	}

	/**
	 * Uses the same join but covers all order types and replaces the number with a label: 3 gives
	 * COMPLETED, and any value outside 1 to 4 gives none.
	 */
	public Cursor queryAllOrders(Context context, long mode) {


        String labada = context.getResources().getString(R.string.labada);

        // mode 0 = show all
        if(mode==0) labada="";

        // ORDER BY OrderType names the output alias, so rows sort by the label text (ACTIVE,
        // COMPLETED, INACTIVE, PAYMENT, none) rather than by the number, then newest DateSet
        // first.
        Cursor mCursor = database
				.rawQuery(
						"select ORDERID as _id, "
								+ "Customers.custName as [custID],"
								+ "Address as [Address],"
								+ "City as [City],"
								+ "TypeEnclosure as [TypeEnclosure],"
								+ "TypePole as [TypePole],"
								+ "Tel as [Tel],"
								+ "Mobile as [Mobile],"
								+ "Price as [Price],"
								+ "PayInAdvance as [PayInAdvance],"
								+ "DateRec as [DateRec],"
								+ "DateSet as [DateSet],"
								+ "Comment as [Comment],"
								+ "CASE OrderType "
								+ "WHEN 1 THEN 'ACTIVE' WHEN 2 THEN 'PAYMENT' WHEN 3 THEN 'COMPLETED' WHEN 4 THEN 'INACTIVE' ELSE 'none' END OrderType "
								+ "from ORDERS "
								+ "left join Customers on Customers.custID=ORDERS.custID "
                            + "order by OrderType,DateSet desc " +labada, null);

        mCursor.moveToFirst();

        return mCursor;
	}

    /**
     * Counts orders per type whose daterec lies between the two dates, inclusive and compared as
     * text. Types with no order in the range produce no row. For example, two active orders and
     * one completed order give rows (2, 1) and (1, 3).
     */
    public Cursor countOrdersByType(String fromDate, String toDate) {


		Cursor mCursor = database.rawQuery(
                "select count(ordertype) as c,ordertype from orders where daterec between ? and ? group by ordertype " +
                        "order by ordertype"
                , new String[] { fromDate, toDate });

		mCursor.moveToFirst();

		return mCursor;
	}

	/**
	 * Inserts, then re-reads the row by its assigned OrderID so the returned Order carries the id.
	 */
	public Order insertOrder(Order order) {
		ContentValues values = new ContentValues();

		// With foreign keys on, the custID must exist in CUSTOMERS; otherwise the insert is
		// rejected and returns -1, leaving no row to re-read.
		values.put(DatabaseHelper.CUSTID, order.getCustId());
		values.put(DatabaseHelper.ADDRESS, order.getAddress());
		values.put(DatabaseHelper.CITY, order.getCity());
		values.put(DatabaseHelper.TYPEENCLOSURE, order.getTypeEnclosure());
		values.put(DatabaseHelper.TYPEPOLE, order.getTypePole());
		values.put(DatabaseHelper.TEL, order.getTel());
        values.put(DatabaseHelper.MOBILE, order.getMobile());
        values.put(DatabaseHelper.PRICE, order.getPrice());
        values.put(DatabaseHelper.PAYINADVANCE, order.getPayInAdvance());
        values.put(DatabaseHelper.DATEREC, order.getDateRec());
		values.put(DatabaseHelper.DATESET, order.getDateSet());
		values.put(DatabaseHelper.COMMENT, order.getComment());
		values.put(DatabaseHelper.ORDERTYPE, order.getOrderType());

        long insertId = database.insert(DatabaseHelper.ORDERS, null, values);

        Cursor cursor = database.query(DatabaseHelper.ORDERS, columns,
                DatabaseHelper.ORDERID + " = " + insertId, null, null, null,
                null);

        cursor.moveToFirst();

        Order newOrder = cursorToOrder(cursor);

        cursor.close();

        return newOrder;
		 
	}

	/**
	 * Must be called before any query. It turns on foreign key checks for this connection, which
	 * ORDERS.custID relies on.
	 */
	public void open() {
		database = helper.getWritableDatabase();
		database.execSQL("PRAGMA foreign_keys = ON");
	}

	/**
	 * Removes at most one row, since OrderID is the primary key; an unknown id changes nothing.
	 */
	public void deleteOrder(long id) {
		database.delete(DatabaseHelper.ORDERS, DatabaseHelper.ORDERID + " = "
                + id, null);
	}

	/**
	 * Writes every field except the id and returns the number of rows changed, 0 or 1.
	 */
	public int updateOrder(Order order) {

		ContentValues newValues = new ContentValues();

		newValues.put(DatabaseHelper.CUSTID, order.getCustId());
		newValues.put(DatabaseHelper.ADDRESS, order.getAddress());
		newValues.put(DatabaseHelper.CITY, order.getCity());
		newValues.put(DatabaseHelper.TYPEENCLOSURE, order.getTypeEnclosure());
		newValues.put(DatabaseHelper.TYPEPOLE, order.getTypePole());
		newValues.put(DatabaseHelper.TEL, order.getTel());
		newValues.put(DatabaseHelper.MOBILE, order.getMobile());
		newValues.put(DatabaseHelper.PRICE, order.getPrice());
		newValues.put(DatabaseHelper.PAYINADVANCE, order.getPayInAdvance());
		newValues.put(DatabaseHelper.DATEREC, order.getDateRec());
		newValues.put(DatabaseHelper.DATESET, order.getDateSet());
        newValues.put(DatabaseHelper.COMMENT, order.getComment());
        newValues.put(DatabaseHelper.ORDERTYPE, order.getOrderType());

        // Which row to update, based on the ID
        String where = DatabaseHelper.ORDERID + " = ?";
		String[] whereArgs = { String.valueOf(order.getId()) };

		return database.update(DatabaseHelper.ORDERS, newValues, where,
                whereArgs);
	}

	/**
	 * For each order type in the date range, total is the sum of Price and paid is the sum of
	 * PayInAdvance. For example, payment orders priced 100 and 50 with 30 and 0 paid give total
	 * 150, paid 30, ordertype 2.
	 */
	public Cursor sumOrdersByType(String fromDate, String toDate) {

		Cursor mCursor = database.rawQuery( "select sum(Price) as total, sum(PayInAdvance) as paid, ordertype from orders "
						+ "where daterec between ? and ?" +
                        " group by ordertype order by ordertype"
				, new String[] { fromDate, toDate });

		mCursor.moveToFirst();

		return mCursor;
	}


	public Order getOrder(long orderID) {

		// Lists the columns in the columns array's order so cursorToOrder maps them correctly. The
		// id is expected to exist.
		Cursor cursor = database
                .rawQuery(
                        "select OrderID as [OrderID],custID as [custID],Address as [Address],City as [City],TypeEnclosure as [TypeEnclosure],TypePole as [TypePole],Tel as [Tel],Mobile as [Mobile],"
						+ "Price as [Price],PayInAdvance as [PayInAdvance],DateRec as [DateRec],DateSet as [DateSet],Comment as [Comment],OrderType as [OrderType]"
						+ " from ORDERS where ORDERID=" + orderID, null);

        cursor.moveToFirst();

		Order order = cursorToOrder(cursor);
		cursor.close();

		return order;
	}

	public void close() {
		helper.close();
	}

	/**
	 * Returns every customer's id as _id, which CursorAdapter needs, and the name as Name, in no
	 * set order.
	 */
	public Cursor getCustomerNames() {

		Cursor mCursor = database.rawQuery(
                "select custID as [_id],custName as [Name] from CUSTOMERS",null);

        mCursor.moveToFirst();

        return mCursor;
	}
}
