/*
 * Collects a name, email, subject and message, checks them, and hands them to
 * ServerUtilities.enquiry on a background thread. A tap on the submit button reaches onClick,
 * which first checks connectivity with ConnectionDetector and only then calls sendMail. sendMail
 * reads the four inputs into the shared string fields and rejects any blank field or an email
 * failing the pattern. Otherwise it starts the task and closes the screen.
 */
package com.selbetia.keralapscpro;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selbetia.connection.AlertDialogManager;
import com.selbetia.connection.ConnectionDetector;

import java.util.regex.Pattern;

public class Feedback extends Activity implements  View.OnClickListener  {
    EditText et_name,et_email,et_message,et_subj;
    String name, subject, email, message;

    Button btnSubmit;

    AlertDialogManager alert = new AlertDialogManager();
    ConnectionDetector cd;
   
    AsyncTask<Void, Void, Void> mRegisterTask;
    	public final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
	            "[a-zA-Z0-9._-]+@[a-zA-Z]+(\\.[a-zA-Z]+)*\\.[a-zA-Z]{2,}");

	 @Override

	    public void onCreate(Bundle savedInstanceState) {

	        super.onCreate(savedInstanceState);

	        setContentView(R.layout.feed);

	        et_name = (EditText) findViewById(R.id.edittextName);
	        et_subj = (EditText) findViewById(R.id.editTextSubject);
	        et_email = (EditText) findViewById(R.id.editTextemail);
            et_message = (EditText) findViewById(R.id.editTextMessage);
	        btnSubmit = (Button) findViewById(R.id.buttonSubmit);

	        btnSubmit.setOnClickListener(this);

	    }
	 
	 public void sendMail(){
         name = et_name.getText().toString();
      
		 
			email = et_email.getText().toString();
	  		subject = et_subj.getText().toString();
	  		message = et_message.getText().toString();
	        // Each field only has to be non-empty; the text is not trimmed, so whitespace-only
	        // input passes this test.
	        if(!name.equals("") && !email.equals("") && !subject.equals("")&& !message.equals("")){
	        	
		    		if(checkEmail(email)){
		    			
		    			// Send the enquiry to our server
                        mRegisterTask=new AsyncTask<Void, Void, Void>() {

                            @Override

                            protected Void doInBackground(Void... params) {

                                ServerUtilities.enquiry(name,email,subject,message);


                                return null;

                            }


                            @Override

                            protected void onPostExecute(Void result) {

                                mRegisterTask = null;

                            }

                        };


                        // execute AsyncTask

                        mRegisterTask.execute(null, null, null);
                        // The toast and finish run right after execute returns, before the
                        // background enquiry completes; the task keeps running after the activity
                        // closes.
                        Toast.makeText(Feedback.this, "Message submited successfully...", Toast.LENGTH_SHORT).show();
	  		    finish();
		            } else {
		               Toast.makeText(Feedback.this, "Invalid Email Addresss !", Toast.LENGTH_SHORT).show();
		    		}
		    		
	        } else {
			Toast.makeText(Feedback.this, "Fill all Fields !", Toast.LENGTH_SHORT).show();
		}
	
			
	  	}

	private boolean checkEmail(String email) {

	        return EMAIL_ADDRESS_PATTERN.matcher(email).matches();

	}
	@Override
	public void onClick(View v) {
		// Connectivity is checked on every submit tap, and sendMail is reached only when a
		// connection is present; otherwise the alert is shown and the fields stay as typed.
		if(v.getId() == R.id.buttonSubmit){
			 cd = new ConnectionDetector(getApplicationContext());
		        
		 
		        if (!cd.isConnectingToInternet()) {
		            alert.showAlertDialog(Feedback.this, "Internet Connection Error","Please connect to working Internet connection", false);
		            
		            return;
		        }
			  sendMail();
		}

		}
	}
