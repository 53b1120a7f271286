/*
 * Shows a view as a centered popup and keeps the latest popup in a static field, so dismiss can
 * close it from any caller.
 */
package com.fenlania.hangxinghuche.utils;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public class ShowPrompt {
	public static PopupWindow pw;
	static View promptView;

	public static void dismiss(){
		if(pw != null) {
			try {
				pw.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	public static void showPrompt(View mPromptView, View parentView){
		System.out.println("显示POP window。。。。。。。。。。。。。。。。。。");
		// Each call creates a new popup and overwrites pw, so dismiss only reaches the most
		// recently shown one.
		pw = new PopupWindow(mPromptView,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        pw.setOutsideTouchable(false);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.showAtLocation(parentView, Gravity.CENTER, 0, 0);
	}


}
