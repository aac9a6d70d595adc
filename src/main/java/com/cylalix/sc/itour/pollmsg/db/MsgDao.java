/*
 * Writes push messages through the content resolver to FezoMsgProviders rather than to the
 * database directly, so each change reaches the provider's notification. Read state lives in the
 * readtime column and the list check mark in the msg_type column. insert sets both, updateRead and
 * updateCheck each change one, and deleteMsgCheckBy removes the checked rows of one group.
 */
package com.cylalix.sc.itour.pollmsg.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;

import com.cylalix.sc.itour.pollmsg.bean.Message;

/**
 * 推送消息的写操作，全部经过 FezoMsgProviders（所以会通知观察者）。
 */
public class MsgDao {

	private final ContentResolver resolver;

	public MsgDao(Context context) {
		resolver = context.getContentResolver();
	}

	/**
	 * 保存一条消息。read 为 false 时存为未读（readtime = 0），为 true 时以当前时间记为已读。
	 */
	public void insert(Message message, boolean read) {
		ContentValues values = new ContentValues();
		values.put(FezoMessageDBHelper.MSG_TYPE, message.getMsgType());
		values.put(FezoMessageDBHelper.CONTENT_TYPE, message.getContentType());
		values.put(FezoMessageDBHelper.CONTENT, message.getContent());
		values.put(FezoMessageDBHelper.USER_GROUP, message.getUser_group_id());
		values.put(FezoMessageDBHelper.CREATETIME, message.getCreateTime());
		values.put(FezoMessageDBHelper.SENDSTATE, message.getSendstate());
		values.put(FezoMessageDBHelper.MSG_SOURCE, message.getMsgSource());
		values.put(FezoMessageDBHelper.SENDER, message.getSenderName());
		values.put(FezoMessageDBHelper.MSGID, message.getSendmsgId());
		// Zero is the unread marker, so a message saved as read takes the current wall-clock time
		// in milliseconds.
		values.put(FezoMessageDBHelper.READTIME, read ? System.currentTimeMillis() : 0L);
		values.put(FezoMessageDBHelper.SENDER_READNAME, message.getSenderRealName());
		values.put(FezoMessageDBHelper.METADATA, message.getMetadata());
		resolver.insert(FezoMsgProviders.MSG_CONTENT_URI, values);
	}

	/** 把 msgid 的消息记为已读（readtime = 阅读时间） */
	public void updateRead(String msgid, long readTime) {
		if (msgid == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put(FezoMessageDBHelper.READTIME, readTime);
		// This matches by msgid, not by row id, so every stored row with that msgid is marked; the
		// call changes nothing when no row matches.
		resolver.update(FezoMsgProviders.MSG_CONTENT_URI, values,
				FezoMessageDBHelper.MSGID + " = ?", new String[] { msgid });
	}

	/** 记录一行的勾选状态（1 勾选，0 未勾选） */
	public void updateCheck(Long id, int check) {
		ContentValues values = new ContentValues();
		values.put(FezoMessageDBHelper.MSG_TYPE, check);
		// The single-row URI makes the provider add _id = ? itself, so no selection is passed
		// here.
		resolver.update(ContentUris.withAppendedId(FezoMsgProviders.MSG_CONTENT_URI, id), values, null, null);
	}

	/** 删除该分组里已勾选的消息 */
	public void deleteMsgCheckBy(String userGroup) {
		resolver.delete(FezoMsgProviders.MSG_CONTENT_URI,
				FezoMessageDBHelper.USER_GROUP + " = ? AND " + FezoMessageDBHelper.MSG_TYPE + " <> 0",
				new String[] { userGroup });
	}
}
