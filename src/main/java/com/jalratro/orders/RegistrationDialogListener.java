/*
 * Checks the reply typed into the registration dialog against the expected code that
 * SettingsActivity passes in. The input is lowercased with English rules and then compared
 * exactly. A match stores the code under "o" in the private "UserInfo" preferences, shows a toast
 * and closes the settings screen. Otherwise a fixed other string is stored, a different toast
 * appears and the screen stays open.
 */
package com.jalratro.orders;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Locale;

class RegistrationDialogListener implements DialogInterface.OnClickListener {
	private final EditText replyInput;
	private final String expectedReply;
	final SettingsActivity activity;
	
	RegistrationDialogListener(SettingsActivity activity, EditText paramEditText,
			String cReg) {
		this.activity = activity;
		
		this.replyInput = paramEditText;
		this.expectedReply = cReg;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt1) {

		String userReply = this.replyInput.getText().toString()
				.toLowerCase(Locale.ENGLISH);

		if (expectedReply.equals(userReply)) {
			SharedPreferences oPrefs = activity.getSharedPreferences(
					"UserInfo", 0);
			SharedPreferences.Editor editor = oPrefs.edit();

			editor.putString("o", expectedReply);

			// commit writes synchronously, so the value is saved before the screen finishes.
			editor.commit();

			Toast.makeText(activity.getApplicationContext(),
					R.string.talamaska, Toast.LENGTH_SHORT).show();

			activity.finish();
		} else {

			SharedPreferences oPrefs = activity.getSharedPreferences(
					"UserInfo", 0);
			SharedPreferences.Editor editor = oPrefs.edit();

			editor.putString("o", "asd");

			editor.commit();

			Toast.makeText(activity.getApplicationContext(),
					R.string.reklama, Toast.LENGTH_SHORT).show();

		}

	}
}
