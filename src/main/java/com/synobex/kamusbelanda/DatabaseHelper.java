package com.synobex.kamusbelanda;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 
 * DatabaseHelper mengurus database aplikasi.
 * Copy database, menjalankan query, dsb.
 * 
 * */

public class DatabaseHelper extends SQLiteOpenHelper {
	private SQLiteDatabase myDatabase;
	private static final int VERSION = 1;
	private static final String TAG = DatabaseHelper.class.getSimpleName();
	private static final String FILE_EXTENSION = ".zip";
	private String databasePath;
	private String databaseName;
	private Context context;
	
	public DatabaseHelper(Context context, String databaseName) {
		super(context, databaseName, null, VERSION);
		this.context = context;
		this.databaseName = databaseName;
		
		// dapatkan path database/
		databasePath = context.getDatabasePath(databaseName).getAbsolutePath();
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) { }
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
	
	/** Membuat database */
	public void createDatabase() {
		boolean databaseExist = isDatabaseExist();
		
		if ( databaseExist ) {
			// The existing file is opened read-only by path. NO_LOCALIZED_COLLATORS lets the
			// copied file open without an android_metadata locale table.
			myDatabase = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS );
			
			// database ada tapi berbeda versi
			// hapus database lama, lalu copy yang baru
			if ( myDatabase.getVersion() < VERSION) {
				// The old file is deleted first, so getReadableDatabase below creates a new one at
				// databasePath, which copyDatabase then overwrites.
				myDatabase.close();
				context.deleteDatabase(databaseName);
				myDatabase = getReadableDatabase();
				
				try {
					copyDatabase();
				} catch ( IOException e) {
					Log.e(TAG, "Error in copying database: " + e);
					// hapus file yang kosong/setengah, supaya start berikutnya menyalin lagi
					// The empty or partial file is deleted, so the next start copies again.
					close();
					context.deleteDatabase(databaseName);
					throw new RuntimeException("Error in copying database", e);
				}
			}
		} else {	// database tidak ada
			// getReadableDatabase creates the databases directory and an empty file, so the
			// FileOutputStream on databasePath can open. The copy then replaces those bytes with
			// the asset's contents.
			myDatabase = getReadableDatabase();
			
			try {
				copyDatabase();
			} catch ( IOException e) {
				Log.e(TAG, "Error in copying database: " + e);
				close();
				context.deleteDatabase(databaseName);
				throw new RuntimeException("Error in copying database", e);
			}
		}
	}
	
	/** Menyalin database di assets/ ke database/ di data/ */
	private void copyDatabase() throws IOException {
		// Dapatkan file database dari assets/
		InputStream myInput = context.getAssets().open("databases/" + databaseName + FILE_EXTENSION);
		
		// Only the first entry of the zip is copied. A zip with no entries is an error, like a
		// missing asset.
		ZipInputStream zipInput = getFileFromZip(myInput);
		if ( zipInput != null) {
			// salin isi database
			OutputStream myOutput = new FileOutputStream(databasePath);
			byte[] buffer = new byte[1024];
			int length;
			
			try {
				// read returns -1 at the end of the current entry, so this loop stops after the
				// first entry's data.
				while ( (length = zipInput.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}
				myOutput.flush();
			} finally {
				// Close the streams, also when the copy fails
				myOutput.close();
				myInput.close();
			}
		} else {
			Log.e(TAG, "ZipInputStream is null");
			myInput.close();
			throw new IOException("ZipInputStream is null");
		}
	}
	
	/** Mengekstrak file database dari zip
	 * Letakkan zip di ./assets/databases/ dengan format nama zip = nama database + ".zip"
	 * 
	 * @param zipfile stream file zip
	 * @return ZipInputStream pada entry pertama, atau null bila zip kosong
	 * @throws IOException
	 */
	private ZipInputStream getFileFromZip(InputStream zipfile) throws IOException {
		ZipInputStream zin = new ZipInputStream(zipfile);
		// getNextEntry positions the stream at the start of the first entry's data.
		ZipEntry ze = zin.getNextEntry();
		
		if ( ze != null) {
			Log.i(TAG, "Extracting file: " + ze.getName());
		} else
			zin = null;
		
		return zin;
	}
	
	/** Mendapatkan daftar kata indonesia dari table idnl
	 * sebagai relasi indonesia-belanda
	 * 
	 * @param kata awalan kata yang dicari
	 * @return Cursor result
	 */
	public Cursor getKataId(String kata) {
		// The appended % makes this a prefix match: "ste" finds "steek". Binding keeps quotes
		// literal, but % or _ typed by the user still act as wildcards.
		String[] selectionArgs = new String[] { kata + "%" };
		Cursor c = myDatabase.rawQuery("SELECT kataid, katanl FROM idnl WHERE kataid LIKE ?", selectionArgs);
		
		return c;
	}
	
	/** Mendapatkan daftar kata belanda dari table nlid
	 * sebagai relasi belanda-indonesia
	 * 
	 * @param kata awalan kata yang dicari
	 * @return Cursor result
	 */
	public Cursor getKataNl(String kata) {
		String[] selectionArgs = new String[] { kata + "%" };
		Cursor c = myDatabase.rawQuery("SELECT katanl, kataid FROM nlid WHERE katanl LIKE ?", selectionArgs);
		
		return c;
	}
	
	/** Menutup database, juga yang dibuka lewat path */
	@Override
	public synchronized void close() {
		myDatabase.close();
		super.close();
	}
	
	/** Cek ketersediaan file database di ./databases/
	 * 
	 * @return boolean, true: file ditemukan
	 */
	private boolean isDatabaseExist() {
		File dbFile = new File(databasePath);
		
		return dbFile.exists();
	}
}
