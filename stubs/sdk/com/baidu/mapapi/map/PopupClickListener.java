// Stand-in for the Baidu map SDK's PopupClickListener: the type of PopupOverlay's second
// constructor argument. The app passes null, so it has no members here.
package com.baidu.mapapi.map;

public interface PopupClickListener {
}
