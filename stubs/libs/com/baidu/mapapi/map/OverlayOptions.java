// Stand-in for the Baidu map OverlayOptions: builds the overlay that BaiduMap.addOverlay adds.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	abstract Overlay build();
}
