/*
 * Builds and controls a focusable popup that shows a grid of PopBean entries, and reports picks
 * and closings to one PopListeners callback. initSortPop must run first: it creates the popup and
 * grid and wires the item and dismiss handlers, and until then showPop and hidePop do nothing and
 * isShow returns false. A chosen item is passed to onClickItem, then the popup is closed, and
 * every dismissal reaches onDismiss. The listener field is read when events fire, so setListeners
 * may be called before or after initSortPop.
 */
package com.cylalix.sc.itour.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.bean.PopBean;

import java.util.List;

public class PopWindowUp {
    private PopupWindow sortPop;
    private GridView gridView;
    private PopWindowUp sInstance;
    /**
     * Read at event time; while it is null, item clicks are ignored and the popup stays open.
     */
    private PopListeners listeners;

    public void setListeners(PopListeners listeners){
        this.listeners = listeners;
    }

    public void  initSortPop(Context context, List<PopBean> titles){
        View popView = LayoutInflater.from(context).inflate(
                R.layout.pop_grid_listup, null);
        // The final true makes the popup focusable, so it takes key events such as back while it
        // is showing.
        sortPop=new PopupWindow(popView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,true);

        gridView = (GridView) popView.findViewById(R.id.gridView1);
        // A background drawable is set so the popup can be closed by touching outside it or
        // pressing back.
        sortPop.setBackgroundDrawable(new BitmapDrawable());

        // titles must be non-null; when it is empty the grid gets no adapter and no click handler,
        // so the popup opens with an empty grid.
        if(titles.size()!=0&&!titles.isEmpty()){
            PopItemAdapter adapter = new PopItemAdapter(context, titles);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item is fetched from the adapter by position, which maps one to one onto
                    // the titles list.
                    PopBean bean = (PopBean) parent.getAdapter().getItem(position);
                    if (listeners !=null) {
                        listeners.onClickItem(bean);
                        // Dismissing here also fires the dismiss listener below, so every pick is
                        // followed by onDismiss.
                        if (sortPop!=null&&sortPop.isShowing()) {
                            sortPop.dismiss();
                        }
                    }
                }
            });
        }


        sortPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listeners != null) {
                    listeners.onDismiss();
                }
            }
        });
    }

    public void showPop(View v,boolean isTop){
        if (sortPop!=null) {
            if(isTop) {
                // With isTop the popup sits at the bottom of the window that holds v, raised 60
                // pixels; otherwise it hangs directly below v with no offset.
                sortPop.showAtLocation(v, Gravity.BOTTOM, 0, 60);
            }else {
                sortPop.showAsDropDown(v, 0,0);
            }
        }
    }

    public boolean isShow(){
        if (sortPop!=null) {

            return sortPop.isShowing();
        }
        return false;
    }

    public void hidePop(){
        if (sortPop!=null&&sortPop.isShowing()) {
            sortPop.dismiss();
        }
    }


    public class PopItemAdapter extends ArrayAdapter<PopBean> {
        private Context context;
        private LayoutInflater mInflater;

        public PopItemAdapter(Context context, List<PopBean> lsit) {
            // Resource id 0 is never used because getView inflates its own row layout.
            super(context, 0,lsit);
            mInflater =LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final PopBean bean=getItem(position);
            HolderView holderView;
            // A new row is inflated and its TextView cached in the tag only once, and recycled
            // rows reuse that cached view instead of looking it up again.
            if(convertView==null){
                convertView = mInflater.inflate(R.layout.pop_upitem, null);
                holderView = new HolderView();
                holderView.title = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holderView);
            }else {
                holderView = (HolderView) convertView.getTag();
            }

            holderView.title.setText(bean.getZwmc());
            return convertView;
        }

        class HolderView {
            TextView title;
        }
    }

    public interface PopListeners {
        void onClickItem(PopBean bean);

        void onDismiss();
    }
}
