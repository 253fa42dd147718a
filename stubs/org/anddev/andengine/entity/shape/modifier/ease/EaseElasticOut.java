// Stand-in for AndEngine's EaseElasticOut: draws nothing; overshoots the end and settles on it.
package org.anddev.andengine.entity.shape.modifier.ease;

public class EaseElasticOut implements IEaseFunction {
	private static final EaseElasticOut INSTANCE = new EaseElasticOut();

	public static EaseElasticOut getInstance() {
		return INSTANCE;
	}

	public float getPercentageDone(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		if (t <= 0 || t >= 1) {
			return t <= 0 ? 0 : 1;
		}
		// Period 0.3 of the duration, dying away as 2^-10t.
		return (float) (Math.pow(2, -10 * t) * Math.sin((t - 0.075) * 2 * Math.PI / 0.3) + 1);
	}
}
