// Stand-in for AndEngine's BaseGameActivity: draws nothing; runs the engine's frames on the main looper
// while resumed and hands touches to it (view pixels are taken as camera coordinates).
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class BaseGameActivity extends Activity {
	private static final long FRAME_MS = 16;

	protected Engine mEngine;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private long mLastFrameTime;
	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			final float seconds = (now - mLastFrameTime) / 1000f;
			mLastFrameTime = now;
			// Posted first, so a pause during this frame removes it.
			mHandler.postDelayed(this, FRAME_MS);
			mEngine.onUpdate(seconds);
		}
	};

	protected abstract Engine onLoadEngine();

	protected abstract void onLoadResources();

	protected abstract Scene onLoadScene();

	protected abstract void onLoadComplete();

	public Engine getEngine() {
		return mEngine;
	}

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = onLoadEngine();
		onLoadResources();
		mEngine.setScene(onLoadScene());
		onLoadComplete();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mLastFrameTime = SystemClock.uptimeMillis();
		mHandler.postDelayed(mFrame, FRAME_MS);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mHandler.removeCallbacks(mFrame);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pEvent) {
		// TouchEvent's actions are MotionEvent's.
		mEngine.onTouch(new TouchEvent(pEvent.getActionMasked(), pEvent.getX(), pEvent.getY()));
		return true;
	}
}
