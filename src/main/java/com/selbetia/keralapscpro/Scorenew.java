/*
 * Shows the result extras it was started with as four lines against a fixed total of 25. The
 * review button reopens Valuationnew with those same extras.
 */
package com.selbetia.keralapscpro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Shows a test's result; its button opens Valuationnew with the same extras.
 */
public class Scorenew extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score);
		// final lets the click listener reuse this intent. putExtras copies every extra, so the
		// review gets score, data, title and the rest unchanged, and a missing attend shows as 0.
		final Intent intent = getIntent();
		((TextView) findViewById(R.id.txt_score)).setText(intent.getStringExtra("title")
				+ "\nScore: " + intent.getStringExtra("score") + " / 25"
				+ "\nAnswered questions: " + intent.getIntExtra("attend", 0)
				+ "\nTime taken: " + intent.getStringExtra("timer_time"));
		findViewById(R.id.btn_review).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Scorenew.this, Valuationnew.class).putExtras(intent));
			}
		});
	}
}
