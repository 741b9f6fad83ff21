/*
 * Fetches one category's tests and shows them as a tappable list. onCreate checks the network,
 * appends cat_id to the base url and starts LoadSubcategory. Its doInBackground fills
 * subcategoryList from the JSON reply, and its onPostExecute binds that list to listView and wires
 * taps. The background thread only adds to the list, and the UI thread reads it only from
 * onPostExecute onward.
 */
package com.selbetia.keralapscpro;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.selbetia.connection.AlertDialogManager;
import com.selbetia.connection.ConnectionDetector;
import com.selbetia.connection.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the tests of one category (cat_id, title) from Subcategory.php; a tap opens Instructions.
 */
public class Subcategorynew extends Activity {

	// url to get the tests of a category
	private String url = "http://psc.example/psc/Subcategory.php?cat_id=";

	// JSON Node names
	private static final String TAG_SUBCATEGORY = "subcategories";
	private static final String TAG_ID = "sub_id";
	private static final String TAG_NAME = "subcategory";

	ConnectionDetector cd;
	AlertDialogManager alert = new AlertDialogManager();
	ListView listView;
	public ActionBar actionBar;
	private ProgressDialog pDialog;

	/**
	 * Each row is a map with sub_id and subcategory keys in the server's order, so a list position
	 * equals a row index.
	 */
	ArrayList<HashMap<String, String>> subcategoryList = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sub);
		listView = (ListView) findViewById(R.id.listView);
		actionBar = getActionBar();
		actionBar.setTitle(getIntent().getStringExtra("title"));

		cd = new ConnectionDetector(getApplicationContext());

		// Check for internet connection
		if (!cd.isConnectingToInternet()) {
			// Offline, returning here skips the load, so the list never gets an adapter and stays
			// blank behind the alert.
			alert.showAlertDialog(Subcategorynew.this, "Internet Connection Error", "Please connect to working Internet connection", false);
			return;
		}
		// Appending to the field ties the url to this activity instance; a cat_id of 5 gives
		// ...Subcategory.php?cat_id=5.
		url = url + getIntent().getStringExtra("cat_id");
		new LoadSubcategory().execute();
	}

	class LoadSubcategory extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Subcategorynew.this);
			pDialog.setMessage("Loading...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			// A failed request gives an empty object, so getJSONArray throws and the list stays
			// empty. A row missing a key stops the loop but keeps the rows added before it.
			JSONObject json = new JSONParser().getJSONFromUrl(url);
			try {
				JSONArray subcategory = json.getJSONArray(TAG_SUBCATEGORY);
				for (int i = 0; i < subcategory.length(); i++) {
					JSONObject c = subcategory.getJSONObject(i);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put(TAG_ID, c.getString(TAG_ID));
					map.put(TAG_NAME, c.getString(TAG_NAME));
					subcategoryList.add(map);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(String result) {
			// Runs on the UI thread. The dialog has to be dismissed here because the user cannot
			// cancel it.
			pDialog.dismiss();
			// Each row shows only the subcategory name, in the platform's one-line layout.
			listView.setAdapter(new SimpleAdapter(Subcategorynew.this, subcategoryList,
					android.R.layout.simple_list_item_1, new String[] { TAG_NAME }, new int[] { android.R.id.text1 }));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent i = new Intent(Subcategorynew.this, Instructions.class);
					// position indexes subcategoryList directly, which holds because the adapter
					// was built over that same list.
					i.putExtra("sub_id", subcategoryList.get(position).get(TAG_ID));
					i.putExtra("title", subcategoryList.get(position).get(TAG_NAME));
					startActivity(i);
				}
			});
		}
	}
}
