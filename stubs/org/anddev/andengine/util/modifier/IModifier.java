// Stand-in for AndEngine's IModifier: draws nothing; a change of an item over time.
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {
	boolean isFinished();

	void reset();

	/** Moves on by at most pSecondsElapsed; returns the seconds used (less once it finishes). */
	float onUpdate(float pSecondsElapsed, T pItem);
}
