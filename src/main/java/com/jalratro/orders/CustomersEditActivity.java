/*
 * Edits an existing customer or creates a new one. onCreate binds the twelve text fields and the
 * delete button, then opens a CustomerDao. If the starting intent carries extras, it reads "ID",
 * loads that customer and copies its values into the fields; otherwise it starts from a blank
 * Customer and hides the delete button. Save copies the fields back into that same Customer,
 * inserts or updates depending on whether customerId was set, and closes the screen. Delete opens
 * a confirmation dialog whose answers are handled by CustomersDeleteConfirmListener and
 * CustomersNoOpClickListener. The DAO stays open from onCreate until onDestroy.
 */
package com.jalratro.orders;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalratro.orders.classes.Customer;
import com.jalratro.orders.classes.CustomerDao;

public class CustomersEditActivity extends Activity {

    /**
     * Boxed so that null can mean add mode; it is set only when the intent had extras.
     */
    Long customerId;

    /**
     * Each field maps to one Customer property in both copy methods, so adding a field means
     * changing bindViews, readFieldsIntoCustomer and writeCustomerToFields together.
     */
    private EditText customerName, address1,address2,taxId,taxOffice,postalCode, phone1,phone2,mobile1,mobile2,fax,speciality;
    private Button     deleteButton;

    CustomerDao database;
    /**
     * The same instance is filled from the fields and passed to insert or update; in edit mode it
     * comes from getCustomer.
     */
    Customer customer;

    private void bindViews() {
        // Must run after setContentView, since findViewById searches the layout set there.
        deleteButton    = findViewById(R.id.btnDelete);

        customerName 	= findViewById(R.id.txtCustname);
        address1 	= findViewById(R.id.txtCustaddress1);
        address2 	= findViewById(R.id.txtCustaddress2);
        taxId 	    = findViewById(R.id.txtAfm);
        taxOffice 	= findViewById(R.id.txtDoy);
        postalCode 	= findViewById(R.id.txtCusttk);
        phone1 		= findViewById(R.id.txtTel1);
        phone2 		= findViewById(R.id.txtTel2);
        mobile1 	= findViewById(R.id.txtMobile1);
        mobile2 	= findViewById(R.id.txtMobile2);
        fax 	    = findViewById(R.id.txtFax);
        speciality 	= findViewById(R.id.txtSpeciality);

    }

    /**
     * write UI data into object
     */
    private void readFieldsIntoCustomer() {

        // Every value is copied as typed, including empty strings; only the name is checked, in
        // btnUpdate_OnClick.
        customer.setName(customerName.getText().toString());
        customer.setAddress1(address1.getText().toString());
        customer.setAddress2(address2.getText().toString());
        customer.setAfm(taxId.getText().toString());
        customer.setTaxOffice(taxOffice.getText().toString());
        customer.setPostalCode(postalCode.getText().toString());
        customer.setTel1(phone1.getText().toString());
        customer.setTel2(phone2.getText().toString());
        customer.setMobile1(mobile1.getText().toString());
        customer.setMobile2(mobile2.getText().toString());
        customer.setFax(fax.getText().toString());
        customer.setSpeciality(speciality.getText().toString());

    }


    /**
     * write object data into UI
     */
    private void writeCustomerToFields() {
        //copy into fields
        customerName.setText(customer.getName());
        // Runs only in edit mode, after customer has been loaded for customerId.
        address1.setText(customer.getAddress1());
        address2.setText(customer.getAddress2());
        taxId.setText(customer.getAfm());
        taxOffice.setText(customer.getTaxOffice());
        postalCode.setText(customer.getPostalCode());
        phone1.setText(customer.getTel1());
        phone2.setText(customer.getTel2());
        mobile1.setText(customer.getMobile1());
        mobile2.setText(customer.getMobile2());
        fax.setText(customer.getFax());
        speciality.setText(customer.getSpeciality());

    }

    /**
     * delete object
     *
     * @param view
     */
    public void btnDelete_OnClick(View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.delete_record);
        // The two CRLF pairs leave one blank line between the customer's name and the
        // typed-confirmation prompt.
        builder.setMessage(customerName.getText().toString() + "\r\n" + "\r\n" + getString(R.string.type_delete));

        // The box is handed to the positive-button listener, so that listener can read what the
        // user typed when "yes" is pressed.
        final EditText confirmDeletion = new EditText(this);
        builder.setView(confirmDeletion);

        //"yes" btn handler
        builder.setPositiveButton("yes", new CustomersDeleteConfirmListener(this,  confirmDeletion));
        //"no" btn code handler
        builder.setNegativeButton("no", new CustomersNoOpClickListener(this));

        // show returns at once; any deletion happens later, inside the listener.
        builder.show();
    }

    /**
     * UPDATE the current customer,INSERT if not exist
     *
     * @param view
     */
    public void btnUpdate_OnClick(View view) {
        try {

            // Only an empty name is rejected. The text is not trimmed, so a single space has
            // length 1 and passes.
            if (customerName.getText().toString().length() == 0) {
                //throw error
                throw new Exception(getString(R.string.fullname_validation));

            } else {
                // The fields are copied only after validation, so a rejected save leaves customer
                // unchanged.
                readFieldsIntoCustomer();

                // A null id selects insert; any id read from the extras selects update.
                if (customerId == null) {
                    //add new customer
                    database.insertCustomer(customer);
                    // finish runs only if the DAO call returned normally; a thrown exception skips
                    // it and the screen stays open.
                    finish();
                } else {
                    //update current customer
                    database.updateCustomer(customer);
                    finish();
                }

            }

        } catch (Exception e) {

            // For the empty-name case, the message is the fullname_validation string.
            Helpers.showError(this, e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customers_edit);

        //bindings
        bindViews();

        //database
        database = new CustomerDao(this);
        database.open();

        Bundle extras = getIntent().getExtras();

        // Any extras at all select edit mode; Bundle.getLong returns 0 when "ID" is absent.
        if (extras != null) {

            //edit
            customerId = extras.getLong("ID");

            //get data for id
            customer = database.getCustomer(customerId);
            // Fields are filled only here; in add mode they keep their layout defaults.
            writeCustomerToFields();

        } else {
            //ADD
            customer = new Customer();

            //in case of new record don't show the delete btn
            deleteButton.setVisibility(View.INVISIBLE);

        }

    }





    @Override
    protected void onDestroy() {
        super.onDestroy();

        // customer is cleared only when a DAO was open.
        if(database != null) {
            database.close();
            database = null;


            if(customer != null) {
                customer = null;
            }
        }

        //garbage collection
        System.gc();
    }

}
