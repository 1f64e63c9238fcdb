/*
 * Lists the orders of one type in a grid. onCreate reads "order_type" from the intent, defaulting
 * to 1, loads the grid through loadOrders and attaches an OrdersItemClickListener. It then toasts
 * the row count and hides the add button for all types except 1 and 4. loadOrders opens an
 * OrderDao and picks the query argument from the stored user value exactly as the customer list
 * does. It binds each row's DateSet, custID and City columns. The add button passes the current
 * type on to OrdersEditActivity, and the DAO stays open until onDestroy.
 */
package com.jalratro.orders;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import com.jalratro.orders.classes.OrderDao;

public class OrdersActivity extends Activity {
    /**
     * Static, so onDestroy nulls it to release the destroyed activity's views.
     */
    private static GridView gridView;
    private OrderDao orderDatabase;

    /**
     * 0 is only a placeholder; onCreate overwrites it before loadOrders reads it.
     */
    int orderType = 0;

    public void loadOrders() {
        try {

            orderDatabase = new OrderDao(this);
            orderDatabase.open();
            
            SharedPreferences userInfo = getSharedPreferences("UserInfo", 0);
        	String userid = userInfo.getString("o", "").toString();
        	
        	//the query gets 0 only when the stored user matches the one read from the device
        	Cursor cursor;
        	// As in the customer list, the argument is 0 only when a non-empty stored id equals
        	// element 1 of the device data; every other path passes the same non-zero value.
        	if (LicenseChecker.isEmpty(userid))
        	{
        		cursor = orderDatabase.queryOrdersByType(getApplicationContext(),orderType,9384754);
        	}
        	else
        	{
        		String[] validate_user_db= LicenseChecker.readUserData(getApplicationContext());
        		
        		if (validate_user_db == null)
        		{
        			cursor = orderDatabase.queryOrdersByType(getApplicationContext(),orderType,9384754);
        		}
        		else
        		{
        				if ( validate_user_db[1].equals(userid) )
	        			{
	        				// 00000 is an octal literal whose value is 0.
	        				cursor = orderDatabase.queryOrdersByType(getApplicationContext(),orderType,00000);
	        			}
	        			else
	        			{
	        				cursor = orderDatabase.queryOrdersByType(getApplicationContext(),orderType,9384754);
	        			}
        		}
        	}
        	

            // The activity manages the cursor's requery and close from here on, alongside the open
            // DAO.
            startManagingCursor(cursor);
            // Column names pair by position with the view ids below: DateSet, custID and City.
            String[] fields = new String[]{
                    "DateSet", "custID", "City"
            };
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
                    R.layout.orders_row, cursor,
                    fields, new int[]{
                    R.id.ORDERSDateSet, R.id.ORDERScustID, R.id.ORDERScity
            });
            gridView.setAdapter(adapter);

        } catch (Exception e) {
            // On failure the grid gets no new adapter, and the exception text is shown instead.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(e.toString());
            builder.show();

        }
    }


    public void btnAddnew_OnClick(View view) {
        Intent intent = new Intent(this, OrdersEditActivity.class);

        // Passing the type on lets the edit screen create an order of the listed type.
        intent.putExtra("order_type", orderType);
        startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridlist);

        //get order type
        orderType = getIntent().getIntExtra("order_type", 1);

        // Assigned before loadOrders, which calls setAdapter on it.
        gridView = findViewById(R.id.gridView1);
        loadOrders();
        gridView.setOnItemClickListener(new OrdersItemClickListener(this));

        //show total entries
        Toast.makeText(this, "Total records : " + gridView.getCount(), 2000).show();

        //show "Add new" btn only for order types 1 and 4
        if (orderType != 1 && orderType != 4) {
            // GONE also removes the button's space from the layout, unlike INVISIBLE.
            findViewById(R.id.btnAddNew).setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs before the DAO is closed, mirroring CustomersActivity.
        gridView = null;

        if (orderDatabase != null) {
            orderDatabase.close();
            orderDatabase = null;
        }

        //garbage collection
        System.gc();
    }

}
