/*
 * Loads the list of exam categories from a server and shows them as a grid of cards with images,
 * opening Subcategorynew for the tapped category. onCreate loads a banner and a full-screen ad,
 * checks connectivity and starts LoadCategory. LoadCategory fetches and parses the JSON off the
 * main thread into categoryList, then sets a CustomGrid over that list. The action bar menu opens
 * the app's info screens or a share chooser, and Back asks for confirmation before sending the
 * user home.
 */
package com.selbetia.keralapscpro;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.selbetia.connection.AlertDialogManager;
import com.selbetia.connection.ConnectionDetector;
import com.selbetia.connection.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mainactivity extends Activity {
	

	// url to get all categories
	  private String url = "http://psc.example/psc/Category.php";
	 
	ConnectionDetector cd;
	 InterstitialAd mInterstitialAd;
	
	// JSON Node names
	private static final String TAG_CATEGORY = "categories";
	private static final String TAG_ID = "cat_id";
	private static final String TAG_NAME = "category";
	 AlertDialogManager alert = new AlertDialogManager();
	// categories JSONArray
	JSONArray category = null;
	GridView gridView;
    CardView card;
	LinearLayout layout1;
    public ActionBar actionBar;
	String title;
	CustomGrid adapter;
	
	ImageView image;
	 /** Progress Dialog */
    private ProgressDialog pDialog;
    
    /**
     * Filled once by LoadCategory on a background thread and read by CustomGrid only after
     * onPostExecute sets the adapter; each map holds cat_id and category.
     */
    ArrayList<HashMap<String, String>> categoryList = new ArrayList<HashMap<String, String>>();
	/**
	 * Image for each grid cell by position. getView cycles through it, so a seventh category
	 * shows the first image again.
	 */
	int[] imageId1={R.drawable.assigrde,R.drawable.kseb,R.drawable.ldc,R.drawable.panjayat_secrtry,R.drawable.ksrtc,R.drawable.police};
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        gridView=(GridView) findViewById(R.id.gridView);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The interstitial starts loading at launch so it can be ready when the user confirms exit
        // in onBackPressed; its unit id comes from a string resource.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest1= new AdRequest.Builder().build() ;
        mInterstitialAd.loadAd(adRequest1);

        actionBar=getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);

        cd = new ConnectionDetector(getApplicationContext());
        
        // Check for internet connection
        if (!cd.isConnectingToInternet()) {
            // Internet Connection is not present
            alert.showAlertDialog(Mainactivity.this, "Internet Connection Error","Please connect to working Internet connection", false);
            
            // Without a connection the alert is shown and the category load is skipped, leaving
            // the grid empty.
            return;
        }
        new LoadCategory().execute();
        
    }
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main_actions, menu);

        return super.onCreateOptionsMenu(menu);
    }
	

    /**
     * Unknown ids reach the default case and, like the handled ones, return the superclass result.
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
            // Shares a fixed plain-text message through a chooser so the user picks the target
            // app.
            case R.id.action_share:
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Kerala Psc Pro");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "I am using Kerala PSC Pro Android app." +
                        "You can also secure a free version of this app from https://play.google.com/store/apps/details?id=com.selbetia.keralapscpro");
                startActivity(Intent.createChooser(sendIntent, "share with"));
                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
    
    

	/**
	 * The progress dialog cannot be cancelled, so the user waits until onPostExecute dismisses it,
	 * whether parsing succeeded or not.
	 */
	class LoadCategory extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Mainactivity.this);
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            // getting JSON string from URL
            JSONParser jParser = new JSONParser();
            JSONObject json = jParser.getJSONFromUrl(url);
            
            try {
            	
                // A JSONException stops the loop; categories parsed before it remain in the list
                // and are still shown in the grid.
                category = json.getJSONArray(TAG_CATEGORY);
                // looping through all categories
                for (int i = 0; i < category.length(); i++) {
                    JSONObject c = category.getJSONObject(i);

                    String id = c.getString(TAG_ID);
                    String name = c.getString(TAG_NAME);
                    
                              
                    // tmp hashmap for single category
                    HashMap<String, String> map = new HashMap<String, String>();

                    // adding each child node to HashMap key => value
                    map.put(TAG_ID, id);
                    map.put(TAG_NAME, name);
                 
             
                    // adding HashList to ArrayList
                    categoryList.add(map);

                }
                
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }
       /**
        * After completing background task Dismiss the progress dialog
        * **/
        protected void onPostExecute(String result) {
            // dismiss the dialog after getting all categories
            try {
                // pDialog is cleared after dismissing; the empty catch keeps a dismiss failure
                // from blocking the grid update.
                pDialog.dismiss();
                pDialog = null;
            } catch (Exception ex) {
            }
            // updating the UI
            runOnUiThread(new Runnable() {
                public void run() {
                    /**
                     * Updating all item into list view
                     * */
                	 CustomGrid adapter = new CustomGrid(Mainactivity.this,categoryList,imageId1);
                     gridView.setAdapter(adapter);
                }
            });
        }
    }




	/**
	 * Each grid position is an index into categoryList; the list and the image array are kept by
	 * reference from the constructor, and the count follows the list size.
	 */
	public class CustomGrid extends BaseAdapter{
		private Context context;
		String[] result;
		Activity activity;
		ArrayList<HashMap<String, String>> categoryList;
		int[] imageId1;
		int[] imageId;
		LayoutInflater inflater;
		
		public CustomGrid(Context context, ArrayList<HashMap<String, String>> categoryList,int[] imageId1) {
			this.context=context;
			this.categoryList=categoryList;
			this.imageId1=imageId1;
				    	
			inflater   = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return categoryList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the category map, so callers look up
			// categoryList by that index.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		public class Holder
		{
		    TextView tv;
		    ImageView img;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			 // Every call inflates a new row and ignores convertView, so no view is reused; the
			 // Holder only groups the two views for this one call.
			 Holder holder=new Holder();
		        View rowView;
		        rowView = inflater.inflate(R.layout.listitem, null);
		        holder.tv=(TextView) rowView.findViewById(R.id.name);
		        holder.img=(ImageView) rowView.findViewById( R.id.mainimage);

		        holder.tv.setText(categoryList.get(position).get(TAG_NAME));
		        Log.d("tinu", categoryList.get(position).get(TAG_NAME));

				// The modulo keeps the index inside the six-entry array: position 7 gives 7 % 6 =
				// 1, the second image.
				holder.img.setImageResource(imageId1[position % imageId1.length]);

 // The click listener is set on the whole grid and replaced on every getView call; each
 // replacement behaves the same. Its own position parameter shadows getView's, so the tapped index
 // picks the cat_id and category that are passed to Subcategorynew as cat_id and title.
 gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
             Intent i=new Intent(getApplicationContext(),Subcategorynew.class);
             i.putExtra("cat_id",categoryList.get(position).get(TAG_ID));
            i.putExtra("title", categoryList.get(position).get(TAG_NAME));
            startActivity(i);
        }});
                   

            return rowView; }
        		     };
   
    
 

	/**
	 * Back does not close the screen directly; it shows a Yes/No dialog, and No simply dismisses
	 * it.
	 */
	public void onBackPressed() {

		new AlertDialog.Builder(this)
				.setIcon(R.drawable.ic_launcher60)
				.setTitle(R.string.app_name)
				.setMessage("Are you sure exit application ?")
				.setPositiveButton("Yes",new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,int whichButton) {
								// The ad listener is attached only when Yes is tapped, so the
								// interstitial is shown only if onAdLoaded fires after that point;
								// showInterstitial still checks isLoaded first.
								mInterstitialAd
										.setAdListener(new AdListener() {
											@Override
											public void onAdLoaded() {
												showInterstitial();
											}
										});
							
								// Sends the user to the home screen with a new-task flag and then
								// finishes this activity, so the app goes to the background
								// instead of returning through its back stack.
								Intent a = new Intent(Intent.ACTION_MAIN);
								a.addCategory(Intent.CATEGORY_HOME);
								a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(a);
								finish();
							}
						}).setNegativeButton("No", null).show();

	}

	/**
	 * Shows the interstitial only if it has finished loading; otherwise nothing happens.
	 */
	private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }}

}
