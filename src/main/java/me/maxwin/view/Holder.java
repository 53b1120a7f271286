/*
 * Caches one list row's image and text views, so rows skip repeated lookups.
 */
package me.maxwin.view;

import android.widget.ImageView;
import android.widget.TextView;

	/**
	 * 每个item的view的holder
	 */
	class Holder{
		ImageView ivPic;
		TextView tvColor;
		TextView tvNumber;
		TextView tvModule;
		TextView functions;
		TextView coating;
	}
