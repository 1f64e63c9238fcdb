package com.jalratro.orders;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Registration data of this device: the request code the user sends to the developer, and the
 * reply that registers the copy, which is a one-way digest of the request code.
 */
public final class LicenseChecker {

	private static final int REPLY_LENGTH = 12;

	private LicenseChecker() {
	}

	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	/**
	 * Returns { request code, expected reply }, or null when the device has no identifier.
	 */
	public static String[] readUserData(Context context) {
		String deviceId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (isEmpty(deviceId))
			return null;

		return new String[] { deviceId, replyFor(deviceId) };
	}

	public static String[] getRegistrationCodes(Context context) {
		return readUserData(context);
	}

	public static int getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/** Lowercase hex, as RegistrationDialogListener lowercases what the user types. */
	private static String replyFor(String requestCode) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256")
					.digest(requestCode.getBytes(StandardCharsets.UTF_8));
			StringBuilder reply = new StringBuilder();
			for (int i = 0; reply.length() < REPLY_LENGTH; i++)
				reply.append(String.format("%02x", digest[i] & 0xff));
			return reply.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
