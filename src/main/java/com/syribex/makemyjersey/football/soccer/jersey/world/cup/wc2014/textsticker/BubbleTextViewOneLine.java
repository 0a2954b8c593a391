/*
 * Binds TextBubble to a free line of text and routes its select and tap hooks to this class's
 * listener.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.textsticker;

import android.content.Context;

/**
 * A line of text on the save screen, drawn straight. It starts in font 0, in the middle of the
 * picture.
 */
public class BubbleTextViewOneLine extends TextBubble {
	private OperationListener listener;

	/** id: the caller's number for the sticker; the view does not use it. */
	public BubbleTextViewOneLine(Context context, int color, long id) {
		// Font index 0 is the first entry of Utility.fonts; true centres the box vertically as
		// well as horizontally.
		super(context, color, 0, true);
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
		void onEdit(BubbleTextViewOneLine bubbleTextView);

		void onClick(BubbleTextViewOneLine bubbleTextView);
	}
}
