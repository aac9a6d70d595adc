/*
 * Base for the pages of the nearby tabs: a LinearLayout with a public loaded flag and load and
 * refresh hooks.
 */
package com.cylalix.sc.itour.hotel;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * [周边精选详情界面子界面基类]<br/>
 */

public abstract class NearByView extends LinearLayout
{
    public NearByView(Context context){
        super(context);
    }

    public boolean isLoaded = false;

    public abstract void startLoad();

    public abstract void refrsh();
}
