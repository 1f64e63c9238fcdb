/*
 * Shows the customer list in a grid. loadCustomers opens a CustomerDao and picks a query argument
 * by comparing the stored "UserInfo" value "o" with the array from LicenseChecker.readUserData. It
 * then binds each row's name, first address and speciality to the customers_row layout. onCreate
 * binds the grid, loads it and attaches a CustomersItemClickListener, then runs a
 * CustomersMenuRunnable a second later. The DAO stays open until onDestroy closes it, and any
 * failure while loading is shown in an alert dialog.
 */
package com.jalratro.orders;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import com.jalratro.orders.classes.CustomerDao;

public class CustomersActivity extends Activity {
    /**
     * Public and static, so the grid outlives this instance unless onDestroy clears it; each
     * onCreate reassigns it before loading.
     */
    public static GridView gridView;
    /**
     * Kept open while the managed cursor is in use; only onDestroy closes it.
     */
    CustomerDao database;


    public void loadCustomers() {
        try {

        	database = new CustomerDao(this);
            database.open();


        	// Mode 0 is MODE_PRIVATE. A missing "o" key yields "", which takes the first branch
        	// below.
        	SharedPreferences userInfo = getSharedPreferences("UserInfo", 0);
        	String userid = userInfo.getString("o", "").toString();
        	
        	//the query gets 0 only when the stored user matches the one read from the device
        	Cursor cursor;
        	// An empty id, no device data and a mismatch all pass the same non-zero argument; only
        	// a non-empty id equal to element 1 of the device data passes 0.
        	if (LicenseChecker.isEmpty(userid))
        	{
        		cursor = database.queryCustomers(getApplicationContext(),9384754);
        	}
        	else
        	{
        		String[] validate_user_db= LicenseChecker.readUserData(getApplicationContext());
        		
        		if (validate_user_db == null)
        		{
        			cursor = database.queryCustomers(getApplicationContext(),9384754);
        		}
        		else
        		{
        				// Only index 1 of the device data is compared, with case-sensitive
        				// String.equals.
        				if ( validate_user_db[1].equals(userid) )
	        			{
	        	        	// 00000 is an octal literal whose value is 0.
	        	        	cursor = database.queryCustomers(getApplicationContext(),00000);
	        			}
	        			else
	        			{
	        				cursor = database.queryCustomers(getApplicationContext(),9384754);
	        			}
        		}
        	}
        	
            // The activity now owns the cursor: it is deactivated on stop, requeried on restart
            // and closed on destroy.
            startManagingCursor(cursor);
            // Column names pair by position with the view ids below, so both arrays must keep the
            // same order and length.
            String[] fields = new String[]{
            		  "custName", "custAddress1"
		                    , "speciality"
            };
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
                    R.layout.customers_row, cursor,
                    fields, new int[]{
                    		R.id.CUSTOMERScustName
                    		,R.id.CUSTOMERScustAddress1
                    		, R.id.CUSTOMERSspeciality
            });
            gridView.setAdapter(adapter);

        }
        catch (Exception e) {
        // The alert shows the exception's class and message; the grid keeps whatever adapter it
        // had, or none.
        AlertDialog.Builder builder =   new AlertDialog.Builder(this);
        builder.setMessage(e.toString());
            builder.show();

        }
    }


    public void btnAddnew_OnClick(View view) {
        Intent intent = new Intent(this, CustomersEditActivity.class);
        startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridlist);

        gridView = findViewById(R.id.gridView1);
        // Must run after gridView is assigned, because loadCustomers calls setAdapter on it.
        loadCustomers();
        gridView.setOnItemClickListener(new CustomersItemClickListener(this));

        // The count reflects the adapter set just above; if loading failed before setAdapter, it
        // shows 0.
        Toast.makeText(this,"Total records : " + gridView.getCount(),2000).show();


		// The Handler is created on the main thread, so the runnable runs on the UI thread once
		// onCreate has finished.
		new Handler().postDelayed(new CustomersMenuRunnable(this), 1000); //run a sec later


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is added, and returning true still lets the menu be displayed.
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static field lets the destroyed activity and its views be collected.
        gridView = null;

        // database stays null if the DAO constructor threw inside loadCustomers.
        if(database != null) {
        	database.close();
            database = null;
        }

        //garbage collection
        System.gc();
    }


}
