/*
 * Shows adverts in a Gallery that can advance itself one item at a time, turns each fling into a
 * single step, and reports the shown position to an OnItemListener. startTask runs ScrollTask on a
 * one-thread scheduled executor, and each run posts MSG_SLIDE to handler, which calls
 * scrollToRight on the handler's thread. Selections from the Gallery go through onItemSelected,
 * which waits TIME_OUT_DISPLAY ms and reports only a position that is still current and not yet
 * reported. Touch and key events ask the attached ViewPager not to intercept, so horizontal drags
 * stay with the gallery.
 */
package com.cylalix.sc.itour.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AdvertGallery extends Gallery  implements AdapterView.OnItemSelectedListener  {
	
	private static final int MSG_SLIDE = 0x01;
	
	/**
	 * Debounce delay in milliseconds between a selection and its report to the listener.
	 */
	private static final int TIME_OUT_DISPLAY = 200;

	/**
	 * Raw screen x of the last down event and of the fling's end event; their difference picks the
	 * fling direction.
	 */
	private float myX1, myX2;

	/**
	 * When true, a touch pauses auto sliding and the following fling restarts it.
	 */
	public boolean isAutoSlideMode = false;
	
	/**
	 * Last position reported by the debounce in onItemSelected; -1 means none yet, so the first
	 * selection is reported even when it is 0.
	 */
	private int showingIndex = -1;

	private int toShowIndex = 0;
	
	private OnItemListener onItemListener;
	
	private static final long PERIOD = 5000;
	/**
	 * Seconds between automatic slides once the first one has run.
	 */
	private int nodifyTime = 30;
	private ScheduledExecutorService mScheduledExecutorService;

	private ViewPager viewPager; 
	
	/**
	 * Created while the view is constructed, so slides run on the looper of the thread that builds
	 * the view and never on the executor thread.
	 */
	Handler handler = new Handler() { 
        public void handleMessage(Message msg) { 
            super.handleMessage(msg); 
            switch (msg.what) { 
            case MSG_SLIDE:
            	scrollToRight();
                break; 
           default:
        		break;
            }
         
        } 
         
    }; 
    
    private TimerTask task = new TimerTask(){ 
    	
        public void run() { 
            Message msg = Message.obtain(); 
            msg.what = MSG_SLIDE; 
            handler.sendMessage(msg); 
        } 
    };
    
    private Timer timer = new Timer(); 
	
	public AdvertGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setOnItemSelectedListener(this);
	}
	
	public AdvertGallery(Context context) {
		this(context, null);
	}

	public AdvertGallery(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
    
    public void startTask() {
    	// 先停止已有的定时任务，避免重复创建
    	stopTask();
    	mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// The first slide comes 5 seconds after the call, then every nodifyTime seconds; with 30
		// that is at 5 s, 35 s, 65 s and so on.
		mScheduledExecutorService.scheduleAtFixedRate(
				new ScrollTask(), 5, nodifyTime, TimeUnit.SECONDS);
	}
    
    public void stopTask() {
		if (mScheduledExecutorService != null) {
			// shutdownNow interrupts a pending run, but the field keeps the stopped executor,
			// which onAttachedToWindow takes as the sign that sliding had been started.
			mScheduledExecutorService.shutdownNow();	
		}
	}
	
	public void setOnItemListener(OnItemListener onItemListener) {
		this.onItemListener = onItemListener;
	}
	
	public interface OnItemListener {
		public void OnItem(int position);
	}
	
	private void scrollToLeft() {
		onScroll(null, null, -1, 0);

		if (onItemListener != null) {
			// Reports the item left of the current selection, clamped at 0, before the key event
			// below moves the selection.
			int pos = this.getSelectedItemPosition()-1;
			if (pos < 0) 
				pos = 0;
			onItemListener.OnItem(pos);
		}
		
		super.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
	}
	
	private void scrollToRight() {
		onScroll(null, null, 1, 0);

		if (onItemListener != null) {
			// Not wrapped here: with 3 adverts and item 2 selected this reports 3, and
			// AdvertView's listener takes it modulo the count, giving 0.
			int pos = this.getSelectedItemPosition()+1;
			onItemListener.OnItem(pos);
		}
		
		// Reuses the Gallery's own key handling to move the selection one item to the right.
		super.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
	}
    
	@Override
	public boolean onDown(MotionEvent e) {
		if (isAutoSlideMode) {
			stopTask();
		}
		myX1 = e.getRawX();
		return super.onDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		myX2 = e2.getRawX();
		
		if (isAutoSlideMode) {
			startTask();
		}
		
		// A finger moving left, e.g. from x 300 to 100 (difference -200), shows the next item; a
		// zero or positive difference goes back one.
		if (myX2 - myX1 < 0) {
			scrollToRight();
		} else {
			scrollToLeft();
		}

		// super.onFling is not called, so the Gallery's own momentum scroll does not run and each
		// fling moves one item.
		return true;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Each selection starts its own sleeping thread, which posts only if toShowIndex is
		// unchanged after TIME_OUT_DISPLAY; selections 1, 2, 3 within 200 ms therefore report only
		// 3, once.
		toShowIndex = position;
		
		// Built on the thread delivering the selection, so the listener runs there rather than on
		// the sleeping thread.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (showingIndex != toShowIndex) {
					showingIndex = toShowIndex;
					if (onItemListener != null) {
						onItemListener.OnItem(showingIndex);
					}
				}
			}
		};
		
		Thread checkChange = new Thread() {
			public void run() {
				int myIndex = toShowIndex;
				
				try {
					sleep(TIME_OUT_DISPLAY);
					if (myIndex == toShowIndex) {
						handler.sendEmptyMessage(0);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		checkChange.start();
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
    
    public void setPagerView(ViewPager v)
    {
    	viewPager = v;
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
    	// Repeated on every event because the framework clears the disallow flag when a gesture
    	// ends.
    	if (viewPager!=null)
    		viewPager.requestDisallowInterceptTouchEvent(true);
    	return super.dispatchKeyEvent(event);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {

        if (viewPager!=null)
        {
        	viewPager.requestDisallowInterceptTouchEvent(true);
        }
    	return super.onInterceptTouchEvent(ev);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {

        if (viewPager!=null)
        {
        	viewPager.requestDisallowInterceptTouchEvent(true);
        }
    	return super.onTouchEvent(ev);       
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    	// Sliding started before (AdvertView starts it only for more than one advert with sliding
    	// on) starts again on attach, and is shut down on detach, so nothing is scheduled while the
    	// view is off the window.
    	if (mScheduledExecutorService != null) {
    		startTask();
    	}
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    	// Shuts the executor down so no slide is posted while the view is off the window.
    	stopTask();
    }
    
    private class ScrollTask implements Runnable {

        @Override
        public void run() {
            // Only posts a message; the slide itself runs on the handler's thread.
            synchronized (mScheduledExecutorService) {

                Message msg = Message.obtain();
                msg.what = MSG_SLIDE;
                handler.sendMessage(msg);
            }
        }

    }

}
