/*
 * Shows a list of voice streams, each row with a preview picture, name, length and description. A
 * row's child views are looked up once when it is inflated and then kept in a holder on the view's
 * tag for reuse. The paging hooks supply nothing: computeUrl and getHttpEntity return null, and
 * loadMoreItem returns an empty list whatever response it is given.
 */
package com.cylalix.sc.itour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.card.bean.VoiceStream;
import com.cylalix.sc.itour.widget.AbstractAutoLoadAdapter;
import com.cylalix.sc.itour.widget.ImageHelper;
import com.cylalix.sc.itour.widget.WebImageView;
import com.cylalix.wicity.core.StringUtil;

import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;

public class ToursStreamBeanAdapter extends AbstractAutoLoadAdapter<VoiceStream> {
    private LayoutInflater mInflater;
    private WeakHashMap<Integer, SoftReference<View>> map = new WeakHashMap<Integer, SoftReference<View>>();
    boolean isProvice;

    /**
     * Takes the items to show and the context used to inflate rows; isProvice stays false.
     */
    public ToursStreamBeanAdapter(Context context, List<VoiceStream> newList) {
        super(context, newList);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public String computeUrl(int currMaxId) {
        // No request address is produced.
        return null;
    }

    @Override
		public List<VoiceStream> loadMoreItem(String result) {

        // The response text is ignored, and a new empty list is returned on each call.
        List<VoiceStream> newList = new ArrayList<VoiceStream>();
        
        return newList;
    }

    @Override
		public View getView(int position, View convertView, ViewGroup parent) {
        // 总是给Item View填充上数据
        VoiceStream bean = getItem(position);
        NewsItem newsItem = null;
        // A new row is inflated and its child views are looked up once; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            newsItem = new NewsItem();
            convertView = mInflater.inflate(R.layout.play_list_item, null);
            newsItem.pic_iv = (WebImageView) convertView.findViewById(R.id.pic_iv);
            newsItem.pl_tv = (TextView) convertView.findViewById(R.id.pl_tv);
            newsItem.dis_tv = (TextView) convertView.findViewById(R.id.dis_tv);
            newsItem.n_title = (TextView) convertView.findViewById(R.id.n_title);
            convertView.setTag(newsItem);
        } else {
            newsItem = (NewsItem) convertView.getTag();
        }
        convertView.setTag(newsItem);
        String url = bean.getVideoIcon();
        // The placeholder is set before the async load. When the URL is null or empty no load
        // starts and the placeholder stays, which replaces any picture left over from a recycled
        // row.
        newsItem.pic_iv.setImageResource(R.drawable.image_loading);
        if (!StringUtil.isNullOrEmpty(url)) {
            newsItem.pic_iv.setURLAsync(url, new ImageHelper.ImageViewStateListener() {

                @Override
                public void iSError() {
                }

                @Override
                public void iSSuccess() {
                }
            });
        }
        // Name, length and description are written on every call, so a recycled row shows only the
        // current bean's text.
        newsItem.n_title.setText(bean.getVideoName());
        newsItem.dis_tv.setText(bean.getVideoMins());
        newsItem.pl_tv.setText(bean.getVideoAbout());
        return convertView;
    }

    final static class NewsItem {
        TextView dis_tv; //时间长度
        TextView pl_tv;  //介绍
        TextView n_title; //标题
        WebImageView pic_iv; //预览图
    }

    /**
     * Matches only unsigned digits with an optional fraction, such as "7" or "7.25", and rejects
     * "-7", ".5" and "" because the anchors make find() test the whole string.
     */
    public static boolean isPlusDecimalNumber(String str) {
        String regEx = "^\\d+$|^\\d+\\.\\d+$";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * Non-matching input counts as 0. Values up to 1000 become metres, so "800" gives 距我800.0米.
     * Above 1000 the value is divided by 1000 and rounded half-up to two places, so "2500" gives
     * 距我2.5公里.
     */
    private String getFormatDistance(String distence) {
        String dis_str = "";
        distence = isPlusDecimalNumber(distence) ? distence : "0";
        float distenceI = 0;
        try {
            distenceI = Float.parseFloat(distence);
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (distenceI > 1000) {
            distenceI = distenceI / 1000f;
            int newScale = 2;
            BigDecimal b1 = new BigDecimal(distenceI);
            distenceI = b1.
                    setScale(newScale, BigDecimal.ROUND_HALF_UP).
                    floatValue();
            String distenceS = Float.toString(distenceI);
            dis_str = "距我" + distenceS + "公里";
        }
        else {
            dis_str = "距我" + Float.toString(distenceI) + "米";
        }
        return dis_str;
    }

    @Override
		public HttpEntity getHttpEntity() {
        // No request entity is supplied.
        return null;
    }


}
