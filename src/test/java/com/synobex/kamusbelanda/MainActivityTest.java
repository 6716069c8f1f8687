/*
 * Drives MainActivity under Robolectric through its real views to check search results, direction
 * switching, the copy and version check of the bundled database, the about menu, the back-press
 * confirmation and interstitial display. Most tests call start() first, which fills the shared
 * controller and activity fields the helpers read. Results are read straight from the list adapter
 * right after setText, so the tests rely on the list being refilled synchronously while the text
 * changes. Interstitial displays are counted through the log line the stub InterstitialAd writes
 * on each show.
 */
package com.synobex.kamusbelanda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Kept so a test can drive later lifecycle steps, such as tearing down and restarting or
	 * pausing and resuming, on the same activity.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	
	private void start() {
		// setup() runs create, start and resume, so onResume has already run once when a test
		// begins.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}
	
	/** Types text into the query field; returns the rows as "kata: arti" */
	private List<String> type(String text) {
		((EditText) activity.findViewById(R.id.query)).setText(text);
		// Read after setText with no wait, since the list is expected to be updated during
		// setText.
		ListAdapter adapter = ((ListView) activity.findViewById(R.id.list_words)).getAdapter();
		List<String> rows = new ArrayList<String>();
		// A null adapter, which an empty query leaves behind, yields an empty list instead of
		// failing.
		for ( int i = 0; adapter != null && i < adapter.getCount(); i++ ) {
			ModelKata kata = (ModelKata) adapter.getItem(i);
			rows.add(kata.getKata() + ": " + kata.getArti());
		}
		return rows;
	}
	
	private String label() {
		return ((TextView) activity.findViewById(R.id.translation_mode)).getText().toString();
	}
	
	private File databaseFile() {
		// The app's copy of the dictionary lives under this name in its databases folder.
		return RuntimeEnvironment.getApplication().getDatabasePath("kamusnlid");
	}
	
	private static int shownInterstitials() {
		// The stub show() writes this tag only when an ad was loaded, so the count is the number
		// of ads actually shown.
		return ShadowLog.getLogsForTag("InterstitialAd").size();
	}
	
	@Test
	public void startShowsSearchScreenAndPreparesDatabase() {
		start();
		assertEquals(activity.getString(R.string.indonesia_belanda_mode), label());
		assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
		assertTrue(activity.findViewById(R.id.button_swap).isClickable());
		assertTrue(databaseFile().exists());
	}
	
	@Test
	public void typingListsIndonesianHeadwordsSortedWithMeaningsMerged() {
		start();
		// "ru" gives three headwords in sorted order, with the two meanings of "rumah" joined as
		// "huis, woning"; a query matching nothing gives no rows.
		assertEquals(List.of("rumah: huis, woning", "rumah makan: restaurant", "rumah sakit: ziekenhuis"), type("ru"));
		assertEquals(List.of(), type("zzz"));
	}
	
	@Test
	public void tappingLabelOrImageSwitchesDirection() {
		start();
		type("ru");
		// Switching direction also clears the query, so the old Indonesian results do not linger.
		activity.findViewById(R.id.translation_mode).performClick();
		assertEquals(activity.getString(R.string.belanda_indonesia_mode), label());
		assertEquals("", ((EditText) activity.findViewById(R.id.query)).getText().toString());
		// In Dutch to Indonesian mode "st" is matched against Dutch words.
		assertEquals(List.of("stad: kota", "steek: tusukan", "steken: tusuk, tikam", "stoel: kursi", "straat: jalan"), type("st"));
		activity.findViewById(R.id.button_swap).performClick();
		assertEquals(activity.getString(R.string.indonesia_belanda_mode), label());
		// Back in Indonesian mode "tus" finds the same pairs from the other side, e.g.
		// steken/tusuk becomes tusuk: steken.
		assertEquals(List.of("tusuk: steken", "tusukan: steek"), type("tus"));
	}
	
	@Test
	public void emptyingTheFieldEmptiesTheList() {
		start();
		type("ru");
		type("");
		// An empty query removes the adapter rather than setting an empty one.
		assertNull(((ListView) activity.findViewById(R.id.list_words)).getAdapter());
	}
	
	@Test
	public void laterStartKeepsTheCopiedFile() {
		start();
		// A row added straight to the copied file; if the next start copied the asset again,
		// "rusa" would be gone.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(databaseFile().getPath(), null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		db.execSQL("INSERT INTO idnl VALUES (?, ?)", new Object[] { "rusa", "hert" });
		db.close();
		// Full teardown, so the second start() builds a fresh activity over the same file.
		controller.pause().stop().destroy();
		
		start();
		assertEquals(List.of("rusa: hert"), type("rus"));
	}
	
	@Test
	public void fileBelowVersionOneIsCopiedAnew() {
		// A file created this way has user_version 0, so startup must replace it with the bundled
		// copy; the asset rows appearing and "rusa" missing prove the replacement.
		File file = databaseFile();
		file.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		db.execSQL("CREATE TABLE idnl (kataid TEXT, katanl TEXT)");
		db.execSQL("INSERT INTO idnl VALUES (?, ?)", new Object[] { "rusa", "hert" });
		db.close();
		
		start();
		assertEquals(List.of("rumah: huis, woning", "rumah makan: restaurant", "rumah sakit: ziekenhuis"), type("ru"));
	}
	
	@Test
	public void failedCopyIsReportedAndLeavesNoFileForTheNextStart() {
		Application app = RuntimeEnvironment.getApplication();
		File file = app.getDatabasePath("tanpaaset");	// no databases/tanpaaset.zip in assets
		// No asset exists for this name, so the copy fails with a RuntimeException and must leave
		// no partial file behind.
		assertThrows(RuntimeException.class, () -> new DatabaseHelper(app, "tanpaaset").createDatabase());
		assertFalse(file.exists());
		
		// A version-0 file is already present the second time; the failed copy must still leave
		// nothing, so a later start does not open a half-made database.
		SQLiteDatabase.openOrCreateDatabase(file, null).close();	// version 0
		assertThrows(RuntimeException.class, () -> new DatabaseHelper(app, "tanpaaset").createDatabase());
		assertFalse(file.exists());
	}
	
	@Test
	public void menuTentangOpensAboutScreen() {
		start();
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertEquals("Tentang", menu.findItem(R.id.action_tentang).getTitle().toString());
		activity.onOptionsItemSelected(menu.findItem(R.id.action_tentang));
		
		Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
		// The first child of the content frame is the root of the about layout, expected to be a
		// single TextView.
		TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(activity.getString(R.string.tentang_aplikasi), text.getText().toString());
	}
	
	@Test
	public void backTwiceWithinThreeSecondsShowsInterstitialAndLeaves() {
		start();
		int shown = shownInterstitials();
		activity.onBackPressed();
		// The first press only shows the confirmation toast and keeps the activity open.
		assertEquals(activity.getString(R.string.confirmation), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		
		activity.onBackPressed();
		// A second press within the window finishes the activity and shows exactly one more
		// interstitial.
		assertTrue(activity.isFinishing());
		assertEquals(shown + 1, shownInterstitials());
	}
	
	@Test
	public void backAfterMoreThanThreeSecondsAsksAgain() {
		start();
		activity.onBackPressed();
		// Moves the first press back 3001 ms, just past the three-second window, so the second
		// press counts as a new first press.
		activity.mLastPress -= 3001;
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
	}
	
	@Test
	public void eachResumeShowsAnInterstitialAndLoadsTheNext() {
		start();
		// One show from the resume in setup(); because the stub show() clears its loaded flag, a
		// second show after pause and resume proves a new ad was loaded in between.
		assertEquals(1, shownInterstitials());
		controller.pause().resume();
		assertEquals(2, shownInterstitials());
	}
}
