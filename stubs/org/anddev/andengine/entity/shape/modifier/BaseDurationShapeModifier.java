// Stand-in base of AndEngine's timed shape modifiers: draws nothing; eases two values from their start
// to their end over the duration, then calls its listener once.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.ease.IEaseFunction;

public abstract class BaseDurationShapeModifier implements IShapeModifier {
	private final float mDuration;
	private final float mFromA;
	private final float mToA;
	private final float mFromB;
	private final float mToB;
	private final IShapeModifierListener mListener;
	private final IEaseFunction mEaseFunction;
	private float mElapsed;
	private boolean mFinished;

	protected BaseDurationShapeModifier(final float pDuration, final float pFromA, final float pToA, final float pFromB, final float pToB,
			final IShapeModifierListener pListener, final IEaseFunction pEaseFunction) {
		mDuration = pDuration;
		mFromA = pFromA;
		mToA = pToA;
		mFromB = pFromB;
		mToB = pToB;
		mListener = pListener;
		mEaseFunction = pEaseFunction;
	}

	/** Puts the eased values on the shape. */
	protected abstract void onSetValues(IShape pShape, float pA, float pB);

	public boolean isFinished() {
		return mFinished;
	}

	public void reset() {
		mElapsed = 0;
		mFinished = false;
	}

	public float onUpdate(final float pSecondsElapsed, final IShape pShape) {
		if (mFinished) {
			return 0;
		}
		final float left = mDuration - mElapsed;
		final float used = Math.min(pSecondsElapsed, left);
		mElapsed = pSecondsElapsed < left ? mElapsed + pSecondsElapsed : mDuration;
		final float percentage = mEaseFunction.getPercentageDone(mElapsed, mDuration);
		onSetValues(pShape, mFromA + (mToA - mFromA) * percentage, mFromB + (mToB - mFromB) * percentage);
		if (mElapsed >= mDuration) {
			mFinished = true;
			if (mListener != null) {
				mListener.onModifierFinished(this, pShape);
			}
		}
		return used;
	}
}
