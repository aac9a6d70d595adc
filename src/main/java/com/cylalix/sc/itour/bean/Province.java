/*
 * Serializable subclass of Title that adds no members; City builds on it.
 */
package com.cylalix.sc.itour.bean;

import java.io.Serializable;

public class Province extends Title implements Serializable {

	private static final long serialVersionUID = 5106330555513816547L;

}
