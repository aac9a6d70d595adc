/*
 * Converts a tab type into the style value used to lay out that tab, using a lookup table filled
 * once when the class loads.
 */
package com.cylalix.sc.itour.utils;

import java.util.HashMap;

/**
 * 页签type与页签样式type之间的转换
 *
 */
public class TypeFromMap {
	static HashMap<Integer, Integer> typeValfromMap = new HashMap<Integer, Integer>();
	//页签的type-页签样式的fromMap
	static {
		typeValfromMap.put(0,0);
		typeValfromMap.put(1,0);
		typeValfromMap.put(1,0);
		typeValfromMap.put(4,0);
		typeValfromMap.put(5,1);
		typeValfromMap.put(6,2);
		typeValfromMap.put(7,0);
		typeValfromMap.put(8,1);
		typeValfromMap.put(9,0);
		typeValfromMap.put(10,1);
		typeValfromMap.put(11,4);
		typeValfromMap.put(12,2);
		typeValfromMap.put(13,3);
	}

	/**
	 * @param type 栏目type
	 * @return 栏目样式from
	 */
	public static int getFromByType(int type){
		// Types with no entry, such as 2, 3 or 14, return 0, the same as explicit zero entries;
		// the null check avoids unboxing a missing value.
		return typeValfromMap.get(type)==null?0:typeValfromMap.get(type);
	}
}
