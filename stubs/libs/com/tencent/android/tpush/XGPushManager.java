// Stand-in for Tencent XG push XGPushManager: registering binds the device to an account, kept in
// the static field account (null after unregisterPush) so a test can read it.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

	public static String account;

	public static void registerPush(Context context, String account) {
		XGPushManager.account = account;
	}

	public static void unregisterPush(Context context) {
		account = null;
	}
}
