/*
 * Binds TextBubble to a name sticker. The font comes from JerseyMakerActivity.flagNameFont, the
 * base class's select and tap hooks go to this class's listener, and the curve flag is copied from
 * the activity's static flag.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.textsticker;

import android.content.Context;

import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity.JerseyMakerActivity;

/**
 * The name on the jersey. It starts in the editor's name font, and its text runs along an arc
 * while JerseyMakerActivity.flagCurveOrPlainText is true.
 */
public class BubbleTextView extends TextBubble {
	private OperationListener listener;

	/** id: the caller's number for the sticker; the view does not use it. */
	public BubbleTextView(Context context, int color, long id) {
		super(context, color, JerseyMakerActivity.flagNameFont, false);
		// The flag is copied, not watched: after changing it, callers must call curveOrPlinText
		// again for the view to follow.
		curveOrPlinText();
	}

	public void setOperationListener(OperationListener listener) {
		this.listener = listener;
	}

	/** Takes up JerseyMakerActivity.flagCurveOrPlainText: curved while it is true, straight otherwise. */
	public void curveOrPlinText() {
		curve = JerseyMakerActivity.flagCurveOrPlainText;
		invalidate();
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
		void onEdit(BubbleTextView bubbleTextView);

		void onClick(BubbleTextView bubbleTextView);
	}
}
