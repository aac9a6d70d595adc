/*
 * A lazily created shared instance that maps message ids to Uris and hands out new ids from a
 * counter.
 */
package com.cylalix.sc.itour.pollmsg.bean;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

public class MsgStateManager {
	private static MsgStateManager msgManger = null;
	
	private Map<Long, Uri> uriMap;
	private AtomicLong  counter;
	
	
	public MsgStateManager()
	{
		uriMap = new HashMap<Long, Uri>();
		// The counter starts at a random long seeded from nanoTime, so id sequences differ between
		// runs.
		counter = new AtomicLong(new Random(System.nanoTime()).nextLong());
	}
	
	public static MsgStateManager getMsgDaoManagerInst()
	{
		if(msgManger == null)
		{
			msgManger = new MsgStateManager();
		}
		return msgManger;
	}
	
	public Uri getMsgUri(long msgId)
	{
		return uriMap.get(msgId);
	}
	
	public void putMsgUri(long msgId, Uri uri)
	{
		uriMap.put(msgId, uri);
	}
	
	public long getNewMsgId()
	{
		// Increments before returning, so the starting value itself is never handed out.
		return counter.incrementAndGet();
	}
	
	public void clearMap()
	{
		uriMap.clear();
	}
	
}
