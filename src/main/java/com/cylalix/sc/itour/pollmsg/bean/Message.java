/*
 * A serializable holder for one message's fields, with a getter and setter for each.
 * MessageManager fills one per JSON item, setting its group, content, creation time, sender name,
 * metadata and sendmsgId, and hands it to MsgDao.insert.
 */
package com.cylalix.sc.itour.pollmsg.bean;

import java.io.Serializable;

public class Message implements Serializable
{
	/**
	 * Fixed so that serialized forms stay compatible while the fields are unchanged.
	 */
	private static final long serialVersionUID = 432237827171572090L;
	private int msgType;
	private int contentType;
	private String content;
	private String user_group_id;
	/**
	 * Epoch milliseconds; MessageManager sets it to the time of parsing.
	 */
	private long createTime;
	private int msgSource;
	private String senderName;
	private int sendstate;
	private double latitude;
	private double longitude;
	private String sendmsgId;
	private String senderRealName;
	/**
	 * Free-form string; MessageManager stores the item's "content" value here, not in content.
	 */
	private String metadata;
	
	public Message()
	{
		
	}
	
	/**
	 * The parameter order differs from the field order: msgSource comes third and content fourth.
	 * sendstate, latitude and longitude stay 0, while senderRealName and metadata stay null.
	 */
	public Message(int msgType,int contentType,int msgSource,String content,String user_group_id,String senderName,long createTime,String sendmsgid)
	{
		this.msgType=msgType;
		this.contentType=contentType;
		this.content=content;
		this.user_group_id=user_group_id;
		this.createTime=createTime;
		this.msgSource=msgSource;
		this.senderName=senderName;
		this.sendmsgId=sendmsgid;
	}
	
	public void setContentType(int contentType)
	{
		this.contentType=contentType;
	}
	
	public int getContentType()
	{
		return contentType;
	}
	
	public void setMsgType(int msgType)
	{
		this.msgType=msgType;
	}
	
	public int getMsgType()
	{
		return msgType;
	}
	
	public void setContent(String content)
	{
		this.content=content;
	}
	
	public String getContent()
	{
		return content;
	}
	
	public void setUser_group_id(String user_group_id)
	{
		this.user_group_id=user_group_id;
	}
	
	public String getUser_group_id()
	{
		return user_group_id;
	}
	
	
	public void setCreateTime(long createTime)
	{
		this.createTime=createTime;
	}
	
	public long getCreateTime()
	{
		return createTime;
	}

	public int getMsgSource() {
		return msgSource;
	}

	public void setMsgSource(int msgSource) {
		this.msgSource = msgSource;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}
	
	public int getSendstate() {
		return sendstate;
	}

	public void setSendstate(int sendstate) {
		this.sendstate = sendstate;
	}
	
	public double getLatitude()
	{
	    return  latitude;
	}
	
	public void setLatitude(double latitude)
	{
	    this.latitude=latitude;
	}
	
	public double getLongitude()
	{
	    return longitude;
	}
	
	public void setLongitude(double longitude)
	{
	    this.longitude=longitude;
	}
	
	public String getSendmsgId() {
		return sendmsgId;
	}

	public void setSendmsgId(String sendmsgId) {
		this.sendmsgId = sendmsgId;
	}

	public String getSenderRealName() {
		return senderRealName;
	}

	public void setSenderRealName(String senderRealName) {
		this.senderRealName = senderRealName;
	}

	public String getMetadata() {
		return metadata;
	}

	public void setMetadata(String metadata) {
		this.metadata = metadata;
	}
	
	
}
