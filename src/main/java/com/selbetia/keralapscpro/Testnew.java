/*
 * Runs a timed 25-question multiple-choice test from a question list passed in the starting
 * intent, then hands the answers and the score to the result screen. onCreate reads the list,
 * starts a 25-minute countdown and a Chronometer baseline, and shows the first question through
 * validChecker. Touching an option stores its text in getAnswer and highlights it, and the next
 * button appends that choice (or "Unanswered") to selectedAns before validChecker shows the
 * following question. After the 25th answer, or when the countdown ends, scoreCalculation counts
 * matches and alertBox starts Scorenew with the answers, score, attempted count and elapsed time.
 * The fields page, flag and getAnswer carry state between these calls.
 */
package com.selbetia.keralapscpro;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("NewApi")
public class Testnew extends Activity  implements View.OnClickListener, View.OnTouchListener {

	public ActionBar actionBar;
	public int i;
	/**
	 * Index of the next question validChecker will load, which also equals the number of questions
	 * shown so far; it reaches 25 once the last question is on screen.
	 */
	public int page = 0;
	public int count = 0;
	/**
	 * Number of questions where at least one option was touched, counted once per question with
	 * the help of flag.
	 */
	public int attend = 0;
	public int num = 1;
	/**
	 * 1 once an option has been touched on the current question, 0 otherwise; clickAction resets
	 * it, and onClick uses it to decide whether the answer is "Unanswered".
	 */
	public int flag = 0;
	public int flag1 = 0;
	public int score;
	String quest, ans1, ans2, ans3, ans4, ans_cor, getAnswer, id;
	ArrayList<HashMap<String, String>> categoryList = new ArrayList<HashMap<String, String>>();
	ArrayList<String> selectedAns = new ArrayList<String>();
	ArrayList<String> correctAns = new ArrayList<String>();
	LinearLayout l1, l2, l3, l4, layout;
	TextView question, answer1, answer2, answer3, answer4, answer_cor,
			title_bar, timer_txt;
	Button next, bt, btn;
	Chronometer mChronometer;
	String Tag = "Test", selected_answer, timer_time, title, sub_id;
	CountDownTimer countDownTimer;
	long totalTimeCountInMilliseconds;
	long timeBlinkInMilliseconds; // time duration in which TextView
									// should blink
	boolean blink; // controls the blinking .. on and off
	TextView textViewShowTime; // will display the timer

	@SuppressLint("NewApi")
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test1);
		
		AdView adView = (AdView) this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);

		Bundle extras = getIntent().getExtras();
		// The question list must hold at least 25 maps, because validChecker, scoreCalculation and
		// testprint all index positions 0 to 24.
		categoryList = extracted(extras);
		// Answers from this screen are appended after whatever the incoming "data" list already
		// holds, and scoring compares position i of this list with question i.
		selectedAns = extras.getStringArrayList("data");
		title = getIntent().getStringExtra("title").toString();
		actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		Log.d(Tag, "oncreate");
		// The countdown starts before the views below are looked up, so timer() fetches its own
		// TextView reference first.
		timer();

		// The Chronometer is never added to the layout; only its base is read later by
		// showElapsedTime to measure how long the test took.
		mChronometer = new Chronometer(this);
		mChronometer.start();
		mChronometer.setBase(SystemClock.elapsedRealtime());

		sub_id = getIntent().getStringExtra("sub_id").toString();
		Log.d(Tag + "subid", sub_id);

		title_bar = (TextView) findViewById(R.id.text_title);
		title_bar.setText(title);

		question = (TextView) findViewById(R.id.question);
		next = (Button) findViewById(R.id.btn_next);
		timer_txt = (TextView) findViewById(R.id.tvTimeCount);

		answer1 = (TextView) findViewById(R.id.ans1);
		l1 = (LinearLayout) findViewById(R.id.layoutans1);
		l2 = (LinearLayout) findViewById(R.id.layoutans2);
		l3 = (LinearLayout) findViewById(R.id.layoutans3);
		l4 = (LinearLayout) findViewById(R.id.layoutans4);
		bt = (Button) findViewById(R.id.btnque);

		answer2 = (TextView) findViewById(R.id.ans2);
		answer3 = (TextView) findViewById(R.id.ans3);
		answer4 = (TextView) findViewById(R.id.ans4);
		answer4.setBackgroundColor(Color.parseColor("#3eb0f7"));
		answer1.setBackgroundColor(Color.parseColor("#3eb0f7"));
		answer2.setBackgroundColor(Color.parseColor("#3eb0f7"));
		answer3.setBackgroundColor(Color.parseColor("#3eb0f7"));
		l4.setBackgroundColor(Color.parseColor("#3eb0f7"));
		l1.setBackgroundColor(Color.parseColor("#3eb0f7"));
		l2.setBackgroundColor(Color.parseColor("#3eb0f7"));
		l3.setBackgroundColor(Color.parseColor("#3eb0f7"));

		next.setOnClickListener(this);
		answer4.setBackgroundColor(Color.parseColor("#3eb0f7"));
		answer1.setBackgroundColor(Color.parseColor("#3eb0f7"));
		answer2.setBackgroundColor(Color.parseColor("#3eb0f7"));
		answer3.setBackgroundColor(Color.parseColor("#3eb0f7"));

		answer1.setOnTouchListener(this);
		answer2.setOnTouchListener(this);
		answer3.setOnTouchListener(this);
		answer4.setOnTouchListener(this);

		// Loads and shows question 1 and moves page to 1, so the first press of the next button
		// records the answer to that question.
		validChecker();
		Log.i("from question", "after valid checker");

	}

	/**
	 * Inflate the action bar menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main_actions, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_details:
			Intent detailsIntent = new Intent(this, Details.class);
			startActivity(detailsIntent);
			break;

		case R.id.action_app:
			Intent appsIntent = new Intent(this, OurApps.class);
			startActivity(appsIntent);
			break;

		case R.id.action_info:
			Intent infoIntent = new Intent(this, Information.class);
			startActivity(infoIntent);
			break;

		case R.id.action_share:
			// share
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "IBPS and SBI Bank Pro");
			sendIntent
					.putExtra(
							Intent.EXTRA_TEXT,
							"I am using IBPS and SBI Bank Pro  Android app.You can also secure a free version of this app from https://play.google.com/store/apps/details?id=com.example.bankquiz AndroidApp");
			startActivity(Intent.createChooser(sendIntent, "share with"));
			break;

		case R.id.action_contact:
			Intent contactIntent = new Intent(this, Contactus.class);
			startActivity(contactIntent);
			break;

		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	private void timer() {
		getReferenceOfViews();

		// 1,500,000 ms is 25 minutes for the whole test, and the display starts blinking once
		// fewer than 300,000 ms (5 minutes) remain.
		totalTimeCountInMilliseconds = 1500000;
		timeBlinkInMilliseconds = 300000;

		textViewShowTime.setTextAppearance(getApplicationContext(),
				R.style.normalText);
		
		// Ticks every 500 ms, so while blinking the text is shown on one tick and hidden on the
		// next, giving one on-off cycle per second.
		countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) {

			public void onTick(long leftTimeInMilliseconds) {
				// Remaining time is shown as minutes and seconds, e.g. 754,300 ms left gives 754
				// seconds, printed as "12:34".
				long seconds = leftTimeInMilliseconds / 1000;

				if (leftTimeInMilliseconds < timeBlinkInMilliseconds) {
					textViewShowTime.setTextAppearance(getApplicationContext(),
							R.style.blinkText);
					// change the style of the textview .. giving a red
					// alert style
					if (blink) {
						textViewShowTime.setVisibility(View.VISIBLE);
						// if blink is true, textview will be visible
					} else {
						textViewShowTime.setVisibility(View.INVISIBLE);
					}

					blink = !blink; // toggle the value of blink
				}

				textViewShowTime.setText(String.format("%02d", seconds / 60)
						+ ":" + String.format("%02d", seconds % 60));
			}

			// When time runs out, the questions not yet passed count as unanswered, and the
			// result screen opens with their score.
			public void onFinish() {
				textViewShowTime.setText("Time Up");
				textViewShowTime.setVisibility(View.VISIBLE);

				// Padding to 25 entries lets scoreCalculation read indices 0 to 24 even when the
				// test stopped partway.
				while (selectedAns.size() < 25) {
					selectedAns.add("Unanswered");
				}
				scoreCalculation();
				alertBox();

			}
		}.start();
	}

	private void getReferenceOfViews() {

		textViewShowTime = (TextView) findViewById(R.id.tvTimeCount);

	}

	@SuppressWarnings("unchecked")
	private ArrayList<HashMap<String, String>> extracted(Bundle extras) {
		return (ArrayList<HashMap<String, String>>) extras
				.getSerializable("categoryList");
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (view.getId()) {
		case R.id.ans1:
			getAnswer = ans1;
			Log.d("ans1", getAnswer);
			if (flag == 0) {
				attend++;
			}
			l1.setBackgroundColor(Color.parseColor("#f4b82d"));
			answer1.setBackgroundColor(Color.parseColor("#f4b82d"));
			l2.setBackgroundColor(Color.parseColor("#3eb0f7"));
			l3.setBackgroundColor(Color.parseColor("#3eb0f7"));
			l4.setBackgroundColor(Color.parseColor("#3eb0f7"));
			answer4.setBackgroundColor(Color.parseColor("#3eb0f7"));
			answer2.setBackgroundColor(Color.parseColor("#3eb0f7"));
			answer3.setBackgroundColor(Color.parseColor("#3eb0f7"));
			flag = 1;

			break;

		case R.id.ans2:
			getAnswer = ans2;

			if (flag == 0) {
				attend++;
			}
			l2.setBackgroundColor(Color.parseColor("#f4b82d"));
			answer2.setBackgroundColor(Color.parseColor("#f4b82d"));
			l1.setBackgroundColor(Color.parseColor("#3eb0f7"));
			l3.setBackgroundColor(Color.parseColor("#3eb0f7"));
			l4.setBackgroundColor(Color.parseColor("#3eb0f7"));
			answer4.setBackgroundColor(Color.parseColor("#3eb0f7"));
			answer1.setBackgroundColor(Color.parseColor("#3eb0f7"));
			answer3.setBackgroundColor(Color.parseColor("#3eb0f7"));
			flag = 1;

			break;

		case R.id.ans3:
			getAnswer = ans3;

			if (flag == 0) {
				attend++;
			}
			l3.setBackgroundColor(Color.parseColor("#f4b82d"));
			answer3.setBackgroundColor(Color.parseColor("#f4b82d"));
			l1.setBackgroundColor(Color.parseColor("#3eb0f7"));
			l2.setBackgroundColor(Color.parseColor("#3eb0f7"));
			l4.setBackgroundColor(Color.parseColor("#3eb0f7"));
			answer4.setBackgroundColor(Color.parseColor("#3eb0f7"));
			answer1.setBackgroundColor(Color.parseColor("#3eb0f7"));
			answer2.setBackgroundColor(Color.parseColor("#3eb0f7"));
			flag = 1;

			break;

		case R.id.ans4:
			getAnswer = ans4;

			if (flag == 0) {
				attend++;
			}
			l4.setBackgroundColor(Color.parseColor("#f4b82d"));
			answer4.setBackgroundColor(Color.parseColor("#f4b82d"));
			l1.setBackgroundColor(Color.parseColor("#3eb0f7"));
			l2.setBackgroundColor(Color.parseColor("#3eb0f7"));
			l3.setBackgroundColor(Color.parseColor("#3eb0f7"));
			answer1.setBackgroundColor(Color.parseColor("#3eb0f7"));
			answer2.setBackgroundColor(Color.parseColor("#3eb0f7"));
			answer3.setBackgroundColor(Color.parseColor("#3eb0f7"));
			flag = 1;

			break;
		default:
			break;
		}
		// Returning false leaves the touch event unconsumed, so each touch can call this method
		// several times (press, move, release), and flag keeps attend from counting it more than
		// once.
		return false;
	}

	// //////Onclick Methods for getting next button click action/////////////
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			// If no option was touched since the last press, the stored answer becomes
			// "Unanswered" instead of keeping the previous question's choice.
			if (flag == 0) {
				getAnswer = "Unanswered";
			}

			clickAction();
			break;
		}
	}

	/**
	 * Breaks the time since the Chronometer base into hours, minutes and seconds but prints only
	 * minutes and seconds under a fixed "00" hour, e.g. 307,000 ms gives "00:05:07" and 754,000 ms
	 * gives "00:12:34".
	 */
	private void showElapsedTime() {

		long elapsedMillis = SystemClock.elapsedRealtime()
				- mChronometer.getBase();
		int hours = (int) (elapsedMillis / 3600000);
		int minutes = (int) (elapsedMillis - hours * 3600000) / 60000;
		int seconds = (int) (elapsedMillis - hours * 3600000 - minutes * 60000) / 1000;
		if (minutes < 10) {
			timer_time = "00:0" + minutes + ":" + String.format("%02d", seconds);
		} else {
			timer_time = "00:" + minutes + ":" + String.format("%02d", seconds);
		}
	}

	/**
	 * Resets all highlights, records the current answer and correct answer, clears flag and then
	 * asks validChecker for the next question or the end of the test.
	 */
	public void clickAction() {

		Log.i(Tag, "inside click action");
		l4.setBackgroundColor(Color.parseColor("#3eb0f7"));
		l1.setBackgroundColor(Color.parseColor("#3eb0f7"));
		l2.setBackgroundColor(Color.parseColor("#3eb0f7"));
		l3.setBackgroundColor(Color.parseColor("#3eb0f7"));
		answer4.setBackgroundColor(Color.parseColor("#3eb0f7"));
		answer1.setBackgroundColor(Color.parseColor("#3eb0f7"));
		answer2.setBackgroundColor(Color.parseColor("#3eb0f7"));
		answer3.setBackgroundColor(Color.parseColor("#3eb0f7"));

		selectedAns.add(getAnswer);
		Log.e(Tag, "selected ans:" + getAnswer);
		correctAns.add(ans_cor);
		flag = 0;
		// When page is 24, question 24 is on screen and validChecker is about to load question 25,
		// so the button reads "Finish" while the last question is shown.
		if (page == 24) {
			btn = (Button) findViewById(R.id.btn_next);
			btn.setText("Finish");
		}
		validChecker();

	}

	public void getValueSelected() {
		int arraySize;
		arraySize = selectedAns.size();
		Log.e(Tag, "arraysize : " + arraySize);

		// Reads positions 0 to 24 only to log them, so selectedAns must already hold at least 25
		// entries at this point.
		for (i = 0; i < 25; i++) {
			selected_answer = selectedAns.get(i);
			Log.d("correct answer", selected_answer + "i :" + i);
		}
	}

	// ////////////Validation checker///////////////
	private void validChecker() {
		// Shows question page+1 while fewer than 25 have been shown; otherwise the test is over,
		// so the countdown is cancelled to stop onFinish from scoring a second time, and the
		// result screen opens.
		if ((page) < 25) {
			Log.i(Tag, "inside validchecker");
			quest = categoryList.get(page).get(Json.getTAG_QUESTION());
			id = categoryList.get(page).get(Json.getTAG_ID());
			ans1 = categoryList.get(page).get(Json.getTAG_ANS1());
			ans2 = categoryList.get(page).get(Json.getTAG_ANS2());
			ans3 = categoryList.get(page).get(Json.getTAG_ANS3());
			ans4 = categoryList.get(page).get(Json.getTAG_ANS4());
			ans_cor = categoryList.get(page).get(Json.getTagAnsCor());
			Log.d(Tag, ans1);
			Log.d(Tag + "inside validchecker", ans2);
			Log.d(Tag + "inside validchecker", ans3);
			Log.d(Tag + "inside validchecker", ans4);

			num = page + 1;

			// Encoded angle brackets are turned back into real ones so Html.fromHtml below renders
			// any markup in the question text, and the two control characters are shown as plain
			// apostrophes.
			quest = quest.replace("&lt;", "<");
			quest = quest.replace("&gt;", ">");
			quest = quest.replaceAll("\u0091", "'");
			quest = quest.replaceAll("\u0092", "'");

			question.setText(Html.fromHtml(quest));
			// bt shows the 1-based question number, e.g. "1" while page is still 0 before the
			// increment below.
			bt.setText(String.valueOf(num));
			Log.d("numberrr", String.valueOf(num));
			answer1.setText(Html.fromHtml(ans1));
			answer2.setText(Html.fromHtml(ans2));
			answer3.setText(Html.fromHtml(ans3));
			answer4.setText(Html.fromHtml(ans4));

			page++;
		} else {

			countDownTimer.cancel();
			getValueSelected();
			scoreCalculation();

			alertBox();

		}

	}

	/**
	 * Counts positions where the trimmed chosen text equals the trimmed correct text of the same
	 * question, so the score runs from 0 to 25 and "Unanswered" scores only if the correct text is
	 * itself that word.
	 */
	public void scoreCalculation() {
		Log.i(Tag, "inside scorecalculation");
		score = 0;
		for (i = 0; i < 25; i++) {
			Log.i(Tag, "inside forloop");

			String selected = selectedAns.get(i).trim();
			Log.d("selected ans", selected);
			String correct=categoryList.get(i).get(Json.getTagAnsCor()).trim();
			Log.d("correct ans", correct);
			if (selected.equals(correct)) {
				score++;
			}
		}

	}

	/**
	 * Opens the result screen with the answer list, question list, score as a string, attempted
	 * count, subject id, title and time string.
	 */
	public void alertBox() {

		Log.i(Tag, "alertbox");

		// This countdown text is overwritten by showElapsedTime just below, so the time sent is
		// the elapsed time since the test started, not the time left.
		timer_time = timer_txt.getText().toString();

		String marks = Integer.toString(score);

		showElapsedTime();
		Intent intentscore = new Intent(this, Scorenew.class);
		intentscore.putStringArrayListExtra("data", selectedAns);
		intentscore.putExtra("categoryList", categoryList);
		intentscore.putExtra("score", marks);
		intentscore.putExtra("attend", attend);
		intentscore.putExtra("sub_id", sub_id);
		intentscore.putExtra("title", title);
		intentscore.putExtra("timer_time", timer_time);

		Log.d(Tag + "subid in alert box", sub_id);

		Log.d("mark test", marks);

		Log.d("time test", timer_time);
		Log.d("attend test", attend + "");

		startActivity(intentscore);

	}

	/**
	 * Logs every field of the first 25 questions, overwriting the same current-question fields
	 * that validChecker fills.
	 */
	public void testprint() {
		Log.d(Tag, "inside test print");
		for (i = 0; i <= 24; i++) {

			quest = categoryList.get(i).get(Json.getTAG_QUESTION());
			id = categoryList.get(i).get(Json.getTAG_ID());
			ans1 = categoryList.get(i).get(Json.getTAG_ANS1());
			ans2 = categoryList.get(i).get(Json.getTAG_ANS2());
			ans3 = categoryList.get(i).get(Json.getTAG_ANS3());
			ans4 = categoryList.get(i).get(Json.getTAG_ANS4());
			ans_cor = categoryList.get(i).get(Json.getTagAnsCor());

			Log.d(Tag + "question", quest);

			Log.d(Tag + "Answer1", ans1);
			Log.d(Tag + "Answer2", ans2);
			Log.d(Tag + "Answer3", ans3);
			Log.d(Tag + "Answer4", ans4);
			Log.d(Tag + "correct answer", ans_cor);

		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops the countdown from outliving the activity; otherwise onFinish
		// could still score the test and open the result screen later.
		countDownTimer.cancel();
		Log.d("test", "onDestroy() called");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Log.d("test", "onPause() called");
		super.onPause();
	}

	@Override
	protected void onRestart() {
		Log.d("test", "onRestart() called");
		super.onRestart();
	}

	@Override
	protected void onStart() {
		Log.d("test", "onStart() called");
		super.onStart();
	}

	@Override
	protected void onStop() {
		Log.d("test", "onStop() called");
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.app_exit)
				.setMessage("Are you sure you want to start a new test?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Only "Yes" starts Instructions with the same sub_id and title and closes
						// this test. "No" just dismisses the dialog.
						Intent intent = new Intent(Testnew.this, Instructions.class);
						intent.putExtra("sub_id", sub_id);
						intent.putExtra("title", title);
						startActivity(intent);
						finish();
					}
				}).setNegativeButton("No", null).show();
	}

}
