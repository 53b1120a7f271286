/*
 * Registers and unregisters the device with the XG push service. Registration needs a context and
 * a non-empty user id; it binds the device to that id, starts the persistent push service, and
 * returns whether registration was attempted.
 */
package com.fenlania.hangxinghuche.utils;

import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;
import com.dornemex.utils.StringUtils;

public class PushUtil {
	public static boolean registXinGePush(Context context, String usid){
		boolean flag = false;
		
		if(context != null && !StringUtils.isEmpty(usid)){
			XGPushManager.registerPush(context, usid);
			//开启push的持久连接服务
			Intent service = new Intent(context, XGPushService.class);
			context.startService(service);
			
			flag = true;
		}
		
		
		return flag;
	}
	
	/**
	 * The user id is ignored, so both unregister overloads behave the same and always return true.
	 */
	public static boolean unRegistXGPush(Context context, String usid){
		//反注册xg push
		XGPushManager.unregisterPush(context);
		
		return true;
	}
	
	public static boolean unRegistXGPush(Context context){
		//反注册xg push
		XGPushManager.unregisterPush(context);
		
		return true;
	}
}
