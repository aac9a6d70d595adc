/*
 * Renders hotel room rows from HotelHouse items. Each row shows breakfast text chosen from the
 * cate code, and bed, floor, area and network fields cleaned by formatString and parsed as HTML.
 * It also shows a price prefixed with a yuan sign and the room title. The photo button is hidden.
 * The booking button hands its row's HotelHouse to the OrderListener set through
 * setOnOrderListener, and taps do nothing while no listener is set.
 */
package com.cylalix.sc.itour.hotel.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.hotel.bean.HotelHouse;
import com.cylalix.wicity.core.StringUtil;

import java.util.List;

public class HouseRoomAdapter extends ArrayAdapter<HotelHouse> {

	LayoutInflater mInflater;

	Context context;

	public HouseRoomAdapter(Context context, List<HotelHouse> items) {
		super(context, 0, items);
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final HotelHouse houseListItem = getItem(position);

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.house_room_item, null);
			HouseRoom item = new HouseRoom();
			item.can = (TextView) convertView.findViewById(R.id.tv_house_can);
			item.chuang = (TextView) convertView
					.findViewById(R.id.tv_house_chuang);
			item.lou = (TextView) convertView.findViewById(R.id.tv_house_lou);
			item.mian = (TextView) convertView.findViewById(R.id.tv_house_mian);
			item.wang = (TextView) convertView.findViewById(R.id.tv_house_wan);
			item.price = (TextView) convertView.findViewById(R.id.room_price);
			item.room = (TextView) convertView.findViewById(R.id.room_name);
			item.pic = (Button) convertView.findViewById(R.id.room_pic);
			item.yuding = (Button) convertView.findViewById(R.id.room_yuding);
			convertView.setTag(item);
		}

		HouseRoom tag = (HouseRoom) convertView.getTag();

		String cate = houseListItem.getCate();
		// cate must be non-null, since equals is called on it. "2" shows double breakfast, "1"
		// single breakfast, and any other code shows none.
		if (cate.equals("2")) {
			tag.can.setText("含双早");
		} else if (cate.equals("1")) {
			tag.can.setText("含单早");
		} else {
			tag.can.setText("不含早");
		}

		// Fields judged empty by isNull show "无". Other fields have "&nbsp;" and spaces stripped
		// before HTML parsing, and only the area gets a unit suffix.
		tag.chuang.setText(Html
				.fromHtml(isNull(houseListItem.getBed()) ? "无"
						: formatString(houseListItem.getBed())));
		tag.lou.setText(Html
				.fromHtml(isNull(houseListItem.getFloor()) ? "无"
						: formatString(houseListItem.getFloor())));
		tag.mian.setText(Html.fromHtml(isNull(houseListItem.getArea()) ? "无"
				: formatString(houseListItem.getArea()) + "平方"));
		tag.wang.setText(Html
				.fromHtml(isNull(houseListItem.getAdsl()) ? "无"
						: formatString(houseListItem.getAdsl())));
		tag.price.setText("￥" + houseListItem.getTotalprice());
		tag.room.setText(houseListItem.getTitle());
		tag.pic.setVisibility(View.GONE);
		tag.pic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		// A new listener is attached on every bind, so the captured houseListItem is the row's
		// current item and not the one the recycled view was first built for.
		tag.yuding.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// mListener is read at click time, so a listener set after the row was bound still
				// receives the tap.
				if (mListener != null) {
					mListener.onOrderClicked(houseListItem);
				}

			}
		});
		return convertView;
	}

	/**
	 * Removes every "&nbsp;" and every ASCII space, including inner ones: "12 &nbsp;m" becomes
	 * "12m". null is returned as null.
	 */
	public String formatString(String str) {
		if (str == null) {
			return null;
		}

		return str.replace("&nbsp;", "").replace(" ", "");
	}

	/**
	 * True for null, for text that is empty once spaces and "&nbsp;" are removed, and for the
	 * literal "null" in any letter case.
	 */
	public boolean isNull(String string) {
		String temp = formatString(string);
		// The check runs on the cleaned text, so "  NULL  " becomes "NULL" and counts as empty.
		return StringUtil.isNullOrEmpty(temp)
				|| temp.equalsIgnoreCase("null");
	}

	/**
	 * Receives booking taps; null until setOnOrderListener is called.
	 */
	OrderListener mListener;

	public void setOnOrderListener(OrderListener mListener) {
		this.mListener = mListener;
	}

	/**
	 * Callback for the booking button, given the HotelHouse of the tapped row.
	 */
	public interface OrderListener {
		public void onOrderClicked(HotelHouse house);
	}

	/**
	 * Views of one room row, stored as the row's tag so recycled rows skip findViewById.
	 */
	class HouseRoom {
		TextView room;
		TextView mian;
		TextView lou;
		TextView chuang;
		TextView wang;
		TextView price;
		TextView can;
		Button yuding;
		Button pic;
	}
}
