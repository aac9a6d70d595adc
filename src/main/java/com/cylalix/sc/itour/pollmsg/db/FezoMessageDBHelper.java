/*
 * Owns the one SQLite database behind the message provider. getInstance hands out a single shared
 * helper, which creates the message table and its msgid index on first open and rebuilds them
 * empty on any version change. FezoMsgProviders reaches the database only through getInstance, so
 * after Close the next provider call opens the file again with a new helper.
 */
package com.cylalix.sc.itour.pollmsg.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 推送消息库（fezo_message.db），一张表 message。
 * msg_type 兼作列表里的勾选标记（0 = 未勾选）；readtime 为 0 表示未读，否则为阅读时间（毫秒）。
 */
public class FezoMessageDBHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "fezo_message.db";
	public static final int DB_VERSION = 1;
	public static final String TABLE_MESSAGE = "message";

	public static final String ID = "_id";
	public static final String MSG_TYPE = "msg_type";
	public static final String CONTENT_TYPE = "content_type";
	public static final String CONTENT = "content";
	public static final String USER_GROUP = "user_group";
	public static final String CREATETIME = "createtime";
	public static final String SENDSTATE = "sendstate";
	public static final String MSG_SOURCE = "msg_source";
	public static final String SENDER = "sender";
	public static final String MSGID = "msgid";
	public static final String READTIME = "readtime";
	public static final String SENDER_READNAME = "sender_readname";
	public static final String METADATA = "metadata";

	/**
	 * Shared by every caller. getInstance and Close both hold the class lock, so those two methods
	 * never race to create or clear it.
	 */
	private static FezoMessageDBHelper instance;

	private FezoMessageDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static synchronized FezoMessageDBHelper getInstance(Context context) {
		if (instance == null) {
			// The application context is kept in place of the caller's, so a helper that lives as
			// long as the process does not hold on to an Activity.
			instance = new FezoMessageDBHelper(context.getApplicationContext() != null
					? context.getApplicationContext() : context);
		}
		return instance;
	}

	/** 关闭数据库；下次访问时重新打开 */
	public static synchronized void Close() {
		if (instance != null) {
			instance.close();
			// Clearing the field makes the next getInstance build and open a new helper.
			instance = null;
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_MESSAGE + " ("
				+ ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ MSG_TYPE + " INTEGER NOT NULL DEFAULT 0, "
				+ CONTENT_TYPE + " INTEGER NOT NULL DEFAULT 0, "
				+ CONTENT + " TEXT, "
				+ USER_GROUP + " TEXT, "
				+ CREATETIME + " INTEGER NOT NULL DEFAULT 0, "
				+ SENDSTATE + " INTEGER NOT NULL DEFAULT 0, "
				+ MSG_SOURCE + " INTEGER NOT NULL DEFAULT 0, "
				+ SENDER + " TEXT, "
				+ MSGID + " TEXT, "
				+ READTIME + " INTEGER NOT NULL DEFAULT 0, "
				+ SENDER_READNAME + " TEXT, "
				+ METADATA + " TEXT)");
		// This index serves the msgid = ? lookups that mark a message read.
		db.execSQL("CREATE INDEX idx_message_msgid ON " + TABLE_MESSAGE + " (" + MSGID + ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table, and every stored message with it, before recreating
		// it.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_MESSAGE);
		onCreate(db);
	}
}
