// Stand-in base of AndEngine's Music and Sound: outputs no sound; keeps the playing, looping and released state.
package org.anddev.andengine.audio;

public abstract class BaseAudioEntity {
	private boolean mPlaying;
	private boolean mLooping;
	private boolean mReleased;

	public void play() {
		mPlaying = true;
	}

	public void pause() {
		mPlaying = false;
	}

	public void resume() {
		mPlaying = true;
	}

	public void stop() {
		mPlaying = false;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		mLooping = pLooping;
	}

	public void release() {
		mPlaying = false;
		mReleased = true;
	}

}
