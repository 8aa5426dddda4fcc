package com.garsalix.ta7di;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bottle that follows the finger while dragging and keeps spinning with a decaying step after
 * release. Messages go to the Handler passed to setHandler, which must be set before any touch.
 */
public class GraphicsView extends View {

	float mx, my;
	float angle = -0.6f;
	private Handler mHandler;
	private Bitmap bottle;

	private float step;
	int CENTER_X;
	int CENTER_Y;

	private int bottleXOffset;
	private int bottleYOffset;

	private boolean mRotating = false;
	private float olddeg;

	public GraphicsView(Context context) {
		super(context);
		myinit();
	}

	public GraphicsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		myinit();
	}

	// used to rotate bottle
	private int animCount;

	/**
	 * Returns 0 while spinning and the final step once when it stops. Every 11 calls, a quarter of
	 * step is removed, e.g. 0.5, 0.375, 0.281. Once |step| drops to 0.015 or below, spinning ends
	 * and MSG_STOP is sent after 3 s.
	 */
	private float getStep() {		
		if (!mRotating){
			return 0;
		}		
		animCount--;

		if (animCount < 0) {
			animCount = 10;
			step -= step / 4;
		}
		if (Math.abs(step) > 0.015f) {
			mHandler.sendEmptyMessageDelayed(MainActivity.MSG_ANIMATE, 10);
		} else {
			float s = step;
			step = 0;			
			mHandler.sendEmptyMessageDelayed(MainActivity.MSG_STOP, 3000);
			mRotating = false;
			return s;
		}
		return 0;

	}

	private void myinit() {
		bottle = BitmapFactory.decodeResource(getResources(),
				R.drawable.bottle);
		bottleXOffset = bottle.getWidth() / 2;
		bottleYOffset = bottle.getHeight() / 2;		
	}

	public void calcStep(float x,float y) {
		// Gives the touch angle in degrees around the centre, with 3.1415 used for pi. The step is
		// a fifteenth of the change since the last release, e.g. a 30° change gives a step of 2.
		float deg = 180 * (float) Math.atan2(y - CENTER_Y, x - CENTER_X) / 3.1415f;

		step = (deg - olddeg) / 15;
		olddeg = deg;
	}

	int counter = 0;

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		CENTER_X = (canvas.getWidth() / 2);
		// The rotation centre sits 40 px above the canvas middle.
		CENTER_Y = (canvas.getHeight() / 2) - 40;
		float dx, dy;
		float deg;
		float s = 0;

		// mx of 0 means no touch point yet, so nothing is drawn.
		if (mx != 0) {
			dx = mx - CENTER_X;
			dy = my - CENTER_Y;
			angle = (float) Math.atan2(dy, dx);
			deg = 180 * angle / 3.1415f;
			Matrix matrix = new Matrix();
			matrix.setRotate(deg, canvas.getWidth() / 2,
					canvas.getHeight() / 2);
			canvas.save();
			canvas.setMatrix(matrix);
			int newx = canvas.getWidth() / 2;
			int newy = (canvas.getHeight() / 2);
			Paint p = new Paint();
			p.setAntiAlias(true);
			matrix.setRotate(deg, canvas.getWidth() / 2,
					canvas.getHeight() / 2);
			matrix.postTranslate(13, 33);
			canvas.setMatrix(matrix);
			matrix.setRotate(deg, canvas.getWidth() / 2,
					canvas.getHeight() / 2);
			matrix.postTranslate(0, 20);
			canvas.setMatrix(matrix);
			if (Math.abs(s) > 0.06f) {
			} else {
				s = getStep();
				angle += s;
				canvas.drawBitmap(bottle, newx - bottleXOffset, newy - bottleYOffset, p);
				canvas.restore();
			}
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Each touch event updates the point that onDraw aims the bottle at.
		mx = event.getX();
		my = event.getY();
		switch (event.getAction()) {

		case MotionEvent.ACTION_MOVE: {
			step = 0.5f;
			invalidate();
			break;
		}
		case MotionEvent.ACTION_UP:
			// On release, MSG_START goes out first. The fling step is then taken from the release
			// point before the spin starts.
			mHandler.sendEmptyMessage(MainActivity.MSG_START);
			calcStep(mx, my);
			invalidate();
			startAnim();
			break;

		}

		return true;

	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	/**
	 * The step is capped at 0.5 and then taken through 100 rounds. Each round multiplies it by a
	 * random factor in [1, 4/3), posts MSG_ANIMATE after 10 ms, and keeps it within -0.5 and 0.5.
	 */
	public void startAnim() {
		animCount = 10;
		if (step > 0.5f)
			step = 0.5f;
		counter = 0;
		for (int i = 0; i < 100; i++) {
			// amplitude
			step *= 1.0 + (float) (Math.random()) / 3;
			mHandler.sendEmptyMessageDelayed(MainActivity.MSG_ANIMATE, 10);
			mRotating = true;

			if (step < -0.5f) {
				step = -0.5f;
			}
			if (step > 0.5f) {
				step = 0.5f;
			}

		}

	}

}
