// Stand-in for AndEngine's TextureRegion: draws nothing; a rectangle of pixels on a texture.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegion {
	private final Texture mTexture;
	private final int mTexturePositionX;
	private final int mTexturePositionY;
	private final int mWidth;
	private final int mHeight;

	public TextureRegion(final Texture pTexture, final int pTexturePositionX, final int pTexturePositionY, final int pWidth, final int pHeight) {
		mTexture = pTexture;
		mTexturePositionX = pTexturePositionX;
		mTexturePositionY = pTexturePositionY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public Texture getTexture() {
		return mTexture;
	}

	public int getTexturePositionX() {
		return mTexturePositionX;
	}

	public int getTexturePositionY() {
		return mTexturePositionY;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	@Override
	public TextureRegion clone() {
		return new TextureRegion(mTexture, mTexturePositionX, mTexturePositionY, mWidth, mHeight);
	}
}
