/*
 * Shows a hotel's introduction in a scroll view that stays hidden until setupView receives a
 * non-null HouseDetails, filling each text once and showing "无" for null or whitespace-only
 * values. After filling, posted checks hide the toggle links of the traffic and description texts
 * when those texts fit in three lines. onClick then switches each of those two texts between
 * unlimited lines and three lines, swapping the toggle's label and trailing drawable. Clicks do
 * nothing until setupView has stored details.
 */
package com.cylalix.sc.itour.hotel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.hotel.bean.HouseDetails;
import com.cylalix.wicity.core.StringUtil;

public class HotelDetailRView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private TextView sname;
    private TextView sdesc;
    private TextView sjbxx;
    private TextView scysb;
    private TextView skjsxyk;
    private TextView sctts;
    private TextView saddr;
    private TextView descMore;
    private TextView cttsMore;
    private ScrollView say;
    /**
     * Becomes true only when non-null details are shown; after that, every later setupView call is
     * ignored, so the view is filled at most once.
     */
    private boolean isLoaded = false;
    /**
     * Holds the argument of the last setupView call made while not yet loaded; onClick does
     * nothing while it is null.
     */
    private HouseDetails mDetails;
    /**
     * Trailing drawables for the toggle links: onClick puts down beside the "收起" label and up
     * beside the "更多" label.
     */
    Drawable up,down;

    public HotelDetailRView(Context context) {
        this(context, null);
    }

    public HotelDetailRView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflates the layout with this view as its parent, so the findViewById calls in initView
        // find its children.
        LayoutInflater.from(context).inflate(R.layout.hotel_house_sa, this);
        initView();
    }

    private void initView() {
        say = (ScrollView) findViewById(R.id.scrollView1);
        // Stays hidden until setupView gets non-null details.
        say.setVisibility(View.GONE);
        sname = (TextView)findViewById(R.id.hotel_name);
        saddr = (TextView)findViewById(R.id.hotel_addrs);
        sdesc=(TextView)findViewById(R.id.hotel_desc);
        sjbxx=(TextView)findViewById(R.id.jibexinxi);
        scysb=(TextView)findViewById(R.id.cysb);
        skjsxyk=(TextView)findViewById(R.id.kjsxyk);
        sctts=(TextView)findViewById(R.id.ctts);
        descMore = (TextView)findViewById(R.id.hotel_desc_more);
        cttsMore = (TextView)findViewById(R.id.hotel_ctts_more);
        // Both toggles share this view's onClick, which tells them apart by view id.
        descMore.setOnClickListener(this);
        cttsMore.setOnClickListener(this);
        up = getResources().getDrawable(R.drawable.more_show_up);
        down = getResources().getDrawable(R.drawable.more_show_down);
    }

    public void setupView(HouseDetails details) {
        // A null argument leaves isLoaded false and hides the scroll view, so a later call with
        // real details can still fill it.
        if(!isLoaded) {
            mDetails = details;
            if(details != null) {
                isLoaded = true;
                say.setVisibility(View.VISIBLE);
                // Each field falls back to "无" when its getter returns null or only whitespace;
                // for example, an address of "  " is shown as "地址：无".
                sname.setText("名称："+(StringUtil.isNullOrWhitespaces(details.getHotelname())?"无":details.getHotelname()));
                saddr.setText("地址："+(StringUtil.isNullOrWhitespaces(details.getAddress())?"无":details.getAddress()));
                sdesc.setText("简介："+(StringUtil.isNullOrWhitespaces(details.getJianshu())?"无":details.getJianshu()));
                sjbxx.setText("基本信息："+(StringUtil.isNullOrWhitespaces(details.getKaiye())?"无":details.getKaiye()));
                scysb.setText("餐饮设施："+(StringUtil.isNullOrWhitespaces(details.getCanyin())?"无":details.getCanyin()));
                skjsxyk.setText("可接受信用卡："+(StringUtil.isNullOrWhitespaces(details.getCard())?"无":details.getCard()));
                // Unlike the other fields, this text gets no label prefix.
                sctts.setText(StringUtil.isNullOrWhitespaces(details.getTraffic())?"无":details.getTraffic());
                // post defers the line-count check to a later message on the UI thread, after the
                // newly set text has normally been laid out; before layout, getLineCount can
                // report 0.
                sctts.post(new Runnable() {
                    @Override
                    public void run() {
                        if(sctts.getLineCount() <= 3) {
                            cttsMore.setVisibility(View.GONE);
                        }
                    }
                });
                sdesc.post(new Runnable() {
                    @Override
                    public void run() {
                         if(sdesc.getLineCount() <= 3) {
                             descMore.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                say.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before details are stored are ignored.
        if(mDetails != null) {
            switch (v.getId()) {
                case R.id.hotel_ctts_more:
                    // The current label decides the direction: "更多" expands to unlimited lines,
                    // and any other label collapses the text back to three lines.
                    if(cttsMore.getText().equals("更多")) {
                        sctts.setMaxLines(Integer.MAX_VALUE);
                        cttsMore.setText("收起");
                        cttsMore.setCompoundDrawablesWithIntrinsicBounds(null, null, down, null);
                    } else {
                        sctts.setMaxLines(3);
                        cttsMore.setText("更多");
                        cttsMore.setCompoundDrawablesWithIntrinsicBounds(null, null, up, null);
                    }
                    break;
                case R.id.hotel_desc_more:
                    if(descMore.getText().equals("更多")) {
                        sdesc.setMaxLines(Integer.MAX_VALUE);
                        descMore.setText("收起");
                        descMore.setCompoundDrawablesWithIntrinsicBounds(null, null, down, null);
                    } else {
                        sdesc.setMaxLines(3);
                        descMore.setText("更多");
                        descMore.setCompoundDrawablesWithIntrinsicBounds(null, null, up, null);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
