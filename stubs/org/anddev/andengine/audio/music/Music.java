// Stand-in for AndEngine's Music: outputs no sound; keeps its state and play position.
package org.anddev.andengine.audio.music;

import org.anddev.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {
	private int mPositionMs;

	public void seekTo(final int pMilliseconds) {
		mPositionMs = pMilliseconds;
	}
}
