/*
 * Prints the starting mode label, then types each word of the words system property into
 * MainActivity's query field and prints the resulting rows, letting the dictionary be tried from
 * the command line without a device.
 */
package com.synobex.kamusbelanda;

import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Launcher: Robolectric is the host that starts MainActivity as Android does. Each word of
 * -Dwords is typed into the query field; the mode label and the rows of the list are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView mode = (TextView) activity.findViewById(R.id.translation_mode);
		System.out.println("[" + mode.getText() + "]");
		
		// Splitting on whitespace yields an empty first token for leading spaces, or a single
		// empty token when the property is unset; these are skipped, so then only the mode label
		// is printed.
		for ( String word: System.getProperty("words", "").split("\\s+") ) {
			if ( word.isEmpty() )
				continue;
			((EditText) activity.findViewById(R.id.query)).setText(word);
			System.out.println("> " + word);
			ListAdapter rows = ((ListView) activity.findViewById(R.id.list_words)).getAdapter();
			// A null adapter prints no rows instead of failing.
			for ( int i = 0; rows != null && i < rows.getCount(); i++ ) {
				ModelKata kata = (ModelKata) rows.getItem(i);
				System.out.println("  " + kata.getKata() + ": " + kata.getArti());
			}
		}
	}
}
