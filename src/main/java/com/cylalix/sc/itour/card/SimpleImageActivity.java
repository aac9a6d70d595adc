/*
 * Displays one image from the "url" Intent extra in a DragImageView sized to the screen. onCreate
 * records the display size and starts an async load. Only after the load succeeds does it hide the
 * adCenter indicator, register a layout listener that measures the status bar and passes the
 * usable height and width to the view, and enable the save button. The save click only shows a
 * toast when a url is present. saveImageToSD is a separate static helper that writes a Bitmap as a
 * JPEG file.
 */
package com.cylalix.sc.itour.card;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.cylalix.sc.itour.R;
import com.cylalix.sc.itour.utils.ToastUtil;
import com.cylalix.sc.itour.widget.DragImageView;
import com.cylalix.sc.itour.widget.ImageHelper;
import com.cylalix.wicity.core.StringUtil;
import com.cylalix.wicity.core.manager.ImageManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SimpleImageActivity extends Activity implements View.OnClickListener{
	DragImageView imgView; 
	ImageManager imageManager;
	
	String imgurl;
	String name;
	
	private int window_height;
	private int	window_width;
	private int state_height;
	private ViewTreeObserver viewTreeObserver;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.simpleimage_main);
		imageManager = ImageManager.getInstance();
		
		WindowManager manager = getWindowManager();
        // These values are the full display size, including the status bar; its height is
        // subtracted later, once a layout pass has happened.
        window_width = manager.getDefaultDisplay().getWidth();
        window_height = manager.getDefaultDisplay().getHeight();
		
		imgurl = getIntent().getStringExtra("url");
		name = getIntent().getStringExtra("name");
		imgView = (DragImageView) findViewById(R.id.imag);
		// On error nothing changes: the indicator stays visible and the save button never gets a
		// listener.
		imgView.setURLAsync(imgurl, new ImageHelper.ImageViewStateListener() {
			@Override
			public void iSSuccess() {
				findViewById(R.id.adCenter).setVisibility(View.GONE);
				
				imgView.setmActivity(SimpleImageActivity.this);
				viewTreeObserver = imgView.getViewTreeObserver();
				viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					public void onGlobalLayout() {
						// status bar height is measured once, on the first layout pass
						if(state_height == 0) {
							Rect frame = new Rect();
							getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
							// frame.top is where the visible window area begins, so it equals the
							// status bar height. For example, a display height of 1920 with a top
							// of 72 gives setScreen_H(1848). If frame.top is 0, the check passes
							// again on every later layout and the sizes are set again.
							state_height = frame.top;
							imgView.setScreen_H(window_height - state_height);
							imgView.setScreen_W(window_width); 
						}
					}
				});
				
				findViewById(R.id.save).setOnClickListener(SimpleImageActivity.this);
			}
			@Override
			public void iSError() {
			}
		});
	}

	@Override
	public void onClick(View view) {
		// Only shows a toast when imgurl is non-empty; no file is written on this path.
		if(!StringUtil.isNullOrEmpty(imgurl)){
			ToastUtil.showMessage(this, "图片保存在内存卡的itour_data文件夹下");
		}
	}
	
	
	/**
	 * Compresses the bitmap as a JPEG at the given quality, which Bitmap.compress takes in the
	 * range 0 to 100, into filePath. It first creates the parent directory, taken as everything
	 * before the last separator. A null bitmap makes the method do nothing. A path with no
	 * separator makes lastIndexOf return -1, so substring throws.
	 */
	public static void saveImageToSD(Context ctx, String filePath,  
            Bitmap bitmap, int quality) throws IOException {  
        if (bitmap != null) {  
            File file = new File(filePath.substring(0,  
                    filePath.lastIndexOf(File.separator)));  
            if (!file.exists()) {  
                file.mkdirs();  
            }  
            BufferedOutputStream bos = new BufferedOutputStream(  
                    new FileOutputStream(filePath));  
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);  
            bos.flush();  
            bos.close();  
        }  
    } 
}
