// Stand-in for AndEngine's TiledTextureRegion: draws nothing; a region cut into a grid of equal tiles.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public class TiledTextureRegion extends TextureRegion {
	private final int mTileColumns;
	private final int mTileRows;

	public TiledTextureRegion(final Texture pTexture, final int pTexturePositionX, final int pTexturePositionY, final int pWidth, final int pHeight,
			final int pTileColumns, final int pTileRows) {
		super(pTexture, pTexturePositionX, pTexturePositionY, pWidth, pHeight);
		mTileColumns = pTileColumns;
		mTileRows = pTileRows;
	}

	public int getTileCount() {
		return mTileColumns * mTileRows;
	}

	public int getTileWidth() {
		return getWidth() / mTileColumns;
	}

	public int getTileHeight() {
		return getHeight() / mTileRows;
	}

	@Override
	public TiledTextureRegion clone() {
		return new TiledTextureRegion(getTexture(), getTexturePositionX(), getTexturePositionY(), getWidth(), getHeight(), mTileColumns, mTileRows);
	}
}
