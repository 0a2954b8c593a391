/*
 * Binds TextBubble to a number sticker. The font comes from JerseyMakerActivity.flagNumberFont,
 * and the base class's select and tap hooks go to this class's listener.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.textsticker;

import android.content.Context;

import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity.JerseyMakerActivity;

/**
 * The number on the jersey, drawn straight. It starts in the editor's number font.
 */
public class BubbleNumber extends TextBubble {
	private OperationListener listener;

	/** id: the caller's number for the sticker; the view does not use it. */
	public BubbleNumber(Context context, int color, long id) {
		// The flag is read only once, here; false places the box at the top centre.
		super(context, color, JerseyMakerActivity.flagNumberFont, false);
	}

	public void setOperationListener(OperationListener listener) {
		this.listener = listener;
	}

	@Override
	void notifyEdit() {
		// The listener must be set before the first touch on the box.
		listener.onEdit(this);
	}

	@Override
	void notifyClick() {
		listener.onClick(this);
	}

	public interface OperationListener {
		void onEdit(BubbleNumber bubbleNumber);

		void onClick(BubbleNumber bubbleNumber);
	}
}
