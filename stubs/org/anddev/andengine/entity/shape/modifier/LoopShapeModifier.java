// Stand-in for AndEngine's LoopShapeModifier: draws nothing; repeats its modifier a number of times
// (or without end) and calls its listener once after the last repetition.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class LoopShapeModifier implements IShapeModifier {
	private static final int ENDLESS = -1;

	private final IShapeModifier mModifier;
	private final int mCount;
	private final IShapeModifierListener mListener;
	private int mDone;
	private boolean mFinished;

	public LoopShapeModifier(final IShapeModifier pModifier) {
		this(null, ENDLESS, pModifier);
	}

	public LoopShapeModifier(final int pCount, final IShapeModifier pModifier) {
		this(null, pCount, pModifier);
	}

	public LoopShapeModifier(final IShapeModifierListener pListener, final int pCount, final IShapeModifier pModifier) {
		mListener = pListener;
		mCount = pCount;
		mModifier = pModifier;
	}

	public boolean isFinished() {
		return mFinished;
	}

	public void reset() {
		mDone = 0;
		mFinished = false;
		mModifier.reset();
	}

	public float onUpdate(final float pSecondsElapsed, final IShape pShape) {
		float used = 0;
		while (!mFinished) {
			used += mModifier.onUpdate(pSecondsElapsed - used, pShape);
			if (!mModifier.isFinished()) {
				break;
			}
			if (++mDone == mCount) {
				mFinished = true;
				if (mListener != null) {
					mListener.onModifierFinished(this, pShape);
				}
			} else {
				mModifier.reset();
				if (used >= pSecondsElapsed) {
					break;
				}
			}
		}
		return used;
	}
}
