/*
 * The image's place is kept in box, a RectF in view coordinates. setImageResource sizes box,
 * onSizeChanged centres it once, onTouchEvent hit-tests against it and moves it, and onDraw paints
 * from it. Selecting calls the listener's onEdit and then onTop, so setImageResource and
 * setOperationListener must both run before the view is drawn or touched.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.imagesticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.R;

/**
 * A picture sticker on the save screen. The view is as large as its container and draws its image
 * in box, its own position, starting in the middle. A touch on the image selects the sticker and
 * brings it on top, a drag moves it, and while it is edited the cross on its top right corner
 * deletes it. A touch elsewhere is left to the views below.
 */
public class StickerView extends View {
	private Drawable image;
	private final Drawable delete;
	private final RectF box = new RectF();
	/**
	 * placed makes the centring happen on the first size only, so a later layout does not pull a
	 * dragged sticker back to the middle.
	 */
	private boolean inEdit, placed;
	private float lastX, lastY;
	/** Half the side of the delete handle. */
	private final float handle;
	private final Paint frame = new Paint();
	private OperationListener listener;

	public StickerView(Context context) {
		super(context);
		delete = getResources().getDrawable(R.drawable.cross);
		float density = getResources().getDisplayMetrics().density;
		// Half-size of the handle in pixels: on a density-2 screen it is 30, so the cross is 60 px
		// square.
		handle = 15 * density;
		frame.setStyle(Paint.Style.STROKE);
		frame.setStrokeWidth(2 * density);
		frame.setColor(Color.WHITE);
	}

	/** The sticker's image; the box takes its size. */
	public void setImageResource(int resId) {
		image = getResources().getDrawable(resId);
		box.right = box.left + image.getIntrinsicWidth();
		box.bottom = box.top + image.getIntrinsicHeight();
		invalidate();
	}

	/** While edited, a frame and the delete handle are drawn. */
	public void setInEdit(boolean inEdit) {
		this.inEdit = inEdit;
		invalidate();
	}

	public void setOperationListener(OperationListener listener) {
		this.listener = listener;
	}

	private RectF deleteBox() {
		// The handle is centred on the box's top right corner, so half of it lies outside the
		// image.
		return new RectF(box.right - handle, box.top - handle, box.right + handle, box.top + handle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (!placed) {
			placed = true;
			// Example: a 1080 × 1600 view and a 200 × 100 image put the box at left 440, top 750.
			box.offsetTo((w - box.width()) / 2, (h - box.height()) / 2);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		image.setBounds((int) box.left, (int) box.top, (int) box.right, (int) box.bottom);
		image.draw(canvas);
		if (inEdit) {
			canvas.drawRect(box, frame);
			RectF d = deleteBox();
			delete.setBounds((int) d.left, (int) d.top, (int) d.right, (int) d.bottom);
			delete.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Checked before the box test because the cross sits partly inside the box.
			if (inEdit && deleteBox().contains(x, y)) {
				listener.onDeleteClick();
				return true;
			}
			if (!box.contains(x, y)) {
				// Returning false on the down leaves the whole gesture to the views below.
				return false;
			}
			lastX = x;
			lastY = y;
			bringToFront();
			listener.onEdit(this);
			listener.onTop(this);
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves by the change since the last event, so the image keeps its offset under the
			// finger.
			box.offset(x - lastX, y - lastY);
			lastX = x;
			lastY = y;
			invalidate();
			break;
		}
		return true;
	}

	public interface OperationListener {
		void onDeleteClick();

		void onEdit(StickerView stickerView);

		void onTop(StickerView stickerView);
	}
}
