/*
 * Shows the test rules as HTML-formatted text; the line breaks come from the br tags that
 * Html.fromHtml parses, so plain newlines in this string would not show.
 */
package com.selbetia.keralapscpro;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

public class Details extends Activity  {
	TextView  instructions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details);
		
		instructions = (TextView) findViewById(R.id.txt_instruction);
		instructions.setText(Html.fromHtml("Number of Questions:    25 <br>" +
                "Test Duration:     25 min<br>" +
                "Each Question Carry 1 Mark<br>" +
                "There is No Negative Marks<br>" +
                "There is No Back Option"));	}

}
