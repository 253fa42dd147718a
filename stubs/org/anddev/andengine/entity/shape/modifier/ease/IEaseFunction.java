// Stand-in for AndEngine's IEaseFunction: draws nothing; maps elapsed time to the share of the change done.
package org.anddev.andengine.entity.shape.modifier.ease;

public interface IEaseFunction {
	/** Linear. */
	IEaseFunction DEFAULT = (pSecondsElapsed, pDuration) -> pSecondsElapsed / pDuration;

	float getPercentageDone(float pSecondsElapsed, float pDuration);
}
