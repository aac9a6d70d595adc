/*
 * Turns an XML pull parser's input into one value of type T.
 */
package com.cylalix.sc.itour.widget;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public interface IPullParser<T>  { 
    
	T parse(XmlPullParser input)throws IOException, XmlPullParserException; }
