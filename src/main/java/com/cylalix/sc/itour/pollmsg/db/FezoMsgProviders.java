/*
 * Exposes the message table through a ContentProvider. Every call resolves the URI with MATCHER
 * and turns a single-row URI into an extra _id = ? condition, whose argument is the last path
 * segment. The SQL then runs on the shared helper's writable database. Queries register the
 * collection URI for notifications, and every successful insert, delete or update notifies that
 * URI, so any open cursor on the table is told to requery, whether it covers one row or all of
 * them.
 */
package com.cylalix.sc.itour.pollmsg.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * 推送消息的 ContentProvider：content://AUTHORITY/message（全部）和 content://AUTHORITY/message/#（单条）。
 * 查询结果登记通知地址，增删改后通知 MSG_CONTENT_URI，未读数和消息列表随之刷新。
 */
public class FezoMsgProviders extends ContentProvider {

	public static final String AUTHORITY = "com.cylalix.sc.itour.pollmsg.db.FezoMsgProviders";
	/**
	 * This is also the base for single-row URIs: ContentUris appends the row id, as in
	 * .../message/42.
	 */
	public static Uri MSG_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + FezoMessageDBHelper.TABLE_MESSAGE);

	private static final int MESSAGES = 1;
	private static final int MESSAGE_ID = 2;
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		MATCHER.addURI(AUTHORITY, FezoMessageDBHelper.TABLE_MESSAGE, MESSAGES);
		MATCHER.addURI(AUTHORITY, FezoMessageDBHelper.TABLE_MESSAGE + "/#", MESSAGE_ID);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	/**
	 * The database is fetched on each call, not in onCreate; the helper returns its already open
	 * database on later calls.
	 */
	private SQLiteDatabase db() {
		return FezoMessageDBHelper.getInstance(getContext()).getWritableDatabase();
	}

	/** 单条地址时在条件上加 _id = ?（值作参数） */
	private static String where(Uri uri, String selection) {
		switch (MATCHER.match(uri)) {
		case MESSAGES:
			return selection;
		case MESSAGE_ID:
			String byId = FezoMessageDBHelper.ID + " = ?";
			// The id condition comes last so that args can append its value at the end. For
			// example, selection "sender = ?" with args ["a"] on .../message/5 becomes "(sender =
			// ?) AND _id = ?" with ["a", "5"]. The parentheses keep an OR in the caller's
			// selection from bypassing the id check.
			return selection == null || selection.trim().length() == 0 ? byId : "(" + selection + ") AND " + byId;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	private static String[] args(Uri uri, String[] selectionArgs) {
		if (MATCHER.match(uri) != MESSAGE_ID) {
			return selectionArgs;
		}
		int n = selectionArgs == null ? 0 : selectionArgs.length;
		String[] all = new String[n + 1];
		if (n > 0) {
			System.arraycopy(selectionArgs, 0, all, 0, n);
		}
		// The id is passed as a bound argument and is never spliced into the SQL text.
		all[n] = uri.getLastPathSegment();
		return all;
	}

	private void notifyChange() {
		getContext().getContentResolver().notifyChange(MSG_CONTENT_URI, null);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor c = db().query(FezoMessageDBHelper.TABLE_MESSAGE, projection, where(uri, selection),
				args(uri, selectionArgs), null, null, sortOrder);
		c.setNotificationUri(getContext().getContentResolver(), MSG_CONTENT_URI);
		return c;
	}

	@Override
	public String getType(Uri uri) {
		switch (MATCHER.match(uri)) {
		case MESSAGES:
			return "vnd.android.cursor.dir/vnd.cylalix.message";
		case MESSAGE_ID:
			return "vnd.android.cursor.item/vnd.cylalix.message";
		default:
			return null;
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (MATCHER.match(uri) != MESSAGES) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		long id = db().insert(FezoMessageDBHelper.TABLE_MESSAGE, null, values);
		// SQLiteDatabase.insert reports failure as -1, in which case no notification is sent and
		// the caller gets null.
		if (id < 0) {
			return null;
		}
		notifyChange();
		return ContentUris.withAppendedId(MSG_CONTENT_URI, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = db().delete(FezoMessageDBHelper.TABLE_MESSAGE, where(uri, selection), args(uri, selectionArgs));
		// Only real changes notify, so a delete or update that matches no rows does not make open
		// cursors requery.
		if (count > 0) {
			notifyChange();
		}
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = db().update(FezoMessageDBHelper.TABLE_MESSAGE, values, where(uri, selection), args(uri, selectionArgs));
		if (count > 0) {
			notifyChange();
		}
		return count;
	}
}
