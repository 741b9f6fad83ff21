/*
 * Steps through a finished quiz one question at a time. For each question it shows the question,
 * its correct answer and the user's answer side by side, then hands the results on to the score
 * screen. onCreate reads the answers, question maps, score and other extras from the starting
 * intent and shows the first question. Each tap on the next button, wired in onResume, calls
 * setQuestAns for the question at page. setQuestAns compares the two trimmed answers, marks the
 * pair with a tick or a cross, and calls validChecker, which moves page forward or, on the last
 * page, opens alertBox, whose OK button passes the same extras on to Scorenew.
 */
package com.selbetia.keralapscpro;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbetia.connection.AlertDialogManager;
import com.selbetia.connection.ConnectionDetector;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class Valuationnew extends Activity {
	TextView question;
	Button bt, next;
	WebView answer1,ur_ans;
	/**
	 * The user's chosen answers, one per question, read from the "data" extra and indexed by page.
	 */
	ArrayList<String> selectedAns;
	Button answer_cor;
	ImageView image;
	String ans_cor, ur_ans_s, ans1, quest, ques,time,title,sub_id;
int attend;
	String id, score;
	String getAnswer;
	int i;
	CountDownTimer countDownTimer;
	boolean blink;
	ArrayList<String> correctAns;
	TextView textViewShowTime;
	long timeBlinkInMilliseconds, totalTimeCountInMilliseconds;
	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * One map per question, holding at least the question text and the correct answer under keys
	 * from Json. It is indexed by page in step with selectedAns.
	 */
	ArrayList<HashMap<String, String>> categoryList;
	/**
	 * Zero-based index of the question that setQuestAns shows next; validChecker stops advancing
	 * it at 24.
	 */
	int page = 0;
	/**
	 * Counts matching answers as they are shown. It is only logged; the dialog shows the score
	 * received in the intent instead.
	 */
	int count = 0;
	int num = 1;
	// Connection detector
	ConnectionDetector cd;

	String Tag = "Valuation";

	JSONArray category = null;
	public ActionBar actionBar;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.val);
		actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		cd = new ConnectionDetector(getApplicationContext());
		Log.d(Tag, "onCreate");
		// Returning here leaves categoryList and the views unset, so no question is shown.
		if (!cd.isConnectingToInternet()) {
			// Internet Connection is not present
			alert.showAlertDialog(
					Valuationnew.this,
					"Internet Connection Error",
					"Please connect to working Internet connection",
					false);
			// stop executing code by return
			return;
		}
		Log.d("hello", "hai");
		Bundle data = getIntent().getExtras();
		selectedAns = data.getStringArrayList("data");
		categoryList = (ArrayList<HashMap<String, String>>) data
				.getSerializable("categoryList");
		// The starting activity must supply score, timer_time, sub_id and title; attend falls back
		// to 0 when absent.
		score = getIntent().getStringExtra("score").toString();
		attend = getIntent().getIntExtra("attend", 0);
		time = getIntent().getStringExtra("timer_time").toString();
		sub_id = getIntent().getStringExtra("sub_id").toString();
		title = getIntent().getStringExtra("title").toString();
		question = (TextView) findViewById(R.id.question);
		answer1 = (WebView) findViewById(R.id.ans1);
		answer1.setBackgroundColor(Color.TRANSPARENT);
		ur_ans = (WebView) findViewById(R.id.ur_ans);
		ur_ans.setBackgroundColor(Color.TRANSPARENT);
		bt = (Button) findViewById(R.id.btnque);
		next = (Button) findViewById(R.id.btn_next);
		image = (ImageView) findViewById(R.id.imageView1);

		// Shows the first question right away, which also moves page to 1, so the first tap on
		// next shows question 2.
		setQuestAns();
		for (i = 0; i < selectedAns.size(); i++) {
			Log.d(Tag + ": selected ans " + i, selectedAns.get(i));
		}
	}

	@Override
	protected void onResume() {
		// views are not set up when onCreate stopped for a missing connection
		if (next != null) {
			// Each tap shows the question at page and then advances page. After the last question,
			// every further tap shows that question again along with the score dialog.
			next.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Log.d("inside view", "inside");

					setQuestAns();

				}
			});
		}
		super.onResume();
	}

	public void validChecker() {

		// 24 is the last index reached, so 25 questions are shown. Page 23 shows question 24 and
		// moves to 24; the next call shows question 25 and then opens the dialog, because page is
		// no longer below 24.
		if (page < 24) {
			page++;
			num = page + 1;
		} else {
			alertBox();
		}
	}

	public void alertBox() {
		// Shows the score and answered count received in the intent. OK forwards each received
		// extra to Scorenew unchanged.
		new AlertDialog.Builder(Valuationnew.this)
				.setTitle("Score")
				.setMessage(
						"Your Score : " + score + "\n Answered questions : "
								+ attend)

				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent i = new Intent(Valuationnew.this,
								Scorenew.class);
						i.putStringArrayListExtra("data", selectedAns);
						i.putExtra("categoryList", categoryList);
						i.putExtra("score", score);
						i.putExtra("sub_id", sub_id);
						i.putExtra("attend", attend);
						i.putExtra("title", title);
						i.putExtra("timer_time", time);
						startActivity(i);
						Log.d(Tag + "score", score);
						Log.d(Tag + "attend", ""+attend);
						Log.d(Tag + "time", time);
					}
				}).show();
	}

	public void setQuestAns() {
		
		// Both lists need an entry at page, or get throws IndexOutOfBoundsException.
		ans_cor = categoryList.get(page).get(Json.getTagAnsCor());
		Log.d(Tag, "correct Ans" +ans_cor);
		ur_ans_s = selectedAns.get(page);
		Log.d(Tag, "ur Ans "+ur_ans_s);
		ques = categoryList.get(page).get(Json.getTAG_QUESTION());
		// Trimming keeps surrounding whitespace from turning a matching answer into a mismatch.
		// The comparison below is still exact and case-sensitive.
		ans_cor = ans_cor.trim();
		ur_ans_s = ur_ans_s.trim();
		ques = ques.trim();
		num = page + 1;
		question.setText(Html.fromHtml(ques));
		bt.setText(String.valueOf(num));


		
		// The asset base URL lets the answer HTML refer to files in the app's assets folder.
		answer1.loadDataWithBaseURL("file:///android_asset/", ans_cor,
				"text/html", "utf-8", null);
		ur_ans.loadDataWithBaseURL("file:///android_asset/", ur_ans_s,
				"text/html", "utf-8", null);
		if (ans_cor.equals(ur_ans_s) ) {
			image.setImageResource(R.drawable.tick_16);
			ur_ans.setBackgroundResource(R.drawable.ans_btn);
			count++;
			Log.d("score :" + count, "score");
		} else {
			image.setImageResource(R.drawable.close);
			ur_ans.setBackgroundResource(R.drawable.ans2_btn);
		}
		// Runs after the display so that page already points at the next question when next is
		// tapped.
		validChecker();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main_actions,
				menu);
		return super.onCreateOptionsMenu(menu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Identify item id and accordingly handle the click
		switch (item.getItemId()) {
		case R.id.action_details:
			Intent i = new Intent(this,
					Details.class);
			startActivity(i);
			break;
		case R.id.action_app:
			Intent i1 = new Intent(this,OurApps.class);
			startActivity(i1);
			break;
		case R.id.action_info:
			Intent i2 = new Intent(this,
					Information.class);
			startActivity(i2);
			break;
		case R.id.action_contact:
			Intent i3 = new Intent(this,
					Contactus.class);
			startActivity(i3);
			break;
		case R.id.action_share:
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT,"IBPS and SBI Bank Pro");
			shareIntent
					.putExtra(
							Intent.EXTRA_TEXT,
							"I am using  IBPS and SBI Bank Pro Android app.You can also secure a free version of this app from https://play.google.com/store/apps/details?id=com.selbetia.IbpsSbipro AndroidApp");

			startActivity(Intent.createChooser(shareIntent, "share with"));
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
