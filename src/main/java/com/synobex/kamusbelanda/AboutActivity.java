/*
 * Shows a fixed screen inflated from the activity_about layout; it keeps no state and ignores the
 * starting intent.
 */
package com.synobex.kamusbelanda;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

/** Halaman tentang aplikasi, dibuka dari menu "Tentang" */
public class AboutActivity extends ActionBarActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
	}
}
