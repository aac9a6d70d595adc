/*
 * Holds one advert entry for a column display and serves it through IColumnAdvert, so a column can
 * read its text, image URL, type and id without knowing the concrete class. Values come in through
 * the two constructors or the setters; the interface getters only read the same fields the bean
 * accessors expose.
 */
package com.cylalix.sc.itour.bean;

import com.cylalix.wicity.core.StringUtil;

import java.io.Serializable;

public class AdvertisSchema implements Serializable, IColumnAdvert{

	private String onlineTime;
    
    public String getOnlineTime() {
		return onlineTime;
	}

	public void setOnlineTime(String onlineTime) {
		// Blank or whitespace-only input is stored as an empty string, so getOnlineTime returns ""
		// rather than the raw blank value.
		this.onlineTime = StringUtil.isNullOrWhitespaces(onlineTime) ? "" :onlineTime;
	}

	private String mId;

    private String mName;

    private String mOrder;

    private String mSurl;

    private String mUrl;

    private int ohTemp;

    private int type;


    /**
     * Constant name string shared by all instances; nothing in this class reads it.
     */
    public static final String key = "tour_advertisschema";

    /**
     * Leaves ohTemp and type at 0, so getType returns 0 for entries built this way.
     */
    public AdvertisSchema(String name, String content, String id, String url) {
        mName = name;
        mName = content;
        mId = id;
        mUrl = url;
    }
    
    public AdvertisSchema(String name, String content, String id, String url,int ohTemp,int type) {
        mName = name;
        mName = content;
        mId = id;
        mUrl = url;
        this.ohTemp = ohTemp;
        this.type = type;
    }

	@Override
	public String getTextName() {
		return mName;
	}

	@Override
	public String getImageUrl() {
		return mUrl;
	}

	/**
	 * Returns the entry itself, so callers of the interface can cast back to AdvertisSchema.
	 */
	@Override
	public Object getObject() {
		return this;
	}

	@Override
	public int getType() {
		return type;
	}
	
	public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmOrder() {
        return mOrder;
    }

    public void setmOrder(String mOrder) {
        this.mOrder = mOrder;
    }

    public String getmSurl() {
        return mSurl;
    }

    public void setmSurl(String mSurl) {
        this.mSurl = mSurl;
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public int getOhTemp() {
        return ohTemp;
    }

    public void setOhTemp(int ohTemp) {
        this.ohTemp = ohTemp;
    }
    
    /**
     * Interface form of the id; returns the same field as getmId.
     */
    @Override
    public String getid() {
        return mId;
    }

}
