/*
 * Shows the contact screen and, when the button with id action1 is tapped, starts the Feedback
 * activity on top of it, so Back returns here.
 */
package com.selbetia.keralapscpro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Contactus extends Activity {
Button submit;
	@Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.contact);

      
        submit = (Button) findViewById(R.id.action1);
        submit.setOnClickListener(new View.OnClickListener() {
            	
            public void onClick(View v) {
       
             //Launches Feedback Activity
      
                Intent i = new Intent(getApplicationContext(), Feedback.class);
                startActivity(i);
       
            }
        });

    }}
