// Stand-in for AndEngine's MathUtils: draws nothing; random numbers in a range.
package org.anddev.andengine.util;

import java.util.Random;

public class MathUtils {
	private static final Random RANDOM = new Random();

	/** pMin..pMax, both included. */
	public static int random(final int pMin, final int pMax) {
		return pMin + RANDOM.nextInt(pMax - pMin + 1);
	}
}
