/*
 * Draws a bitmap at its position and tests touches against that bitmap's bounds. Until
 * setNormalBitmap is called, draw does nothing and onTouch returns false, and the listener may
 * stay unset.
 */
package utils.reznic.net.android.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A bitmap drawn at x, y on a canvas that tells its listener when a touch lands on it.
 */
public class ClickObject {

	public interface OnTouchListener {
		void onClickObjectPressed(ClickObject button);
	}

	public float x, y;
	protected Bitmap normalBitmap;
	protected OnTouchListener listener;

	public void setNormalBitmap(Bitmap bitmap) {
		this.normalBitmap = bitmap;
	}

	public void setOnClickListener(OnTouchListener listener) {
		this.listener = listener;
	}

	public void draw(Canvas canvas) {
		if (normalBitmap != null) {
			canvas.drawBitmap(normalBitmap, x, y, null);
		}
	}

	/**
	 * True when the touch lands on the bitmap; the listener is told then.
	 */
	public boolean onTouch(float tx, float ty) {
		// The edges count as hits: with x 10 and a 20-wide bitmap, tx 30 hits and 30.5 misses.
		if (normalBitmap == null || tx < x || ty < y || tx > x + normalBitmap.getWidth()
				|| ty > y + normalBitmap.getHeight()) {
			return false;
		}
		if (listener != null) {
			listener.onClickObjectPressed(this);
		}
		return true;
	}
}
