/*
 * Shows scenic-spot entries as list rows and builds the requests for further pages of them.
 * computeUrl turns the count of entries already loaded into a page number, writes it into the
 * caller's parameter map and encodes that map into the request address. loadMoreItem parses a
 * response string into beans. getView binds each bean to a row whose child views are kept in a
 * holder on the view's tag, formats the distance through getFormatDistance, and hides that
 * distance when the adapter was built in province mode.
 */
package com.cylalix.sc.itour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.bean.ToursItemBean;
import com.cylalix.sc.itour.manager.ToursItemBeanManager;
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.widget.AbstractAutoLoadAdapter;
import com.cylalix.sc.itour.widget.ImageHelper;
import com.cylalix.sc.itour.widget.WebImageView;
import com.cylalix.wicity.core.StringUtil;

import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;

/**
 * 类说明：景点适配器
 */
public class ToursItemBeanAdapter extends AbstractAutoLoadAdapter<ToursItemBean> {
    /**
     * Created from the constructor's context and used to inflate each new row layout.
     */
    private LayoutInflater mInflater;
    private WeakHashMap<Integer, SoftReference<View>> map = new WeakHashMap<Integer, SoftReference<View>>();
    private HttpEntity entity;
    /**
     * Query parameters supplied by the caller, held by reference and written to by computeUrl, so
     * the map must be mutable and not null.
     */
    private Map<String, String> params;
    /**
     * When true, every row hides its distance text; only the first and third constructors set it,
     * otherwise it stays false.
     */
    boolean isProvice;

    /**
     * Stores the province flag, the request entity and the parameter map.
     */
    public ToursItemBeanAdapter(Context context, List<ToursItemBean> newList, String url, boolean isProvice, HttpEntity entity, Map<String, String> params) {
        super(context, newList);
        mInflater = LayoutInflater.from(context);
        this.isProvice = isProvice;
        this.entity = entity;
        this.params = params;
    }
    
    /**
     * Leaves isProvice false and entity null.
     */
    public ToursItemBeanAdapter(Context context, List<ToursItemBean> newList ,Map<String, String> params) {
        super(context, newList);
        mInflater = LayoutInflater.from(context);
        this.params = params;
    }
    public ToursItemBeanAdapter(Context context, List<ToursItemBean> newList ,Map<String, String> params , boolean inProvice ) {
        super(context, newList);
        mInflater = LayoutInflater.from(context);
        this.params = params;
        this.isProvice = inProvice;
    }
    @Override
    public String computeUrl(int currMaxId) {
        // Page size is fixed at 20 on each call, and the page number is 1-based: currMaxId 40
        // gives 40 / 20 + 1 = 3, and 0 gives page 1. Each call overwrites any earlier currpage
        // value in params.
        setAppCountPerPage(20);
        params.put("currpage", (currMaxId / getAppCountPerPage() + 1) + "");
        // All entries of params, including the new currpage, are encoded into the query string by
        // HttpUtil.
        return "http://203.0.113.11/sctravelcms/task/scenicZoneInterface!getScenicZoneList.action?" + HttpUtil.encodeParameters(params);
    }

    @Override
		public List<ToursItemBean> loadMoreItem(String result) {

        // A null parse result becomes an empty list, so this method never returns null.
        List<ToursItemBean> newList = ToursItemBeanManager.paserNewsList(result);
        if (newList == null) {
            newList = new ArrayList<ToursItemBean>();
        }
        return newList;
    }

    @Override
		public View getView(int position, View convertView, ViewGroup parent) {
        // 总是给Item View填充上数据
        ToursItemBean bean = getItem(position);
        NewsItem newsItem = null;
        // A new row is inflated and its child views are looked up once, then kept as the tag; a
        // recycled row reuses the holder from its tag.
        if (convertView == null) {
            newsItem = new NewsItem();
            convertView = mInflater.inflate(R.layout.acivities_list_item, null);
            newsItem.pic_tv = (WebImageView) convertView.findViewById(R.id.pic_iv);
            newsItem.click_tv = (TextView) convertView.findViewById(R.id.click_tv);
            newsItem.lot_tv = (TextView) convertView.findViewById(R.id.lot_tv);
            newsItem.pl_tv = (TextView) convertView.findViewById(R.id.pl_tv);
            newsItem.dis_tv = (TextView) convertView.findViewById(R.id.dis_tv);
            newsItem.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            newsItem.TagRed = (ImageView) convertView.findViewById(R.id.TagRed);
            newsItem.TagType = (ImageView) convertView.findViewById(R.id.TagType);
            newsItem.parent_fram_img = convertView.findViewById(R.id.parent_fram_img);
            newsItem.pri_tv = (TextView) convertView.findViewById(R.id.pri_tv);
            convertView.setTag(newsItem);
        } else {
            newsItem = (NewsItem) convertView.getTag();
        }
        convertView.setTag(newsItem);
        String url = bean.getIcon();
        // The placeholder is set first so that a recycled row does not keep the previous bean's
        // picture while the new one loads.
        newsItem.pic_tv.setImageResource(R.drawable.image_loading);
        // The picture frame is shown only when the bean has a non-empty icon URL, and is removed
        // from the layout otherwise.
        if (!StringUtil.isNullOrEmpty(url)) {
            newsItem.pic_tv.setURLAsync(url, new ImageHelper.ImageViewStateListener() {

                @Override
                public void iSError() {
                }

                @Override
                public void iSSuccess() {
                }
            });
            newsItem.parent_fram_img.setVisibility(View.VISIBLE);
        }
        else {
            newsItem.parent_fram_img.setVisibility(View.GONE);
        }
        newsItem.pri_tv.setText("￥"+bean.getVipPrice());
        newsItem.title_tv.setText(bean.getName());
        newsItem.dis_tv.setText(bean.getGrade());
        newsItem.click_tv.setText(bean.getHits());
        // The raw distance string is turned into a metres or kilometres label by
        // getFormatDistance.
        newsItem.lot_tv.setText(getFormatDistance(bean.getDistance()));
        newsItem.pl_tv.setText(bean.getAddress());
        // The flag is fixed for the adapter, so in province mode every row hides the distance and
        // in the other mode no row hides it, which is why no reset to VISIBLE is needed.
        if(isProvice){
            newsItem.lot_tv.setVisibility(View.INVISIBLE);
        }
        // Both branches set visibility because a recycled row may still carry the other state.
        if (bean.isNew()) {
            newsItem.TagRed.setVisibility(View.VISIBLE);
        }
        else {
            newsItem.TagRed.setVisibility(View.GONE);
        }
        return convertView;
    }

    final static class NewsItem {
        TextView click_tv;              //点击量
        TextView lot_tv;                //距离
        TextView pl_tv;                 //所在位置
        TextView dis_tv;                //评价
        TextView title_tv;              //活动标题
        TextView pri_tv;
        WebImageView pic_tv;              //预览图
        ImageView TagRed;               //新标签
        ImageView TagType;              //活动类型标签
        View parent_fram_img;
    }

    /**
     * True only for unsigned digits with an optional fractional part: "12" and "12.5" match, while
     * "-3", ".5", "5." and "" do not. The ^ and $ anchors on each alternative make find() test the
     * whole string.
     */
    public static boolean isPlusDecimalNumber(String str) {
        String regEx = "^\\d+$|^\\d+\\.\\d+$";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * Values up to and including 1000 are shown as metres through Float.toString, so "500" gives
     * 距我500.0米. Larger values are divided by 1000 and rounded half-up to two decimals, so "1234.5"
     * becomes 1.2345, then 1.23, giving 距我1.23公里. Input that fails isPlusDecimalNumber is treated
     * as 0 and gives 距我0.0米.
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
            // BigDecimal is built from the float's exact binary value, so the rounding works on
            // that value and not on its printed form.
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

    /**
     * Returns the entity passed to the six-argument constructor, or null when another constructor
     * was used.
     */
    @Override
		public HttpEntity getHttpEntity() {
        return entity;
    }
}
