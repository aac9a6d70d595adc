/*
 * Shows business-type groups, each row titled with the type name and previewing up to the first
 * three items of that type. getView inflates a new row on every call, fills the title and image
 * slots according to how many items the group has, and wires the clicks. The label title4_ttv
 * opens TypeItemAcivity for the whole type, and each item slot opens TourDetailTAbMainActivity
 * with a ToursItemBean built from that item. loadMoreItem parses responses through
 * ToursTypeGroupsManager, and each built row is also stored under its position as a soft
 * reference.
 */
package com.cylalix.sc.itour.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.bean.ToursItemBean;
import com.cylalix.sc.itour.bean.ToursTypeGroupbean;
import com.cylalix.sc.itour.bean.ToursTypebean;
import com.cylalix.sc.itour.card.TourDetailTAbMainActivity;
import com.cylalix.sc.itour.card.TypeItemAcivity;
import com.cylalix.sc.itour.manager.ToursTypeGroupsManager;
import com.cylalix.sc.itour.widget.AbstractAutoLoadAdapter;
import com.cylalix.sc.itour.widget.WebImageView;
import com.cylalix.wicity.core.StringUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.apache.http.HttpEntity;

/**
 * 类说明：景点适配器
 */
public class ToursTypeGroupAdapter extends AbstractAutoLoadAdapter<ToursTypeGroupbean> {
    private LayoutInflater mInflater;
    /**
     * Keyed by row position; each getView call stores a soft reference to the row it returns.
     */
    private WeakHashMap<Integer, SoftReference<View>> map = new WeakHashMap<Integer, SoftReference<View>>();


    public ToursTypeGroupAdapter(Context context, List<ToursTypeGroupbean> newList) {
        super(context, newList);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public String computeUrl(int currMaxId) {

        // Sets a page size of 20 and returns an empty address string.
        setAppCountPerPage(20);
        return "";
    }

    @Override
		public List<ToursTypeGroupbean> loadMoreItem(String result) {

        // A null parse result becomes an empty list, so callers always get a list.
        List<ToursTypeGroupbean> newList = ToursTypeGroupsManager.paserNewsList(result);
        if (newList == null) {
            newList = new ArrayList<ToursTypeGroupbean>();
        }
        return newList;

    }

    @Override
		public View getView(final int position, View convertView, ViewGroup parent) {
        // 总是给Item View填充上数据
        final ToursTypeGroupbean bean = getItem(position);
        // May be null; the binding below treats null like an empty list and hides all three item
        // slots.
        final List<ToursTypebean> list = bean.getList();
        NewsItem newsItem = null;
        // 因为没有 当前屏幕或缓存池中有该条目的View的引用，getView就需要返回当前Item的View对象
        if (map.get(position) != null) {
            View cachedView = map.get(position).get();
        }
        // The labelled block runs once: every call inflates a new row and a new holder regardless
        // of convertView, so the bindings below always start from fresh views.
        covertView:
        {
            convertView = mInflater.inflate(R.layout.typetour_list_item, null);
            newsItem = new NewsItem();
            newsItem.title1_ttv = (TextView) convertView.findViewById(R.id.title1_ttv);
            newsItem.title2_tv = (TextView) convertView.findViewById(R.id.title2_tv);
            newsItem.title3_tv = (TextView) convertView.findViewById(R.id.title3_tv);
            newsItem.title4_tv = (TextView) convertView.findViewById(R.id.title4_tv);
            newsItem.title4_ttv = (TextView) convertView.findViewById(R.id.title4_ttv);
            newsItem.titleGroup_tv = (TextView) convertView.findViewById(R.id.titleGroup_tv);
            newsItem.title2_lay = convertView.findViewById(R.id.title2_lay);
            newsItem.title3_lay = convertView.findViewById(R.id.title3_lay);
            newsItem.title4_lay = convertView.findViewById(R.id.title4_lay);
            newsItem.layshow = convertView.findViewById(R.id.layshow);
            newsItem.bom_view_m = convertView.findViewById(R.id.bom_view_m);
            newsItem.title2_pic = (WebImageView) convertView.findViewById(R.id.title2_pic);
            newsItem.title3_pic = (WebImageView) convertView.findViewById(R.id.title3_pic);
            newsItem.title4_pic = (WebImageView) convertView.findViewById(R.id.title4_pic);
            // The type name is spaced out by strLength before it is shown.
            newsItem.title1_ttv.setText(strLength(bean.getBusinessType()));
            convertView.setTag(newsItem);
            break covertView;
        }
        convertView.setTag(newsItem);
        // A click on the row itself does nothing; navigation is handled by title4_ttv and the
        // three item slots.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        // Slots 2 to 4 show items 0 to 2, and only the first three items are used when there are
        // more. Slots without an item are made INVISIBLE so they keep their space; for example,
        // two items fill slots 2 and 3 and hide slot 4.
        if (list != null) {
            if (list.size() > 2) {
                newsItem.title2_pic.setURLAsync(list.get(0).getIcon());
                newsItem.title2_tv.setText(list.get(0).getTitle());
                newsItem.title3_pic.setURLAsync(list.get(1).getIcon());
                newsItem.title3_tv.setText(list.get(1).getTitle());
                newsItem.title4_pic.setURLAsync(list.get(2).getIcon());
                newsItem.title4_tv.setText(list.get(2).getTitle());
                newsItem.title2_lay.setVisibility(View.VISIBLE);
                newsItem.title3_lay.setVisibility(View.VISIBLE);
                newsItem.title4_lay.setVisibility(View.VISIBLE);
            }
            else if (list.size() == 2) {
                newsItem.title2_pic.setURLAsync(list.get(0).getIcon());
                newsItem.title2_tv.setText(list.get(0).getTitle());
                newsItem.title3_pic.setURLAsync(list.get(1).getIcon());
                newsItem.title3_tv.setText(list.get(1).getTitle());
                newsItem.title2_lay.setVisibility(View.VISIBLE);
                newsItem.title3_lay.setVisibility(View.VISIBLE);
                newsItem.title4_lay.setVisibility(View.INVISIBLE);
            }
            else if (list.size() == 1) {
                newsItem.title2_pic.setURLAsync(list.get(0).getIcon());
                newsItem.title2_tv.setText(list.get(0).getTitle());
                newsItem.title2_lay.setVisibility(View.VISIBLE);
                newsItem.title3_lay.setVisibility(View.INVISIBLE);
                newsItem.title4_lay.setVisibility(View.INVISIBLE);
            }
            else {
                newsItem.title2_lay.setVisibility(View.INVISIBLE);
                newsItem.title3_lay.setVisibility(View.INVISIBLE);
                newsItem.title4_lay.setVisibility(View.INVISIBLE);
            }
        }
        else {
            newsItem.title2_lay.setVisibility(View.INVISIBLE);
            newsItem.title3_lay.setVisibility(View.INVISIBLE);
            newsItem.title4_lay.setVisibility(View.INVISIBLE);
        }
        // Opens TypeItemAcivity and passes the group's business type in the "businessType" extra.
        newsItem.title4_ttv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TypeItemAcivity.class);
                intent.putExtra("businessType", bean.getBusinessType());
                getContext().startActivity(intent);
            }
        });
        // Builds a ToursItemBean holding only the name, the id (from getmIdforeign) and the tab of
        // item 0, and passes it in the "bean" extra.
        newsItem.title2_lay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ToursItemBean bean2 = new ToursItemBean();
                bean2.setName(list.get(0).getTitle());
                bean2.setId(list.get(0).getmIdforeign());
                bean2.setTab(list.get(0).getTab());
                Intent i = new Intent();
                i.setClass(getContext(), TourDetailTAbMainActivity.class);
                i.putExtra("bean", bean2);
                getContext().startActivity(i);
            }
        });
        newsItem.title3_lay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The size check stops a click from reading past the end of a list with fewer than
                // two items.
                if (list.size() >= 2) {
                    ToursItemBean bean2 = new ToursItemBean();
                    bean2.setName(list.get(1).getTitle());
                    bean2.setId(list.get(1).getmIdforeign());
                    bean2.setTab(list.get(1).getTab());
                    Intent i = new Intent();
                    i.setClass(getContext(), TourDetailTAbMainActivity.class);
                    i.putExtra("bean", bean2);
                    getContext().startActivity(i);
                }
            }
        });
        newsItem.title4_lay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same pattern for item 2, which needs at least three items.
                if (list.size() >= 3) {
                    ToursItemBean bean2 = new ToursItemBean();
                    bean2.setName(list.get(2).getTitle());
                    bean2.setId(list.get(2).getmIdforeign());
                    bean2.setTab(list.get(2).getTab());
                    Intent i = new Intent();
                    i.setClass(getContext(), TourDetailTAbMainActivity.class);
                    i.putExtra("bean", bean2);
                    getContext().startActivity(i);
                }
            }
        });
        // Stores this row under its position and replaces any earlier entry for that position.
        map.put(position, new SoftReference<View>(convertView));
        return convertView;
    }

    final static class NewsItem {
        TextView titleGroup_tv;
        TextView title1_ttv;
        TextView title2_tv;
        TextView title3_tv;
        TextView title4_tv;
        TextView title4_ttv;
        WebImageView title2_pic;
        WebImageView title3_pic;
        WebImageView title4_pic;
        View title2_lay;
        View title3_lay;
        View title4_lay;
        View layshow;
        View bom_view_m;
    }

    /**
     * Returns an empty string for null or empty input. A two-character name gets eight spaces
     * between its characters, so "AB" becomes "A        B". A three-character name gets two spaces
     * between each pair, so "ABC" becomes "A  B  C". Any other length is returned unchanged.
     */
    private String strLength(String t) {
        StringBuffer buffer = new StringBuffer();
        if (!StringUtil.isNullOrEmpty(t)) {
            String aps = " ";
            int lentgh = t.length();
            String t1 = "";
            String t2 = "";
            String t3 = "";
            if (lentgh == 2) {
                t1 = t.substring(0, 1);
                t2 = t.substring(1, 2);
                buffer.append(t1).append(aps).append(aps).append(aps).append(aps).append(aps).append(aps).append(aps).append(aps).append(t2);
            }
            else if (lentgh == 3) {
                t1 = t.substring(0, 1);
                t2 = t.substring(1, 2);
                t3 = t.substring(2, 3);
                buffer.append(t1).append(aps).append(aps).append(t2).append(aps).append(aps).append(t3);
            }
            else {
                buffer.append(t);
            }
        }
        return buffer.toString();
    }

    /**
     * No request entity is supplied.
     */
    @Override
		public HttpEntity getHttpEntity() {
        return null;
    }
}
