/*
 * Lists cities for a picker. Rows are grouped under headers taken from the first letter of each
 * city's pinyin, and each row shows its checked state. Special pinyin keys sort ahead of letters
 * and get their own labels: '#' for the current city, '1' for hot cities and '2' for choosing a
 * province. The filter works from a snapshot taken on first use and refills the adapter's list in
 * place with the matches, so headers are rebuilt from the filtered rows.
 */
package com.cylalix.sc.itour.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.bean.TeamTravelCity;
import com.cylalix.sc.itour.utils.HzToPy;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TeamTravelCityAdapter extends ArrayAdapter<TeamTravelCity>
		implements SectionIndexer, Filterable {

	/**
	 * The list passed to the constructor. The filter clears and refills it.
	 */
	private List<TeamTravelCity> mHotelCities;
	/**
	 * Snapshot of all cities, taken when getFilter is first called. Every filter run starts from
	 * it.
	 */
	private List<TeamTravelCity> tmpHotelCities;
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private Filter filter;
	/**
	 * When true, getView hides the section header of each row.
	 */
	private boolean reCall;
	/**
	 * Whether rows show a check image. It is true unless a constructor sets it.
	 */
	boolean isShowCheck = true;
	/**
	 * flagcity, quanguo and isfromcitys only choose the label of the '#' header in setSection.
	 */
	String flagcity;
	boolean quanguo;
	boolean isfromcitys;

	public TeamTravelCityAdapter(Context context, List<TeamTravelCity> objects) {
		super(context, 0, objects);
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		mHotelCities = objects;
	}

	public TeamTravelCityAdapter(Context context,
			List<TeamTravelCity> objects, boolean isShowCheck) {
		super(context, 0, objects);
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		mHotelCities = objects;
		this.isShowCheck = isShowCheck;
	}

	public TeamTravelCityAdapter(Context context,
			List<TeamTravelCity> objects, boolean isShowCheck, String flagcity,
			boolean quanguo) {
		super(context, 0, objects);
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		mHotelCities = objects;
		this.isShowCheck = isShowCheck;
		this.flagcity = flagcity;
		this.quanguo = quanguo;
	}

	public TeamTravelCityAdapter(Context context, List<TeamTravelCity> objects,
			boolean isShowCheck, boolean isfromcitys, String flagcity) {
		super(context, 0, objects);
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		mHotelCities = objects;
		this.isShowCheck = isShowCheck;
		this.isfromcitys = isfromcitys;
		this.flagcity = flagcity;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	public void setReCall(boolean reCall) {
		this.reCall = reCall;
	}

	public boolean getReCall() {
		return reCall;
	}

	@Override
	public int getPositionForSection(int section) {
		// '#' maps to the top. Any other section returns the first row whose uppercase first
		// pinyin letter equals it, or -1 if there is none. For example, 'B' over rows "#",
		// "beijing" gives 1.
		if (section != '#') {
			for (int i = 0; i < mHotelCities.size(); i++) {
				TeamTravelCity hotelCitiesinfo = mHotelCities.get(i);
				char first = hotelCitiesinfo.getPinYin().toUpperCase()
						.charAt(0);
				if (first == section) {
					return i;
				}
			}
			return -1;
		} else {
			return 0;
		}
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so labels that
		// setSection adds to a header never pile up on a reused row.
		View view = mLayoutInflater.inflate(
				R.layout.teamtravel_citylist_item, null);
		LinearLayout header = (LinearLayout) view.findViewById(R.id.section);
		LinearLayout headerTop = (LinearLayout) view.findViewById(R.id.sectionTop);
		TextView textView = (TextView) view.findViewById(R.id.textView);
		TextView textViewTop = (TextView) view.findViewById(R.id.textViewTop);
		ImageView checkbox = (ImageView) view.findViewById(R.id.checkbox);
		TeamTravelCity content = getItem(position);

		String cityName = content.getCity();
		char headerChar = content.getPinYin().toUpperCase().charAt(0);

		if (reCall) {
			header.setVisibility(View.GONE);
			headerTop.setVisibility(View.GONE);
		}else{
			header.setVisibility(View.VISIBLE);
		}
		char lastChar;
		// The first row is compared with '1', so it gets a header unless its own key starts with
		// '1'. Later rows get a header only when their first letter differs from the previous
		// row's, which relies on the list being sorted by that letter.
		if (position == 0) {
			TeamTravelCity ht = new TeamTravelCity();
			ht.setPinYin("1");
			lastChar = ht.getPinYin().toUpperCase().charAt(0);
		} else {
			TeamTravelCity lastHotelCtiesinfo = getItem(position - 1);
			lastChar = lastHotelCtiesinfo.getPinYin().toUpperCase()
					.charAt(0);
		}
		if (headerChar != lastChar) {
			setSection(textViewTop, headerTop, header, headerChar);
		} else {
			header.setVisibility(View.GONE);
			headerTop.setVisibility(View.GONE);
		}
		textView.setText(cityName);
		if (isShowCheck) {
			checkbox.setVisibility(View.VISIBLE);
			if (content.isChecked()) {
				checkbox.setBackgroundResource(R.drawable.checkbox_checked);
			} else {
				checkbox.setBackgroundResource(R.drawable.checkbox_normal);
			}
		} else {
			checkbox.setVisibility(View.INVISIBLE);
		}
		// The current-city row always shows as checked, even when isShowCheck is false.
		if (headerChar == '#') {
			checkbox.setVisibility(View.VISIBLE);
			checkbox.setBackgroundResource(R.drawable.checkbox_checked);
		}
		// The tag holds the city name view, not a holder object.
		view.setTag(textView);
		return view;
	}

	private void setSection(TextView textViewTop, LinearLayout headerTop, LinearLayout header,
			Character headerChar) {
		// A fresh label is added to the header on every call. This only works because getView
		// builds a new row each time.
		TextView textView = new TextView(mContext);
		header.setBackgroundColor(0xffaabbcc);
		headerTop.setBackgroundColor(0xffaabbcc);
		textView.setTextColor(getContext().getResources().getColor(R.color.home_news_color));
		// The '#' label reads "current located city" when no city was chosen and "current selected
		// city" otherwise. With isfromcitys, only a null flagcity counts as no city; elsewhere an
		// empty one does too, and quanguo forces the selected label.
		if (headerChar == '#') {
			if(isfromcitys){
				if(flagcity==null){
					textView.setText("当前定位城市");
				}else{
					textView.setText("当前选择城市");
				}
			}else{
				if (quanguo) {
					textView.setText("当前选择城市");
				} else {
					if (StringUtil.isNullOrEmpty(flagcity)) {
						textView.setText("当前定位城市");
					} else {
						textView.setText("当前选择城市");
					}
				}
			}
		} else if (headerChar == '1') {
			textView.setText("热门");
		} else if (headerChar == '2') {
			textView.setText("选择省份");
		} else {
			// Letter headers show the letter itself on the gray line color instead of the color
			// set above.
			textView.setText(headerChar.toString());
			header.setBackgroundResource(R.color.gray_line);
		}
		textView.setTextSize(20);
		textView.setPadding(5, 0, 0, 0);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		header.addView(textView);
		// Only the 'A' section also shows the top header. Every other section hides it.
		if(headerChar == 'A')
		{
			textViewTop.setTextSize(20);
			textViewTop.setPadding(5, 0, 0, 0);
			textViewTop.setGravity(Gravity.CENTER_VERTICAL);
			textViewTop.setTextColor(getContext().getResources().getColor(R.color.home_news_color));
			headerTop.setVisibility(View.VISIBLE);
			
		}
		else
		{
			headerTop.setVisibility(View.GONE);
		}
	}

	@Override
	public Filter getFilter() {
		// The snapshot is copied once, so cities added to the list after the first call are never
		// seen by the filter.
		if (filter == null) {
			tmpHotelCities = new ArrayList<TeamTravelCity>();
			tmpHotelCities.addAll(mHotelCities);
			filter = new CityFilter();
		}
		return filter;
	}

	public void sortByCharater() {
		// Orders rows by first letter only. By character code, '#' (35) comes before '1' (49) and
		// '2' (50), which come before 'A' (65), so the special groups end up first.
		// ArrayAdapter.sort uses a stable sort, so rows with the same letter keep their relative
		// order.
		sort(new CharacterComparator());
	}

	static final class CharacterComparator implements
			Comparator<TeamTravelCity> {
		@Override
		public int compare(TeamTravelCity object1, TeamTravelCity object2) {
			char o1 = object1.getPinYin().toUpperCase().charAt(0);
			char o2 = object2.getPinYin().toUpperCase().charAt(0);
			int result = 0;
			if (o1 > o2) {
				result = 1;
			} else if (o1 < o2) {
				result = -1;
			}
			return result;
		}
	}

	public class CityFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			// A null or empty query restores the full snapshot.
			if (constraint == null || constraint.length() <= 0) {
				results.values = tmpHotelCities;
				results.count = tmpHotelCities.size();
			} else {
				List<TeamTravelCity> newValues = new ArrayList<TeamTravelCity>();
				for (TeamTravelCity hotelinfo : tmpHotelCities) {
					String pinyinr = hotelinfo.getPinYin();
					// The special header entries are never included in search results.
					if (pinyinr.equals("@") || pinyinr.equals("#")
							|| pinyinr.equals("1")) {
						continue;
					}
					String cityname = hotelinfo.getCity();
					String cityPinYin = HzToPy.cn2py(cityname);
					// The query is lower-cased, then tested first against the pinyin that HzToPy
					// produces for the city name and then against the name itself.
					String constraintStr = constraint.toString()
							.toLowerCase();
					if (cityPinYin.contains(constraintStr)) {
						newValues.add(hotelinfo);
					} else if (cityname.contains(constraintStr)) {
						newValues.add(hotelinfo);
					}
				}
				results.values = newValues;
				results.count = newValues.size();
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// Replaces the adapter's rows in place with the result and redraws. The snapshot is
			// left untouched, so a later empty query brings back every city.
			mHotelCities.clear();
			mHotelCities.addAll((ArrayList<TeamTravelCity>) results.values);
			notifyDataSetChanged();
		}

	}
}
