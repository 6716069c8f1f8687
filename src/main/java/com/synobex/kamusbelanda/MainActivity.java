/*
 * Runs the dictionary screen. Each edit of the search box sends the text as a prefix to
 * DatabaseHelper for the current direction, merges meanings of repeated words into a sorted map
 * and lists them through QueryResultAdapter. Tapping the mode label or the swap icon flips the
 * direction and clears the box, which also clears the list. The database is prepared in onCreate
 * and closed in onDestroy, and a loaded interstitial ad is shown on resume and on a confirmed back
 * press.
 */
package com.synobex.kamusbelanda;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class MainActivity extends ActionBarActivity {
	private static final String DATABASE_NAME = "kamusnlid";
	/**
	 * These are the only two values; any mode other than INDONESIA_BELANDA_MODE searches the Dutch
	 * table.
	 */
	private static final int INDONESIA_BELANDA_MODE = 1;
	private static final int BELANDA_INDONESIA_MODE = 2;
	private int appTranslationMode;
	private EditText query;
	private Cursor queryResult;
	private Map<String, String> mapKata;
	private String userQuery;
	private ListView queryResultListView;
	private ArrayList<ModelKata> listToAdapter;
	private TextView translationModeTextView;
	private ImageView translationModeImageView;
	private QueryResultAdapter resultAdapter;
	private DatabaseHelper databaseHelper;
	private AdView ad;
	private InterstitialAd interAd;
	
	/** Ganti mode antara Belanda-Indonesia dan Indonesia-Belanda */
	private View.OnClickListener changeTranslationMode = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String mode;
			
			if ( appTranslationMode == INDONESIA_BELANDA_MODE) {
				appTranslationMode = BELANDA_INDONESIA_MODE;
				mode = getResources().getString(R.string.belanda_indonesia_mode);
			} else {
				appTranslationMode = INDONESIA_BELANDA_MODE;
				mode = getResources().getString(R.string.indonesia_belanda_mode);
			}
			
			// set mode
			translationModeTextView.setText(mode);
			
			// ganti mode, hasil query di hapus
			// karena hasil apabila dilanjutkan masih relevan
			// missal: 'steek' Belanda-Indonesia --> 'tusuk'
			//		--> diganti mode ke Indonesia-Belanda --> tetap dengan kata 'steek'
			query.setText("");
		}
	};
	
	private TextWatcher inputQuery = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) { }
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
		
		@Override
		public void afterTextChanged(Editable s) {
			userQuery = s.toString();
			
			
			// Apabila text dihapus, query hasil dihapus
			if ( userQuery.compareTo("") == 0) {
				// An empty box sets a null adapter so the list disappears; this also runs when a
				// mode change clears the text.
				queryResultListView.setAdapter(null);
			} else {
				// A fresh list and map are built on every edit, so results of the previous text
				// never mix in; 128 is only the starting capacity.
				listToAdapter = new ArrayList<ModelKata>(128);
				mapKata = new TreeMap<String, String>();
			
				// The text is matched as a prefix, e.g. 'st' in Dutch-Indonesian mode matches
				// every katanl beginning with 'st'.
				if ( appTranslationMode == INDONESIA_BELANDA_MODE)
					queryResult = databaseHelper.getKataId(userQuery);
				else
					queryResult = databaseHelper.getKataNl(userQuery);
				
				// Simpan kata beserta artinya ke mapKata:
				// arti dari kata yang sama digabung, kata terurut
				queryResult.moveToFirst();
				// When no row matches, isAfterLast is already true, so the loop is skipped and an
				// empty list is shown instead of a null adapter.
				while ( !queryResult.isAfterLast() ) {
					String kata = queryResult.getString(0);
					String arti = queryResult.getString(1);
					
					// Meanings are joined in cursor order, e.g. ('steek','x') then ('steek','y')
					// give 'x, y'; the TreeMap sorts words by String.compareTo, so uppercase
					// initials come before lowercase ones.
					if ( mapKata.containsKey(kata) ) {
						String curArti = mapKata.get(kata);
						mapKata.put(kata, curArti + ", " + arti);
					} else
						mapKata.put(kata, arti);
					
					queryResult.moveToNext();
				}
				
				// tampilkan hasil di listviewnya
				for ( String st: mapKata.keySet() ) {
					listToAdapter.add(
					        new ModelKata(st, mapKata.get(st)));
				}
				
				// List-kan kata
				resultAdapter = new QueryResultAdapter(MainActivity.this, listToAdapter);
				queryResultListView.setAdapter(resultAdapter);
				
				// Tutup cursor
				queryResult.close();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		appTranslationMode = INDONESIA_BELANDA_MODE;
		
		
		// Ads Banner
		ad = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    ad.loadAd(adRequest);
	    
	    
	    // Ads Interstitial
	    interAd = new InterstitialAd(this);
	    interAd.setAdUnitId(getString(R.string.ads_id_inter));
	    interAd.loadAd(new AdRequest.Builder().build());
	    // A new interstitial is requested each time one is closed, so a later resume or exit can
	    // show another.
	    interAd.setAdListener(new AdListener() {
	    	@Override
	    	public void onAdClosed() {
	    		super.onAdClosed();
	    		interAd.loadAd(new AdRequest.Builder().build());
	    	}
	    });
	    
		
		// Prepare database
		databaseHelper = new DatabaseHelper(this, DATABASE_NAME);
		// Copies the zipped asset database on first run or when the stored version is older, and
		// throws a RuntimeException if copying fails, ending onCreate; it must come before the
		// text watcher is attached, since every non-empty edit queries it.
		databaseHelper.createDatabase();
		
		// init
		mapKata = new TreeMap<String, String>();
		listToAdapter = new ArrayList<ModelKata>();
		
		translationModeTextView = (TextView) findViewById(R.id.translation_mode);
		translationModeTextView.setOnClickListener(changeTranslationMode);
		
		translationModeImageView = (ImageView) findViewById(R.id.button_swap);
		translationModeImageView.setOnClickListener(changeTranslationMode);
		
		query = (EditText) findViewById(R.id.query);
		query.addTextChangedListener(inputQuery);
		
		queryResultListView = (ListView) findViewById(R.id.list_words);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Display interstitial ads
		displayInterstitial();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Tutup database yang dibuka di onCreate
		databaseHelper.close();
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_tentang:
			Intent about = new Intent(this, AboutActivity.class);
			startActivity(about);
			break;
		default:
			break;
		}
		
		// Returns true for every item, including ones the switch does not handle.
		return true;
	}
	
	/**
	 * Time of the last press that showed the toast; starting at 0 makes the first press always
	 * show it.
	 */
	long mLastPress;
	@Override
	public void onBackPressed() {
		long mCurrentTime = System.currentTimeMillis();
		// A second press within 3000 ms exits, e.g. presses at t=10000 and t=12500 exit, while
		// presses at t=10000 and t=13500 only show the toast twice.
		if ( (mCurrentTime - mLastPress) > 3000) {// Interval press, misal: 3 detik
			Toast.makeText(this, getResources().getString(R.string.confirmation), Toast.LENGTH_SHORT).show();
			mLastPress = mCurrentTime;
		} else {
			// If Ads success to reload
			// display it
			displayInterstitial();
			
			super.onBackPressed();
		}
	}
	
	
	public void displayInterstitial() {
		if ( interAd != null && interAd.isLoaded() )
			interAd.show();
	}
}
