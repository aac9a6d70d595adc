// Stand-in for the Baidu map SDK (not served by any registry): a tap on a shown PopupOverlay.
package com.baidu.mapapi.map;

public interface PopupClickListener {

	/** index is the position of the tapped bitmap in the popup. */
	void onClickedPopup(int index);
}
