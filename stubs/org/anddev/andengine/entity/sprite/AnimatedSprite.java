// Stand-in for AndEngine's AnimatedSprite: draws nothing; steps through the tiles of its region by
// elapsed time, looping or ending with one call to its listener.
package org.anddev.andengine.entity.sprite;

import java.util.Arrays;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
	public interface IAnimationListener {
		void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}

	/**
	 * The tile lives on the sprite here, while AndEngine keeps it on the TiledTextureRegion, so
	 * sprites sharing one region there share their tile.
	 */
	private int mCurrentTileIndex;
	private boolean mAnimationRunning;
	private long[] mFrameDurations;
	private int mFirstTileIndex;
	private int mFrame;
	private float mFrameElapsedMs;
	private boolean mLoop;
	private IAnimationListener mListener;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		this(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
	}

	/** Every tile, pFrameDurationMs each, looping. */
	public void animate(final long pFrameDurationMs) {
		animate(pFrameDurationMs, true, null);
	}

	public void animate(final long pFrameDurationMs, final boolean pLoop, final IAnimationListener pListener) {
		final long[] durations = new long[((TiledTextureRegion) getTextureRegion()).getTileCount()];
		Arrays.fill(durations, pFrameDurationMs);
		start(durations, 0, pLoop, pListener);
	}

	/** Tiles pFirstTileIndex..pLastTileIndex, one duration each. */
	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		// Durations of another length are cut or padded with zeros here, while AndEngine throws
		// when their count differs from the tile range.
		start(Arrays.copyOf(pFrameDurations, pLastTileIndex - pFirstTileIndex + 1), pFirstTileIndex, pLoop, null);
	}

	private void start(final long[] pFrameDurations, final int pFirstTileIndex, final boolean pLoop, final IAnimationListener pListener) {
		mFrameDurations = pFrameDurations;
		mFirstTileIndex = pFirstTileIndex;
		mLoop = pLoop;
		mListener = pListener;
		mFrame = 0;
		mFrameElapsedMs = 0;
		mCurrentTileIndex = pFirstTileIndex;
		mAnimationRunning = true;
	}

	public void stopAnimation() {
		mAnimationRunning = false;
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		mCurrentTileIndex = pTileIndex;
	}

	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (!mAnimationRunning) {
			return;
		}
		mFrameElapsedMs += pSecondsElapsed * 1000;
		while (mFrameElapsedMs >= mFrameDurations[mFrame]) {
			mFrameElapsedMs -= mFrameDurations[mFrame];
			if (++mFrame == mFrameDurations.length) {
				if (!mLoop) {
					// Ends on its last tile.
					mAnimationRunning = false;
					if (mListener != null) {
						mListener.onAnimationEnd(this);
					}
					return;
				}
				mFrame = 0;
			}
			mCurrentTileIndex = mFirstTileIndex + mFrame;
		}
	}
}
