/*
 * Shows the test rules and a banner ad, and when the start button is tapped it passes the sub_id
 * and title extras it received on to the Json activity. Json then downloads the questions for that
 * sub_id. The action bar menu opens the app's other screens or a share chooser. Back is redirected
 * to the main category screen.
 */
package com.selbetia.keralapscpro;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

@SuppressLint("NewApi")
public class Instructions extends Activity {

    TextView instructions;
    public ActionBar actionBar;
    String cat_id;
    String sub_id;
    TextView title_bar;
    String title;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.instr);
        actionBar=getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);

        instructions = (TextView) findViewById(R.id.txt_instruction);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The rules are HTML so that the br tags become line breaks in the TextView.
        instructions.setText(Html.fromHtml("Number of Questions:   25<br>" +
                "Test Duration:      25 min<br>" +
                "Each Question Carry 1 Mark<br>" +
                "There is No Negative Marks<br>" +
                "There is No Back Option<br>" +
                 "Select the answer and click 'NEXT' "));

        Button b=(Button) findViewById(R.id.button1);

        b.setOnClickListener(new View.OnClickListener() {

            // These field initializers run when the listener is created inside onCreate, not at
            // click time, so a missing sub_id or title extra fails as soon as the screen opens
            // rather than on the tap.
            String sub_id=getIntent().getStringExtra("sub_id").toString();
            String title=getIntent().getStringExtra("title").toString();
            @Override
            public void onClick(View view) {

                Intent i = new Intent(Instructions.this, Json.class);
                i.putExtra("sub_id",sub_id);
                i.putExtra("title", title);
                startActivity(i);

            }

        });


    }
    @Override

    public boolean onCreateOptionsMenu(Menu menu) {

// Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.activity_main_actions, menu);

        return super.onCreateOptionsMenu(menu);

    }
    /**
     * Each handled item starts its screen and then still falls through to the superclass call,
     * whose result is returned; unknown ids go straight there.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
// Handle presses on the action bar items

        switch (item.getItemId()) {
            case R.id.action_app:
                startActivity(new Intent(this,OurApps.class));
                break;

            case R.id.action_info:
                startActivity(new Intent(this,Information.class));

                break;
            case R.id.action_details:
                startActivity(new Intent(this,Details.class));

                break;

            case R.id.action_contact:
                startActivity(new Intent(this, Contactus.class));

                break;
            //share
            case R.id.action_share:
                // Builds a plain-text ACTION_SEND intent with a fixed subject and body and wraps
                // it in a chooser so the user picks the app to share with.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "IBPS and SBI Bank Pro");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "I am using IBPS and SBI Bank Pro  Android app." +
                        "You can also secure a free version of this app from https://play.google.com/store/apps/details?id=com.selbetia.IbpsSbipro AndroidApp");
                startActivity(Intent.createChooser(sendIntent, "share with"));
                break;


        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * The superclass call finishes this activity, and a fresh main screen is then started, so Back
     * lands on the category grid instead of the screen that opened this one.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();

        Intent intent = new Intent(this, Mainactivity.class);

        startActivity(intent);

        finish();

    }

}
