/*
 * An ImageView that loads remote images through Universal Image Loader, with memory and disc
 * caching and EXIF orientation, and reports the outcome to an optional
 * ImageHelper.ImageViewStateListener. Every setURLAsync overload ends in loadimg, and only when
 * the URL is non-empty and its flag is true. The listener lives in one field that the load
 * callbacks read when they fire, so the latest listener set also receives the result of an earlier
 * load. A static helper turns a Drawable into a Bitmap, and further fields hold filter, scale and
 * size settings behind plain accessors.
 */
package com.cylalix.sc.itour.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cylalix.sc.itour.R;

import java.util.WeakHashMap;

public class WebImageView extends ImageView {

    private Drawable defaultDrawable;
    WeakHashMap<String, Bitmap> map = new WeakHashMap<String, Bitmap>();
    public static interface RebackDrawListener {
        public void setWebDraw(Drawable web);
    }

    DisplayImageOptions options;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public WebImageView(Context context) {
        this(context, null);
    }

    public WebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // defaultImage is read from the XML attributes, and setDefautDrawable can replace it
        // later.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.WebImageView);
        // The TypedArray is recycled once it has been read.
        defaultDrawable = a.getDrawable(R.styleable.WebImageView_defaultImage);
        a.recycle();
        // One options object is built per view and reused for every load.
        options =new DisplayImageOptions.Builder()
                .cacheInMemory(true) .cacheOnDisc(true)  .considerExifParams(true).build();
    }

    /**
     * Loads whenever url is non-empty and keeps the current listener in place.
     */
    public void setURLAsync(String url){
        setURLAsync(url, true);
    }

    ImageHelper.ImageViewStateListener imageViewStateListener;

    public void setURLAsync(String url,ImageHelper.ImageViewStateListener imListener) {
        imageViewStateListener = imListener;
        setURLAsync(url,true);
    }

    public void setDefautDrawable(Drawable drawable){
        defaultDrawable = drawable;
    }

    public void setURLAsync(String url, boolean loadPic){
        if (!TextUtils.isEmpty(url) && loadPic ){
            loadimg(this,url);
        }
    }

    /**
     * The listener is stored before the URL check, so even a skipped load replaces the callback
     * for later loads.
     */
    public void setURLAsync(String url, boolean mustDoload,ImageHelper.ImageViewStateListener imListener) {
        imageViewStateListener = imListener;
    	if (!TextUtils.isEmpty(url) && mustDoload ) {
            loadimg(this,url);
    	}
    }
    

    private void loadimg(WebImageView webImageView, String url) {
        // displayImage binds the load to this view; started and cancelled events are ignored,
        // failure calls iSError and completion calls iSSuccess.
        imageLoader.displayImage(url, webImageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if(imageViewStateListener!=null){
                    imageViewStateListener.iSError();
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if(imageViewStateListener!=null){
                    imageViewStateListener.iSSuccess();
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }


    static int sMax_SIZE = 20480;
    /**
     * Returns null for a null drawable. A BitmapDrawable yields its own backing bitmap; any other
     * drawable is drawn into a new bitmap of its intrinsic size, which must be positive, since
     * createBitmap rejects zero or negative sizes.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
         Bitmap bitmap = null;
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                // 取drawable的长宽
                int w = drawable.getIntrinsicWidth();
                int h = drawable.getIntrinsicHeight();

                // 取drawable的颜色格式
                Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888: Bitmap.Config.RGB_565;
                // 建立对应的Bitmap
                bitmap = Bitmap.createBitmap(w, h, config);
                // 建立对应的bitmap的画笔
                Canvas canvas = new Canvas(bitmap);
                // The bounds must match the new bitmap, or the drawable would paint at whatever
                // bounds it held before.
                drawable.setBounds(0, 0, w, h);
                // 把drawable画到canvas中
                drawable.draw(canvas);
            }
        }
        return bitmap;
    }

    protected int vWidth = 0, vHeight = 0;

    private boolean isFilter = false;
    public void setFilter(boolean isFilter){
        this.isFilter = isFilter;
    }
    public boolean isFilter(){
        return this.isFilter;
    }

    private float scale;
    /**
     * Overloaded with setScale(boolean): a float argument sets the factor read by getScale, and a
     * boolean sets the flag read by isScale.
     */
    public void setScale(float scale) {
        this.scale=scale;
    }
    public float getScale(){
        return this.scale;
    }

    private boolean isScale;
    public void setScale(boolean isScale) {
        this.isScale=isScale;
    }
    public boolean isScale( ){
        return this.isScale;
    }


    /**
     * sWidth and sHeight start at 0 and change only through these setters.
     */
    private int sWidth;
    public void setsWidth(int sWidth) {
        this.sWidth = sWidth;
    }

    private int sHeight;
    public void setsHeight(int sHeight) {
        this.sHeight = sHeight;
    }
    public int getsHeight(){
        return this.sHeight;
    }



}
