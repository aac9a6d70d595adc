/*
 * Lists the stored messages of user group "0" from the content provider, newest first, and acts on
 * them. initData replaces the shared cursor and builds a new MessageAdapter, whose column indexes
 * are read from that cursor when it is created. Tapping a row marks it read, then opens a URL, the
 * tour detail screen or a text view, chosen by the row's metadata prefix. Ticking a row's checkbox
 * saves its check state, and the right button deletes messages through MsgDao. Each change
 * requeries the cursor, and onDestroy closes it together with the database helper.
 */
package com.cylalix.sc.itour.pollmsg;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.activity.BaseActivity;
import com.cylalix.sc.itour.card.TourDetailTAbMainActivity;
import com.cylalix.sc.itour.pollmsg.db.FezoMessageDBHelper;
import com.cylalix.sc.itour.pollmsg.db.FezoMsgProviders;
import com.cylalix.sc.itour.pollmsg.db.MsgDao;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.utils.ToolHelper;
import com.cylalix.sc.itour.widget.RefreshableView;
import com.cylalix.wicity.core.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageDbListActivity extends BaseActivity implements RefreshableView.RefreshListener,  View.OnClickListener{
	private ListView list;
	private MessageAdapter mAdapter;
	private ImageButton leftBtn, rightBtn;
	private TextView title;
	/**
	 * Value matched against the user_group column; the list query only returns rows whose group
	 * equals it.
	 */
	String category = "0";
	String phone;
	private Cursor cursor;
	MsgDao msgDao;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sc_db_list);
		msgDao = new MsgDao(this);
		initView();
		startLoad();
	};

	public void startLoad() {
		initData();
	}

	void initData() {

		// Closes the previous cursor first, so a refresh does not leave the old query open.
		if (cursor != null) {
			cursor.close();
		}

		// Selects rows whose user_group equals category and sorts them by createtime descending,
		// so the newest message comes first.
		cursor = getContentResolver().query(FezoMsgProviders.MSG_CONTENT_URI, null, "user_group =? ", new String[]{ category }, "createtime DESC ");
		// The adapter's field initializers read the cursor field, not this argument, so the field
		// must be assigned before this line.
		mAdapter = new MessageAdapter(this, cursor);

		list.setAdapter(mAdapter);
		list.setOnItemClickListener(mItemClickListener);
	}

	private void initView() {
		list = (ListView) findViewById(R.id.tour_listView);
		title = (TextView) findViewById(R.id.title);
		title.setText("我的消息");
		
		leftBtn = (ImageButton) findViewById(R.id.leftBtn);
		rightBtn = (ImageButton) findViewById(R.id.rightBtn);
		
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		
		rightBtn.setImageResource(R.drawable.icon_img_delbtn);
		rightBtn.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRefresh(RefreshableView view) {
			// A refresh reruns the whole query and replaces the adapter.
			this.startLoad();

	}

	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			// Row views carry the msgid column value as their tag (set in getView), and the
			// current epoch milliseconds become the read time, which turns the row's icon to the
			// opened one.
			final String msgid = (String) view.getTag();
			msgDao.updateRead(msgid, new Date().getTime());
			
			final View tv = view.findViewById(R.id.title_tv);
			
			if(tv.getTag() != null)
			{
				final String msg = (String) tv.getTag();
				// Metadata must be longer than two characters, since substring(2) drops a
				// two-character prefix; for "B-123" the content is "123". Null or shorter metadata
				// shows a toast instead.
				if (!StringUtil.isNullOrEmpty(msg) && msg.length() > 2) {
					final String content = msg.substring(2);
					
					final Intent intent = new Intent();
					
					// "A-" prefix: open the rest as a URL; "B-" prefix: open the tour detail screen
					if(msg.startsWith("A-"))
					{
						intent.setAction(Intent.ACTION_VIEW);
						Uri content_url = Uri.parse(content);
						intent.setData(content_url);
						startActivity(intent);
					}
					else if(msg.startsWith("B-"))
					{
						intent.setClass(MessageDbListActivity.this, TourDetailTAbMainActivity.class);
						// The rest is the spot id, read by the detail screen as a string.
						intent.putExtra("id",  content);
						startActivity(intent);
					}
					else 
					{
						// Metadata with neither prefix is passed whole, prefix included.
						ToolHelper.openDataText(MessageDbListActivity.this, msg, "");
					}
				} else {
					ToastUtil.showMessage(MessageDbListActivity.this, "没有更多内容");
				}

				
			}
		}

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cursor != null) {
			cursor.close();
		}
		FezoMessageDBHelper.Close();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
			
		case R.id.rightBtn:
			// The deletion goes through the DAO, and requerying the same cursor lets the adapter
			// redraw the list without rebuilding it.
			msgDao.deleteMsgCheckBy("0");
			cursor.requery();
			break;
		}
	}

	/**
	 * Binds rows in its own getView without calling newView or bindView. Column indexes are looked
	 * up once, and getColumnIndexOrThrow throws IllegalArgumentException if the query result lacks
	 * any of these columns.
	 */
	public class MessageAdapter extends CursorAdapter {

		private final int column_id = cursor
				.getColumnIndexOrThrow("_id");
		private final int msgTypeCol = cursor
				.getColumnIndexOrThrow("msg_type");
		private final int contentTypeCol = cursor
				.getColumnIndexOrThrow("content_type");
		private final int contentCol = cursor
				.getColumnIndexOrThrow("content");
		private final int userGroupNameCol = cursor
				.getColumnIndexOrThrow("user_group");
		private final int createTimeCol = cursor
				.getColumnIndexOrThrow("createtime");
		private final int msgStateCol = cursor
				.getColumnIndexOrThrow("sendstate");
		private final int msgSourceCol = cursor
				.getColumnIndexOrThrow("msg_source");
		private final int senderCol = cursor
				.getColumnIndexOrThrow("sender");
		private final int msgIdCol = cursor
				.getColumnIndexOrThrow("msgid");
		private final int column_readtime = cursor.getColumnIndexOrThrow("readtime");

		private final int senderRealCol = cursor
				.getColumnIndexOrThrow("sender_readname");

		
		private final int metadataCol = cursor
				.getColumnIndexOrThrow("metadata");
		final private LayoutInflater inflater;

		public MessageAdapter(Context context, Cursor c) {
			// The true flag turns on auto-requery, so the adapter refreshes its cursor when the
			// underlying data changes.
			super(context, c, true);
			inflater = getLayoutInflater();
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			final NewsItem newsItem = new NewsItem();
			// CursorAdapter.getItem returns the shared cursor already moved to this position, so
			// the column reads below are for this row.
			final Cursor cur = (Cursor) getItem(position);

			int msgType = cur.getInt(msgTypeCol);
			int contentType = cur.getInt(contentTypeCol);
			int sendSate = cur.getInt(msgStateCol);
			int msgSource = cur.getInt(msgSourceCol);

			// Recycled rows are reused, but the holder is rebuilt and its views are looked up on
			// every call.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.sc_db_item, null);
			}
			newsItem.titleView = (TextView) convertView
					.findViewById(R.id.title_tv);
			newsItem.timeView = (TextView) convertView
					.findViewById(R.id.time_tv);
			newsItem.img = (ImageView) convertView.findViewById(R.id.open_img);
			newsItem.del = (CheckBox) convertView.findViewById(R.id.check_del);
			SimpleDateFormat sp = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");

			// A read time above zero means the message was opened.
			if (cur.getLong(column_readtime) > 0)
				newsItem.img.setImageResource(R.drawable.icon_msg_open);
			else
				newsItem.img.setImageResource(R.drawable.icon_msg);

			// msg_type 0 shows an unticked box; any other value shows a ticked one.
			if (msgType == 0)
				newsItem.del.setChecked(false);
			else
				newsItem.del.setChecked(true);

			// Three tags carry row data to the handlers: the box holds the _id as a Long, the row
			// holds msgid, and the title holds metadata.
			newsItem.del.setTag(cur.getLong(column_id));
			convertView.setTag(cur.getString(msgIdCol));
			newsItem.titleView.setTag(cur.getString(metadataCol));
			
			newsItem.del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// isChecked already reflects the click, so the new state is saved as 1 or 0
					// for this row's _id, and the cursor is then requeried.
					msgDao.updateCheck((Long) newsItem.del.getTag(), newsItem.del.isChecked() ? 1 : 0);
					cursor.requery();
					System.out.println(position + " " + newsItem.del.getTag());
				}
			});

			newsItem.titleView.setText(cur.getString(contentCol));
			// createtime is taken as epoch milliseconds.
			newsItem.timeView.setText(sp.format(new Date(cur
					.getLong(createTimeCol))));
			return convertView;
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {

		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			return null;
		}

		/**
		 * Rounds a span in milliseconds to whole seconds, clamped to 1 to 60. For 1600, sec is 1
		 * and the remainder 600 is over 500, giving "2\"". For 1500 the remainder is not over 500,
		 * so the result is "1\"". Anything below 1000 gives "1\"", and 60000 or more gives "60\"".
		 */
		public String getVoicetimeDesc(int timespan) {
			String desc = "";
			if (timespan < 1000) {
				desc = "1\"";
			} else if (timespan < 60 * 1000) {
				int sec = timespan / 1000;
				if (timespan % 1000 > 500) {
					sec += 1;
				}
				desc = sec + "\"";
			} else {
				desc = 60 + "\"";
			}
			return desc;
		}
	}

	/**
	 * Holds the views of one row while getView fills them.
	 */
	final static class NewsItem {
		TextView titleView;

		TextView timeView;

		ImageView img;

		CheckBox del;
	}
}
