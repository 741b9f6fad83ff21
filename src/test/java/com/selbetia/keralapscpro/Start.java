/*
 * Reuses Host to bring the app up, then prints the activity title and each category name from the
 * grid's adapter, one per line.
 */
package com.selbetia.keralapscpro;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app here, not a test: the question server's stand-in, then Mainactivity as the
 * launcher starts it, then prints what the home screen shows. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Host.startServer();
		Mainactivity home = Host.launch();
		System.out.println(home.getTitle());
		GridView grid = (GridView) home.findViewById(R.id.gridView);
		// Rows are built with getView and no recycled view, so the names come straight from the
		// adapter's data.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			TextView name = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.name);
			System.out.println("  " + name.getText());
		}
	}
}
