// Stand-in for xUtils 2 BitmapUtils: downloads a picture on a background thread, decodes it and
// sets it on the ImageView on the main looper; an empty url or a failed load shows the failed image.
package com.lidroid.xutils;

import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

public class BitmapUtils {

	private int failedResId;
	private Bitmap failedBitmap;

	public BitmapUtils(Context context) {
	}

	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		failedResId = resId;
		failedBitmap = null;
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(Bitmap bitmap) {
		failedBitmap = bitmap;
		failedResId = 0;
		return this;
	}

	public void display(final ImageView imageView, final String url) {
		if (TextUtils.isEmpty(url)) {
			showFailed(imageView);
			return;
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(15 * 1000);
					conn.setReadTimeout(15 * 1000);
					if (conn.getResponseCode() / 100 == 2) {
						byte[] data = HttpUtils.readAll(conn.getInputStream());
						bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					}
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							imageView.setImageBitmap(result);
						} else {
							showFailed(imageView);
						}
					}
				});
			}
		}).start();
	}

	private void showFailed(ImageView imageView) {
		if (failedBitmap != null) {
			imageView.setImageBitmap(failedBitmap);
		} else if (failedResId != 0) {
			imageView.setImageResource(failedResId);
		}
	}
}
