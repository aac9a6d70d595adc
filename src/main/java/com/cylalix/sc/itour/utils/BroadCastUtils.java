/*
 * Holds the action string used to broadcast a keyword search.
 */
package com.cylalix.sc.itour.utils;

public class BroadCastUtils {

	/**
	 * 
	 * 描述 ：关键字搜索的广播
	 * 
	 */
	public static final String KEYWORDSEARCH_ACTION = "keywordsearch_action";

}
