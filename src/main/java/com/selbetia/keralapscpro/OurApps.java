/*
 * Has no screen of its own: it forwards to Web with the store address under the url extra.
 */
package com.selbetia.keralapscpro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the app's store page in Web.
 */
public class OurApps extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, Web.class).putExtra("url",
				"https://play.google.com/store/apps/details?id=com.selbetia.keralapscpro"));
		// finish() drops this activity, so Back from Web does not return to it.
		finish();
	}
}
