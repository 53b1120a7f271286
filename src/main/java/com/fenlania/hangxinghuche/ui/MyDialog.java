/*
 * Dialog with a title and two buttons. The texts are fixed at construction and applied when the
 * dialog first builds its content. Each click is forwarded to a DialogClickListener along with the
 * dialog itself, and the listener is left to dismiss it.
 */
package com.fenlania.hangxinghuche.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenlania.hangxinghuche.R;

/**
 * 通用对话框：一个标题，两个按钮
 */
public class MyDialog extends Dialog implements View.OnClickListener {

	private String title;
	private String firstBtnText;
	private String secondBtnText;
	/**
	 * Called on every click without a null check, so the constructor must receive a non-null
	 * listener.
	 */
	private DialogClickListener listener;

	public MyDialog(Context context, int theme, String title, String firstBtnText, String secondBtnText,
			DialogClickListener listener) {
		super(context, theme);
		this.title = title;
		this.firstBtnText = firstBtnText;
		this.secondBtnText = secondBtnText;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_my);
		((TextView) findViewById(R.id.my_dialog_title)).setText(title);
		Button first = (Button) findViewById(R.id.my_dialog_btn_first);
		Button second = (Button) findViewById(R.id.my_dialog_btn_second);
		first.setText(firstBtnText);
		second.setText(secondBtnText);
		first.setOnClickListener(this);
		second.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Other ids are ignored; only the two buttons use this class as their listener.
		switch (v.getId()) {
		case R.id.my_dialog_btn_first:
			listener.onFirstBtnClick(this);
			break;
		case R.id.my_dialog_btn_second:
			listener.onSecendBtnClick(this);
			break;
		}
	}

	/**
	 * 按钮点击的回调，由调用者自己关掉对话框
	 */
	public interface DialogClickListener {
		void onFirstBtnClick(Dialog dialog);

		void onSecendBtnClick(Dialog dialog);
	}
}
