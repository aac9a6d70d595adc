/*
 * Plain holder: the package name and label are fixed at construction, and the ResolveInfo is
 * attached afterwards.
 */
package com.cylalix.sc.itour.widget;

import android.content.pm.ResolveInfo;

/**
 * A share target of the share popup: the app's package and label, and the ResolveInfo whose
 * activity receives the share and whose label and icon the popup shows.
 */
public class PopBean {

	private final String packageName;
	private final String label;
	/**
	 * Not final; it is null until setInfo is called.
	 */
	private ResolveInfo info;

	public PopBean(String packageName, String label) {
		this.packageName = packageName;
		this.label = label;
	}

	public ResolveInfo getInfo() {
		return info;
	}

	public void setInfo(ResolveInfo info) {
		this.info = info;
	}

	@Override
	public String toString() {
		// For example, the label "Mail" and the package "a.b" give "Mail (a.b)".
		return label + " (" + packageName + ")";
	}
}
