/*
 * Builds a dialog with no title bar from the custom_dialog layout. The constructor only stores the
 * two strings and the two click listeners, and onCreate, which runs when the dialog is first
 * shown, writes them into the layout's title, content, left and right views.
 */
package com.torvonor.soundandlight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Dialog that shows a message and a content line above two buttons, whose clicks go to the given
 * listeners.
 */
public class CustomDialog extends Dialog {

	private String mTitle;
	private String mContent;
	private View.OnClickListener mLeftClickListener;
	private View.OnClickListener mRightClickListener;

	public CustomDialog(Context context, String title, String content,
			View.OnClickListener leftListener, View.OnClickListener rightListener) {
		super(context);
		mTitle = title;
		mContent = content;
		mLeftClickListener = leftListener;
		mRightClickListener = rightListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, which the framework
		// requires; without it the dialog would draw its own title bar above the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog);

		((TextView) findViewById(R.id.title)).setText(mTitle);
		((TextView) findViewById(R.id.content)).setText(mContent);
		findViewById(R.id.left).setOnClickListener(mLeftClickListener);
		findViewById(R.id.right).setOnClickListener(mRightClickListener);
	}
}
