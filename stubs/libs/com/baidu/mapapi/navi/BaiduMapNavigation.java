// Stand-in for the Baidu BaiduMapNavigation: web navigation opens, with ACTION_VIEW, a driving
// route URL built from the start and end points and names of the options.
package com.baidu.mapapi.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapNavigation {

	public static void openWebBaiduMapNavi(NaviParaOption para, Context context) {
		String url = "http://api.map.baidu.com/direction?origin=latlng:" + para.startPoint.latitude + ","
				+ para.startPoint.longitude + "|name:" + Uri.encode(para.startName) + "&destination=latlng:"
				+ para.endPoint.latitude + "," + para.endPoint.longitude + "|name:" + Uri.encode(para.endName)
				+ "&mode=driving&output=html";
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
