/*
 * A ProgressDialog preset as an endless spinner with a fixed message.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The busy dialog shown while a photo effect runs; show, isShowing and dismiss are
 * ProgressDialog's own.
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context) {
		super(context);
		setMessage("Loading...");
		setIndeterminate(true);
		// Back presses and outside touches cannot close it, so the caller must dismiss it.
		setCancelable(false);
	}
}
