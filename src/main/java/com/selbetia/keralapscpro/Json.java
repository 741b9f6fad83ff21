/*
 * Downloads the question set for one sub_id and hands it to Testnew. onCreate checks connectivity,
 * appends sub_id to the base query URL and starts LoadTest. LoadTest shows a blocking progress
 * dialog and parses the JSON on a background thread into categoryList, one map per question keyed
 * by the tag constants. It then dismisses the dialog and starts Testnew with the list, the
 * still-empty selectedAns list, title and sub_id.
 */
package com.selbetia.keralapscpro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.selbetia.connection.AlertDialogManager;
import com.selbetia.connection.ConnectionDetector;
import com.selbetia.connection.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json extends Activity {
	TextView question, answer1, answer2, answer3, answer4, answer_cor;
	private ProgressDialog pDialog;
	String getAnswer, ans_cor;
	int page = 0;
	String quest, ans1, ans2, ans3, ans4, id;

	String sub_id;
	String title;
	Button next;
	TextView title_bar;
	/**
	 * Base query ending in sub_id=; onCreate appends the subject id once, so sub_id 12 produces
	 * this string followed by 12.
	 */
	private String url = "http://psc.example/psc/Questionstest.php?sub_id=";

	int count = 0;
	int attend = 0;
	int i;
	int num = 1;
	int flag = 0;
	int flag1 = 0;
	int score;

	private static final String TAG_QUESTION = "qst_question";
	private static final String TAG_ANS1 = "qst_option1",
			TAG_ANS2 = "qst_option2", TAG_ANS3 = "qst_option3",
			TAG_ANS4 = "qst_option4";
	private static final String TAG_ID = "qst_id";
	private static final String TAG_ANS_COR = "qst_answer";
	private static final String TAG_QUESTIONS = "Questions";
	/**
	 * Public accessors for the JSON key constants, which are also the keys of each question map
	 * passed to Testnew.
	 */
	public static String getTAG_QUESTION() {
		return TAG_QUESTION;
	}
	public static String getTAG_ANS1() {
		return TAG_ANS1;
	}
	public static String getTAG_ANS2() {
		return TAG_ANS2;
	}

	public static String getTAG_ANS3() {
		return TAG_ANS3;
	}

	public static String getTAG_ANS4() {
		return TAG_ANS4;
	}
	public static String getTAG_ID() {
		return TAG_ID;
	}
	public static String getTagAnsCor() {
		return TAG_ANS_COR;
	}

	AlertDialogManager alert = new AlertDialogManager();
	ConnectionDetector cd;
	String timer_time;
	TextView timer_txt;
	ArrayList<HashMap<String, String>> categoryList = new ArrayList<HashMap<String, String>>();

	  ArrayList<String> selectedAns= new ArrayList<String>();
	  ArrayList<String> correctAns= new ArrayList<String>();
	
	
	JSONArray category = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sub_id = getIntent().getStringExtra("sub_id").toString();
        title=getIntent().getStringExtra("title").toString();


        cd = new ConnectionDetector(getApplicationContext());
		
		// Check for internet connection
		if (!cd.isConnectingToInternet()) {
			// Internet Connection is not present
			alert.showAlertDialog(Json.this, "Internet Connection Error",
					"Please connect to working Internet connection", false);
			
			// Without a connection the alert is shown and nothing is loaded, so no question list
			// is ever built or passed on.
			return;
		}

		 sub_id=getIntent().getStringExtra("sub_id").toString();
		 title=getIntent().getStringExtra("title").toString();
		url=url+sub_id;

		new LoadTest().execute();

	}




	class LoadTest extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Json.this);
			pDialog.setMessage("Loading...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {

			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.getJSONFromUrl(url);

			try {

				// A JSONException on any question ends the loop; questions already added stay in
				// categoryList and are still passed on by onPostExecute.
				category = json.getJSONArray(TAG_QUESTIONS);

				for (int i = 0; i < category.length(); i++) {
					JSONObject c = category.getJSONObject(i);

					// Each value is written into activity fields and then copied into a fresh map,
					// so after the loop these fields hold the last question's values.
					id = c.getString(TAG_ID);
					quest = c.getString(TAG_QUESTION);
					// The four option texts are trimmed; id, question and ans_cor are stored
					// exactly as received.
					ans1 = c.getString(TAG_ANS1).trim();
					ans2 = c.getString(TAG_ANS2).trim();
					ans3 = c.getString(TAG_ANS3).trim();
					ans4 = c.getString(TAG_ANS4).trim();
					ans_cor = c.getString(getTagAnsCor());
					Log.d("id", id.toString());
					Log.d("question", quest.toString());
					Log.d("ans1", ans1.toString());
					Log.d("ans2", ans2.toString());
					Log.d("ans3", ans3.toString());
					Log.d("ans4", ans4.toString());
					Log.d("cor", ans_cor.toString());

					HashMap<String, String> map = new HashMap<String, String>();

					map.put(TAG_ID, id);
					map.put(TAG_QUESTION, quest);
					map.put(TAG_ANS1, ans1);
					map.put(TAG_ANS2, ans2);
					map.put(TAG_ANS3, ans3);
					map.put(TAG_ANS4, ans4);
					map.put(TAG_ANS_COR, ans_cor);

					categoryList.add(map);

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Runs on the main thread after parsing; the try keeps a failed dismiss from stopping the
		 * hand-off to Testnew.
		 */
		protected void onPostExecute(String file_url) {

			try {
				pDialog.dismiss();
				pDialog = null;
			} catch (Exception e) {
			}
			runOnUiThread(new Runnable() {

				public void run() {


					Intent i = new Intent(Json.this, Testnew.class);
					// ArrayList and HashMap are Serializable, so the whole question list travels
					// as one extra, each map keyed by the TAG_ constants.
					i.putExtra("categoryList", categoryList);
					i.putExtra("data", selectedAns);
					i.putExtra("title", title);
					i.putExtra("sub_id", sub_id);
					startActivity(i);


				}

			});

		}

	}
}
