/*
 * Drives the app's screens end to end under Robolectric against the local question server. Each
 * test clicks real views, then follows the chain of started intents with next(). Background loads
 * finish only when Host.waitForTasks runs, and timers fire only when the main looper is idled, so
 * assertions come after those calls. QuestionServer's static enquiries list lives for the whole
 * JVM.
 */
package com.selbetia.keralapscpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import psc.QuestionServer;

/** Each job of the app, from the screen that opens it, against the question server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	/**
	 * Ids of the four answer views in screen order, so an option index 0 to 3 maps to its view.
	 */
	private static final int[] OPTIONS = { R.id.ans1, R.id.ans2, R.id.ans3, R.id.ans4 };

	/**
	 * Runs before every test, but Host starts the server only the first time.
	 */
	@Before
	public void startServer() throws Exception {
		Host.startServer();
	}

	/**
	 * Expects the six categories in the server's order. A seventh map added to categoryList
	 * afterwards appears at position 6 without a reload, so the grid adapter reads the list live.
	 * Offline, a fresh launch shows the alert and never sets an adapter.
	 */
	@Test
	public void homeListsCategoriesAndOfflineOnlyAlerts() throws Exception {
		GridView grid = (GridView) Host.launch().findViewById(R.id.gridView);
		String[] names = new String[grid.getAdapter().getCount()];
		// getView with a null convertView builds each cell fresh from the adapter, so the names do
		// not depend on the grid having laid out its children.
		for (int i = 0; i < names.length; i++) {
			names[i] = ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.name)).getText().toString();
		}
		assertEquals(Arrays.asList("Assistant Grade", "KSEB", "LDC", "Panchayat Secretary", "KSRTC", "Police"),
				Arrays.asList(names));
		HashMap<String, String> seventh = new HashMap<>();
		seventh.put("cat_id", "7");
		seventh.put("category", "Village Officer");
		((Mainactivity) grid.getContext()).categoryList.add(seventh);
		assertEquals("Village Officer", ((TextView) grid.getAdapter().getView(6, null, grid).findViewById(R.id.name)).getText().toString());

		goOffline();
		grid = (GridView) Host.launch().findViewById(R.id.gridView);
		assertOfflineAlert();
		assertNull(grid.getAdapter());
	}

	/**
	 * Position 2 is LDC, which has two tests; tapping the second passes sub_id 2 and its title to
	 * Instructions. Position 0, Assistant Grade, has no tests, so the server returns an empty
	 * array and the list has no rows.
	 */
	@Test
	public void categoryListsItsTestsAndOpensInstructions() throws Exception {
		Mainactivity home = Host.launch();
		GridView grid = (GridView) home.findViewById(R.id.gridView);
		grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
		Subcategorynew tests = next(home, Subcategorynew.class);
		// The tests load in LoadSubcategory's background task, so without this wait the list would
		// still have no adapter.
		Host.waitForTasks();
		assertEquals("LDC", tests.getActionBar().getTitle());
		ListView list = (ListView) tests.findViewById(R.id.listView);
		assertEquals(2, list.getAdapter().getCount());
		// A null view is enough because Subcategorynew's listener uses only the position.
		list.performItemClick(null, 1, 1);
		Intent instructions = shadowOf(tests).getNextStartedActivity();
		assertEquals(Instructions.class.getName(), instructions.getComponent().getClassName());
		assertEquals("2", instructions.getStringExtra("sub_id"));
		assertEquals("LDC Model Test 2", instructions.getStringExtra("title"));

		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		tests = next(home, Subcategorynew.class);
		Host.waitForTasks();
		assertEquals(0, ((ListView) tests.findViewById(R.id.listView)).getAdapter().getCount());
	}

	@Test
	public void startLoadsTheQuestionsInOrder() throws Exception {
		Testnew test = openTest();
		assertEquals(25, test.categoryList.size());
		for (int i = 0; i < 25; i++) {
			assertEquals(String.valueOf(i + 1), test.categoryList.get(i).get("qst_id"));
		}
		assertEquals("Capital of Kerala?", text(test, R.id.question));
		assertEquals("1", text(test, R.id.btnque));
	}

	/**
	 * takeTest gives ten right, ten wrong and five untouched answers. So score is 10, attend
	 * (which counts right and wrong alike) is 20, and the last of the 25 data entries reads
	 * Unanswered.
	 */
	@Test
	public void testScoresTheAnswersAndOpensScorenew() throws Exception {
		Testnew test = openTest();
		Intent score = takeTest(test);
		assertEquals(Scorenew.class.getName(), score.getComponent().getClassName());
		assertEquals("10", score.getStringExtra("score"));
		assertEquals(20, score.getIntExtra("attend", 0));
		assertEquals("Unanswered", score.getStringArrayListExtra("data").get(24));
		assertEquals("1", score.getStringExtra("sub_id"));
		assertEquals("LDC Model Test 1", score.getStringExtra("title"));
		// Matches zero hours and under ten minutes, for example 00:00:07, since the test is
		// answered at once.
		assertTrue(score.getStringExtra("timer_time").matches("00:0\\d:\\d+"));
		// Moving the clock past the 25-minute limit checks that the finished test's timer does not
		// start a second Scorenew.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(25));
		assertNull(shadowOf(test).getNextStartedActivity());
	}

	/**
	 * After one right answer the timer runs out, the count shows Time Up, and Scorenew gets score
	 * 1 with all 25 data entries. Back then asks for confirmation; its positive button finishes
	 * Testnew and opens Instructions for the same test.
	 */
	@Test
	public void timeUpOpensScorenewAndBackOffersANewTest() throws Exception {
		Testnew test = openTest();
		// indexOf finds which of the four option texts equals qst_answer, and OPTIONS turns that
		// index into the view to touch.
		touch(test, OPTIONS[Arrays.asList(text(test, R.id.ans1), text(test, R.id.ans2), text(test, R.id.ans3),
				text(test, R.id.ans4)).indexOf(test.categoryList.get(0).get("qst_answer"))]);
		test.findViewById(R.id.btn_next).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(25));
		assertEquals("Time Up", text(test, R.id.tvTimeCount));
		Intent score = shadowOf(test).getNextStartedActivity();
		assertEquals(Scorenew.class.getName(), score.getComponent().getClassName());
		assertEquals("1", score.getStringExtra("score"));
		assertEquals(25, score.getStringArrayListExtra("data").size());

		test.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(test.isFinishing());
		Instructions again = next(test, Instructions.class);
		assertEquals("1", again.getIntent().getStringExtra("sub_id"));
		assertEquals("LDC Model Test 1", again.getIntent().getStringExtra("title"));
	}

	/**
	 * Scorenew's text must match the result, and the review it opens must carry exactly the keys
	 * and values Testnew sent. The time line is matched as .+ because the elapsed time varies.
	 */
	@Test
	public void scoreShowsTheResultAndOpensTheReview() throws Exception {
		Intent sent = takeTest(openTest());
		Scorenew score = Robolectric.buildActivity(Scorenew.class, sent).setup().get();
		assertTrue(text(score, R.id.txt_score).matches("LDC Model Test 1\nScore: 10 / 25\nAnswered questions: 20\nTime taken: .+"));
		score.findViewById(R.id.btn_review).performClick();
		Bundle review = shadowOf(score).getNextStartedActivity().getExtras();
		assertEquals(sent.getExtras().keySet(), review.keySet());
		for (String key : review.keySet()) {
			assertEquals(sent.getExtras().get(key), review.get(key));
		}
	}

	/**
	 * Question 1 was answered right, so its mark is the tick and ur_ans shows the user's answer.
	 * Ten Next clicks reach question 11, the first wrong one, which shows the close mark. Fourteen
	 * more clicks bring the total to 24; the score dialog then shows 10 and 20, and its OK opens
	 * Scorenew with score 10.
	 */
	@Test
	public void reviewMarksEachAnswerThenShowsTheScore() throws Exception {
		Valuationnew review = Robolectric.buildActivity(Valuationnew.class, takeTest(openTest())).setup().get();
		ImageView mark = (ImageView) review.findViewById(R.id.imageView1);
		assertEquals(R.drawable.tick_16, shadowOf(mark.getDrawable()).getCreatedFromResId());
		assertEquals("Thiruvananthapuram", shadowOf((WebView) review.findViewById(R.id.ur_ans)).getLastLoadDataWithBaseURL().data);
		for (int page = 1; page <= 10; page++) {
			review.findViewById(R.id.btn_next).performClick();
		}
		assertEquals("11", text(review, R.id.btnque));
		assertEquals(R.drawable.close, shadowOf(mark.getDrawable()).getCreatedFromResId());
		for (int page = 11; page < 25; page++) {
			review.findViewById(R.id.btn_next).performClick();
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Your Score : 10\n Answered questions : 20", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("10", next(review, Scorenew.class).getIntent().getStringExtra("score"));
	}

	/**
	 * Reaches Feedback through the menu and Contactus. A form with an empty subject, or with
	 * asha@example as the address, gets a toast and the screen stays open. A good form toasts and
	 * finishes at once, and its post reaches the server with the four fields unchanged only after
	 * waitForTasks. Offline, a new form shows the alert and posts nothing.
	 */
	@Test
	public void feedbackRefusesBadFormsAndSendsAGoodOne() throws Exception {
		Mainactivity home = Host.launch();
		shadowOf(home).clickMenuItem(R.id.action_contact);
		Contactus contact = next(home, Contactus.class);
		contact.findViewById(R.id.action1).performClick();
		Feedback feedback = next(contact, Feedback.class);
		// enquiries is static and shared by every test in the JVM, so counts are compared against
		// this starting size rather than zero.
		int before = QuestionServer.enquiries.size();

		fill(feedback, "Asha", "", "asha@example.com", "Good tests");
		assertEquals("Fill all Fields !", ShadowToast.getTextOfLatestToast());
		fill(feedback, "Asha", "Tests", "asha@example", "Good tests");
		assertEquals("Invalid Email Addresss !", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());

		fill(feedback, "Asha", "Tests", "asha@Example.in", "Good tests");
		assertEquals("Message submited successfully...", ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.isFinishing());
		Host.waitForTasks();
		Map<String, String> sent = new HashMap<>();
		sent.put("name", "Asha");
		sent.put("email", "asha@Example.in");
		sent.put("subject", "Tests");
		sent.put("message", "Good tests");
		assertEquals(before + 1, QuestionServer.enquiries.size());
		assertEquals(sent, QuestionServer.enquiries.get(before));

		// A new Feedback is built because the previous one is already finishing.
		feedback = Robolectric.buildActivity(Feedback.class).setup().get();
		goOffline();
		fill(feedback, "Asha", "Tests", "asha@example.com", "Good tests");
		assertOfflineAlert();
		Host.waitForTasks();
		assertEquals(before + 1, QuestionServer.enquiries.size());
	}

	/**
	 * OurApps forwards straight to Web, which loads the store page and keeps its progress dialog
	 * up until onPageFinished. That call is made by hand here, since Robolectric loads no page.
	 * Each other menu item starts its screen, and share opens a chooser whose wrapped intent's
	 * text ends with the store address.
	 */
	@Test
	public void menuOpensEachScreenAndShares() throws Exception {
		Mainactivity home = Host.launch();
		shadowOf(home).clickMenuItem(R.id.action_app);
		OurApps ourApps = next(home, OurApps.class);
		Web web = next(ourApps, Web.class);
		WebView page = (WebView) web.findViewById(R.id.webView1);
		String store = "https://play.google.com/store/apps/details?id=com.selbetia.keralapscpro";
		assertEquals(store, shadowOf(page).getLastLoadedUrl());
		assertTrue(web.mProgress.isShowing());
		shadowOf(page).getWebViewClient().onPageFinished(page, store);
		assertFalse(web.mProgress.isShowing());

		shadowOf(home).clickMenuItem(R.id.action_info);
		next(home, Information.class);
		shadowOf(home).clickMenuItem(R.id.action_details);
		assertTrue(text(next(home, Details.class), R.id.txt_instruction).startsWith("Number of Questions"));
		shadowOf(home).clickMenuItem(R.id.action_contact);
		next(home, Contactus.class);

		shadowOf(home).clickMenuItem(R.id.action_share);
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));
	}

	/**
	 * Confirming the exit dialog must start a HOME-category intent and finish the activity.
	 */
	@Test
	public void backOnHomeExitsToTheHomeScreen() throws Exception {
		Mainactivity home = Host.launch();
		home.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(home).getNextStartedActivity();
		assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(home.isFinishing());
	}

	/** Opens the first LDC test as Instructions' Start does, through Json. */
	private Testnew openTest() throws Exception {
		Intent intent = new Intent().putExtra("sub_id", "1").putExtra("title", "LDC Model Test 1");
		Instructions instructions = Robolectric.buildActivity(Instructions.class, intent).setup().get();
		instructions.findViewById(R.id.button1).performClick();
		Json json = next(instructions, Json.class);
		Host.waitForTasks();
		return next(json, Testnew.class);
	}

	/**
	 * Answers questions 1 to 10 right (touching the first one twice), 11 to 20 wrong and leaves
	 * the rest, then returns what Testnew sends to Scorenew.
	 */
	private Intent takeTest(Testnew test) throws Exception {
		TextView next = (TextView) test.findViewById(R.id.btn_next);
		for (int q = 0; q < 25; q++) {
			String right = test.categoryList.get(q).get("qst_answer");
			for (int option : OPTIONS) {
				boolean isRight = text(test, option).equals(right);
				// For questions 0 to 9 this touches the right option, for 10 to 19 the first wrong
				// one, and for 20 to 24 nothing.
				if (q < 10 ? isRight : q < 20 && !isRight) {
					touch(test, option);
					break;
				}
			}
			// The other tests still expect ten right and twenty answered, so these extra touches
			// must leave question one right and counted once.
			if (q == 0) {
				touch(test, OPTIONS[3]);
				touch(test, OPTIONS[0]);
			}
			// The button reads Next until question 25, where it reads Finish; that last click ends
			// the test and starts Scorenew.
			assertEquals(q == 24 ? "Finish" : "Next", next.getText().toString());
			next.performClick();
		}
		return shadowOf(test).getNextStartedActivity();
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each call moves on to the next
	 * started screen; setup runs create, start and resume.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Sends only an ACTION_DOWN at 0,0 with no ACTION_UP, so it reaches a touch listener but never
	 * completes a click.
	 */
	private static void touch(Activity screen, int id) {
		screen.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	/**
	 * The parameter order is name, subject, email, message, which differs from the order
	 * ServerUtilities posts them in.
	 */
	private static void fill(Feedback feedback, String name, String subject, String email, String message) {
		((EditText) feedback.findViewById(R.id.edittextName)).setText(name);
		((EditText) feedback.findViewById(R.id.editTextSubject)).setText(subject);
		((EditText) feedback.findViewById(R.id.editTextemail)).setText(email);
		((EditText) feedback.findViewById(R.id.editTextMessage)).setText(message);
		feedback.findViewById(R.id.buttonSubmit).performClick();
	}

	/**
	 * A null active network makes ConnectionDetector report offline.
	 */
	private static void goOffline() {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
	}

	private static void assertOfflineAlert() {
		assertEquals("Internet Connection Error",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
