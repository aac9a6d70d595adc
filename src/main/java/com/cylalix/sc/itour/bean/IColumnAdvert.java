/*
 * Contract for items an advert column can show: text, image URL, backing object, type code and id.
 */
package com.cylalix.sc.itour.bean;

public abstract interface IColumnAdvert {
	public abstract String getTextName();
	public abstract String getImageUrl();
	public abstract Object getObject();
	public abstract int getType();
	public abstract String getid();
}
