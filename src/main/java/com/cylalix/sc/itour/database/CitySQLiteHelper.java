/*
 * Builds and fills the local city database when it is first opened. onCreate makes the lookup
 * tables plus a table of saved city codes, then load reads the bundled text line by line. The
 * first field of each line picks the table, and each city line belongs to the last province line
 * read before it, so the order of lines matters.
 */
package com.cylalix.sc.itour.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.utils.HzToPy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 城市库（city.db）：tbl_area 地区、tbl_province 省份、tbl_city 城市、regularly_city 常驻城市。
 * 建库时从 res/raw/citydata.txt 读入地区、省份和城市；城市的 letter 是城市名拼音的大写首字母。
 */
public class CitySQLiteHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "city.db";
	private static final int DB_VERSION = 1;

	private final Context context;

	public CitySQLiteHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createCityTables(db);
		db.execSQL("CREATE TABLE regularly_city (_id INTEGER PRIMARY KEY AUTOINCREMENT, citycode TEXT)");
	}

	/** 新版本重建城市数据，常驻城市保留 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS tbl_area");
		db.execSQL("DROP TABLE IF EXISTS tbl_province");
		db.execSQL("DROP TABLE IF EXISTS tbl_city");
		createCityTables(db);
	}

	private void createCityTables(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE tbl_area (areaid TEXT PRIMARY KEY, areaname TEXT)");
		db.execSQL("CREATE TABLE tbl_province (provincecode TEXT PRIMARY KEY, subtitle TEXT, areaid TEXT)");
		db.execSQL("CREATE TABLE tbl_city (_id INTEGER PRIMARY KEY AUTOINCREMENT, provinceid TEXT, citycode TEXT,"
				+ " cityname TEXT, hotcity TEXT, letter TEXT)");
		// onCreate cannot throw IOException, so a read failure is rethrown unchecked and escapes
		// to whoever opened the database.
		try {
			load(db);
		} catch (IOException e) {
			throw new RuntimeException("cannot read city data", e);
		}
	}

	private void load(SQLiteDatabase db) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				context.getResources().openRawResource(R.raw.citydata), "UTF-8"));
		try {
			String province = null;
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) {
					continue;
				}
				// split drops trailing empty fields, so a line such as C|101|Name| gives only
				// three fields and reading f[3] throws; every field must be filled.
				String[] f = line.split("\\|");
				ContentValues values = new ContentValues();
				if ("A".equals(f[0])) {
					values.put("areaid", f[1]);
					values.put("areaname", f[2]);
					// insert returns -1 instead of throwing when a key repeats, so a duplicate
					// areaid or provincecode keeps the first row.
					db.insert("tbl_area", null, values);
				} else if ("P".equals(f[0])) {
					// Remembered for the C lines that follow; a C line before any P line gets a
					// null provinceid.
					province = f[1];
					values.put("provincecode", f[1]);
					values.put("subtitle", f[2]);
					values.put("areaid", f[3]);
					db.insert("tbl_province", null, values);
				} else if ("C".equals(f[0])) {
					values.put("provinceid", province);
					values.put("citycode", f[1]);
					values.put("cityname", f[2]);
					// Stored as the text true or false: a fourth field of exactly 1 gives true,
					// anything else false.
					values.put("hotcity", String.valueOf("1".equals(f[3])));
					values.put("letter", HzToPy.cn2py(f[2]).substring(0, 1).toUpperCase());
					db.insert("tbl_city", null, values);
				}
			}
		} finally {
			reader.close();
		}
	}
}
