/*
 * Builds and shows a one-button dialog on the given context. The OK button has no listener, so
 * pressing it only dismisses the dialog.
 */
package com.selbetia.connection;

import android.app.AlertDialog;
import android.content.Context;

import com.selbetia.keralapscpro.R;

/**
 * Shows a titled message with an OK button that closes it. status, when given, picks the icon.
 */
public class AlertDialogManager {

	public void showAlertDialog(Context context, String title, String message, Boolean status) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("OK", null);
		if (status != null) {
			// true gives the tick icon and false gives the close icon.
			builder.setIcon(status ? R.drawable.tick_16 : R.drawable.close);
		}
		builder.show();
	}
}
