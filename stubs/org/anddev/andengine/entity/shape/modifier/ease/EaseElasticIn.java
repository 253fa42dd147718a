// Stand-in for AndEngine's EaseElasticIn: draws nothing; swings around the start, growing towards the end.
package org.anddev.andengine.entity.shape.modifier.ease;

public class EaseElasticIn implements IEaseFunction {
	private static final EaseElasticIn INSTANCE = new EaseElasticIn();

	public static EaseElasticIn getInstance() {
		return INSTANCE;
	}

	public float getPercentageDone(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		if (t <= 0 || t >= 1) {
			return t <= 0 ? 0 : 1;
		}
		// The mirror of EaseElasticOut: 1 - out(1 - t).
		return 1 - EaseElasticOut.getInstance().getPercentageDone(1 - t, 1);
	}
}
