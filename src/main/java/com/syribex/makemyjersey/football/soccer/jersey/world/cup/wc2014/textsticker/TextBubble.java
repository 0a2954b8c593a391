/*
 * Subclasses pass the colour, font index and placement to the constructor and implement notifyEdit
 * and notifyClick; everything else works on box. setImageResource sizes box, onSizeChanged places
 * it once, onTouchEvent hit-tests and moves it, and onDraw fits the text to it, so
 * setImageResource must run before the first draw.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.textsticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.Utility;

/**
 * What the text stickers share. The view is as large as its container and draws a background
 * image with the text on it in box, its own position. A touch on the box selects the sticker, a
 * tap on it is a click and a drag moves it; a touch elsewhere is left to the views below.
 */
abstract class TextBubble extends View {
	Drawable background;
	String mStr = "";
	/** font indexes Utility.fonts; curve draws the text along an arc. */
	int font, color;
	boolean inEdit, curve;
	final RectF box = new RectF();
	private final boolean centred;
	/**
	 * dragged is cleared on each down; once set within a gesture, it stays set until the next
	 * down.
	 */
	private boolean placed, dragged;
	/**
	 * down* holds where the gesture began, for the tap test; last* holds the previous event, for
	 * moving.
	 */
	private float downX, downY, lastX, lastY;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG), frame = new Paint();

	/** centred: the box starts in the middle of the view, otherwise at its top centre. */
	TextBubble(Context context, int color, int font, boolean centred) {
		super(context);
		this.color = color;
		this.font = font;
		this.centred = centred;
		// Centre alignment makes the x passed to drawText the middle of the text.
		paint.setTextAlign(Paint.Align.CENTER);
		frame.setStyle(Paint.Style.STROKE);
		frame.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		frame.setColor(Color.WHITE);
	}

	/** The background image; the box takes its size. */
	public void setImageResource(int resId) {
		background = getResources().getDrawable(resId);
		box.right = box.left + background.getIntrinsicWidth();
		box.bottom = box.top + background.getIntrinsicHeight();
		invalidate();
	}

	public void setText(String text) {
		mStr = text;
		invalidate();
	}

	public String getmStr() {
		return mStr;
	}

	public void setFont(int font) {
		this.font = font;
		invalidate();
	}

	public void setFontColor(int color) {
		this.color = color;
		invalidate();
	}

	/** A frame is drawn round the box while the sticker is being edited. */
	public void setInEdit(boolean inEdit) {
		this.inEdit = inEdit;
		invalidate();
	}

	/** Tell the caller's listener that the sticker was selected / tapped. */
	abstract void notifyEdit();

	abstract void notifyClick();

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (!placed) {
			placed = true;
			// Example: a 1080 × 1200 view and a 400 × 150 box give left 340, with top 525 when
			// centred and top 0 otherwise.
			box.offsetTo((w - box.width()) / 2, centred ? (h - box.height()) / 2 : 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		background.setBounds((int) box.left, (int) box.top, (int) box.right, (int) box.bottom);
		background.draw(canvas);
		paint.setColor(color);
		paint.setTypeface(Utility.fonts[font]);
		// The text is 60 % of the box height, smaller when it would be wider than 90 % of the box.
		paint.setTextSize(box.height() * 0.6f);
		float width = paint.measureText(mStr);
		if (width > box.width() * 0.9f) {
			// Example: a 400 × 150 box starts at text size 90; if the text then measures 450,
			// which is wider than 360, the size becomes 90 × 360 / 450 = 72.
			paint.setTextSize(paint.getTextSize() * box.width() * 0.9f / width);
		}
		if (curve) {
			// An arch across the box: the middle of the baseline one text size below the top,
			// its ends 30 % of the box height lower.
			float top = box.top + paint.getTextSize();
			Path arc = new Path();
			// A 180° sweep starting at 180° traces the oval's upper half from left to right. With
			// box top 0, height 150 and text size 90, the apex is at 90 and the ends are at 135.
			arc.addArc(new RectF(box.left, top, box.right, top + box.height() * 0.6f), 180, 180);
			canvas.drawTextOnPath(mStr, arc, 0, 0, paint);
		} else {
			// ascent is negative and descent positive, so subtracting their mean centres the
			// glyphs on centerY. For example, ascent −70 and descent 20 put the baseline 25 below
			// the centre.
			canvas.drawText(mStr, box.centerX(), box.centerY() - (paint.ascent() + paint.descent()) / 2, paint);
		}
		if (inEdit) {
			canvas.drawRect(box, frame);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (!box.contains(x, y)) {
				return false;
			}
			downX = lastX = x;
			downY = lastY = y;
			dragged = false;
			// Every down on the box selects the sticker, before it is known whether the gesture is
			// a tap or a drag.
			notifyEdit();
			break;
		case MotionEvent.ACTION_MOVE:
			// A move within the touch slop still counts as a tap.
			dragged |= Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (dragged) {
				// On the first move past the slop, last* still holds the down point, so the box
				// catches up with the whole movement made so far.
				box.offset(x - lastX, y - lastY);
				lastX = x;
				lastY = y;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!dragged) {
				notifyClick();
			}
			break;
		}
		return true;
	}
}
