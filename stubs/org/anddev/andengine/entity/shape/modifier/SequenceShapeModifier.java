// Stand-in for AndEngine's SequenceShapeModifier: draws nothing; runs its modifiers one after another
// (time left over by one goes to the next) and calls its listener once after the last.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class SequenceShapeModifier implements IShapeModifier {
	private final IShapeModifier[] mModifiers;
	private final IShapeModifierListener mListener;
	private int mCurrent;
	private boolean mFinished;

	public SequenceShapeModifier(final IShapeModifier... pModifiers) {
		this(null, pModifiers);
	}

	public SequenceShapeModifier(final IShapeModifierListener pListener, final IShapeModifier... pModifiers) {
		mListener = pListener;
		mModifiers = pModifiers;
	}

	public boolean isFinished() {
		return mFinished;
	}

	public void reset() {
		mCurrent = 0;
		mFinished = false;
		for (IShapeModifier modifier : mModifiers) {
			modifier.reset();
		}
	}

	public float onUpdate(final float pSecondsElapsed, final IShape pShape) {
		float used = 0;
		while (!mFinished) {
			final IShapeModifier modifier = mModifiers[mCurrent];
			used += modifier.onUpdate(pSecondsElapsed - used, pShape);
			if (!modifier.isFinished()) {
				break;
			}
			if (++mCurrent == mModifiers.length) {
				mFinished = true;
				if (mListener != null) {
					mListener.onModifierFinished(this, pShape);
				}
			} else if (used >= pSecondsElapsed) {
				break;
			}
		}
		return used;
	}
}
