// Stand-in for AndEngine's Camera: draws nothing; keeps the view size.
package org.anddev.andengine.engine.camera;

public class Camera {
	private final float mWidth;
	private final float mHeight;

	/** The position is not kept: nothing is drawn through it. */
	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}
}
