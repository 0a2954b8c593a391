// A small working replacement for the unserved library view of the same name: it shows the
// colours given to setColors side by side in a line, selects the one touched, returns it from
// getColor and reports it to the OnColorChangedListener. The selected colour is drawn taller.
package uz.shift.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LineColorPicker extends View {

	private int[] mColors = new int[0];
	private int mSelected;
	private OnColorChangedListener mListener;
	private final Paint mPaint = new Paint();

	public LineColorPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColors(int[] colors) {
		mColors = colors;
		mSelected = 0;
		invalidate();
	}

	public int getColor() {
		return mColors[mSelected];
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int inset = getHeight() / 5;
		for (int i = 0; i < mColors.length; i++) {
			mPaint.setColor(mColors[i]);
			canvas.drawRect(getWidth() * i / mColors.length, i == mSelected ? 0 : inset,
					getWidth() * (i + 1) / mColors.length, i == mSelected ? getHeight() : getHeight() - inset, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mColors.length == 0 || getWidth() == 0) {
			return false;
		}
		int index = Math.max(0, Math.min(mColors.length - 1, (int) (event.getX() * mColors.length / getWidth())));
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN || index != mSelected) {
			mSelected = index;
			invalidate();
			if (mListener != null) {
				mListener.onColorChanged(mColors[index]);
			}
		}
		return true;
	}
}
