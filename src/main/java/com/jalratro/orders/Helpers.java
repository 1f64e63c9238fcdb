/*
 * Static UI helpers that the edit screens use to select spinner rows by id and to show error
 * dialogs.
 */
package com.jalratro.orders;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

public final class Helpers {

	public static int findPositionById(SimpleCursorAdapter adapter, long id) {
		// Falls back to position 0 when no row has the id, so an unknown id selects the first row
		// rather than failing.
		int position = 0;
		int count = adapter.getCount();
		
		for (int i = 0; i < count; ++i) {
			if (id == adapter.getItemId(i)) {
				position = i;
				break;
			}
		}
		return position;
	}
	
	public static long getSelectedId(Spinner spin)
	{
		// Returns 0 when nothing is selected; the selected item must be a cursor with an "_id"
		// column.
		long idSelected=0;
		
		Cursor selectedRow = (Cursor)spin.getSelectedItem();
		if (selectedRow != null) {
			idSelected = selectedRow.getLong(selectedRow.getColumnIndex("_id"));
		}

		return idSelected;
	}
	
	public static void showError(Context context, String sMessage) {
		Dialog dialog = new Dialog(context);
		dialog.setTitle("Error!");
		
		TextView textView = new TextView(context);
		textView.setText(sMessage);
		
		dialog.setContentView(textView);
		dialog.show();
	}
}
