/*
 * Shows a rotating ticker of notice texts fetched from the web and links each one to its detail
 * screen. The layout stays GONE from construction until the request made by loadViewFlipper
 * finishes. The shared listener then calls setupView on both success and failure, which makes the
 * layout visible and rebuilds the flipper's children, one TextView per notice. Each TextView
 * carries its notice id as a tag, and its click handler uses that tag to open SmallNewsActivity
 * or, when it is null, to show a toast. The bulb icon opens NoticeListActivity whatever data was
 * loaded.
 */
package com.cylalix.sc.itour.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.TourApplication;
import com.cylalix.sc.itour.activity.NoticeListActivity;
import com.cylalix.sc.itour.bean.NoticeBean;
import com.cylalix.sc.itour.card.SmallNewsActivity;
import com.cylalix.sc.itour.manager.NoticeListManager;
import com.cylalix.sc.itour.utils.HttpUtil;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.wicity.core.TYColorHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ViewFlipperLayout extends LinearLayout {

    Context mContext;
    private ViewFlipper viewFlipper_notify;
    private ImageView bulb_list;
    /**
     * Completion and error both end in setupView, so the ticker appears even when the request
     * fails; start and cancel change nothing.
     */
    private AbstractWebLoadManager.OnWebLoadListener<List<NoticeBean>> mListener = new AbstractWebLoadManager.OnWebLoadListener<List<NoticeBean>>() {

        @Override
        public void OnStart() {
        }

        @Override
        public void OnCancel() {

        }

        @Override
        public void OnPaserComplete(final List<NoticeBean> t) {
            setupView(t);
        }

        @Override
        public void OnError(String error) {
            setupView(null);
        }
    };


    public ViewFlipperLayout(Context context) {
        this(context,null);
    }

    public ViewFlipperLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        mContext=context;
        LayoutInflater.from(context).inflate(R.layout.filpper_title, this);
        viewFlipper_notify = (ViewFlipper)findViewById(R.id.viewFlipper_notify);
        bulb_list= (ImageView) findViewById(R.id.bulb_list);

        // Hidden until setupView runs, so no empty ticker is shown while the request is pending.
        this.setVisibility(View.GONE);

        // Flipping starts before any children exist; the flipper cycles through whatever views
        // setupView adds later, using the push-up animations set below.
        viewFlipper_notify.startFlipping();
        viewFlipper_notify.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_up_in_notify));
        viewFlipper_notify.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_up_out_notify));
        bulb_list.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NoticeListActivity.class);
                mContext.startActivity(intent);
            }
        });
    }


    /**
     * Requests the first page of three notices for the city held in TourApplication.city; the
     * ordered map keeps the query parameters in the order city, pagesize, currpage. Results arrive
     * through mListener.
     */
    public void loadViewFlipper(){
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("city", TourApplication.city);
        params.put("pagesize", "3");
        params.put("currpage", "1");
        String url = "http://203.0.113.11/sctravelcms/task/information!getInformationList.action?"
                + HttpUtil.encodeParameters(params);
        NoticeListManager manager = new NoticeListManager(mContext, url );
        manager.setManagerListener(mListener);
        manager.startManager();
    }

    /**
     * Set true by every setupView call, since by then the list always holds at least one entry;
     * nothing here resets it.
     */
    public boolean reshMessage = false;
    private void setupView(List<NoticeBean> beans) {
        this.setVisibility(VISIBLE);

        // A null or empty result becomes a single placeholder with the default message. It has no
        // id, so a click on it shows the toast instead of opening SmallNewsActivity.
        if (beans==null||beans.size()==0) {
            beans = new ArrayList<NoticeBean>();
            NoticeBean bean = new NoticeBean();
            bean.setId(null);
            bean.setForeignId("456");
            bean.setAbout(mContext.getString(R.string.default_notice_mes));
            beans.add(bean);
        }

        // Old views are cleared first so a repeated load replaces the ticker instead of appending
        // to it.
        viewFlipper_notify.removeAllViews();

        for (int i = 0; i <beans.size(); i++) {
            // Each TextView fills the flipper, so only one notice shows per flip.
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            viewFlipper_notify.addView(initTextView(beans,i,beans.get(i).getAbout()),p);
            reshMessage = true;
        }
    }


    private TextView initTextView(List<NoticeBean> beans,int i,String messager) {
        TextView textView = new TextView(mContext);
        textView.setTextColor(TYColorHelper.parseColor("#808080"));
        textView.setTextSize(12);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // At most two lines are shown, cut with an ellipsis at the end.
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(messager);
        final NoticeBean noticeBean = beans.get(i);
        // The id is stored as the tag and cast back to String on click; a null id makes the click
        // show the toast instead.
        textView.setTag(noticeBean.getId());
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag()==null) {
                    ToastUtil.showMessage(mContext,"没有可查看的公告消息");
                }else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, SmallNewsActivity.class);
                    intent.putExtra("id", (String) v.getTag());
                    mContext.startActivity(intent);
                }
            }
        });
        return textView;
    }
}
