/*
 * Callback that reports a clicked list item by its position.
 */
package com.cylalix.sc.itour.hotel;

/**
 * [列表item项点击接口]<br/>
 */
public interface OnViewItemClickListener
{
    public void onViewItemClick(int position);
}
