// Stand-in for AndEngine's Texture: draws nothing; the size of an atlas that regions are placed on.
package org.anddev.andengine.opengl.texture;

public class Texture {
	private final int mWidth;
	private final int mHeight;

	/** The options change nothing here: nothing is drawn. */
	public Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}
}
