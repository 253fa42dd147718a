// Stand-in for AndEngine's TextureRegionFactory: draws nothing; places an asset image on a texture by
// the image's real pixel size (read from its header), failing when the asset is missing or does not fit.
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegionFactory {
	public static TextureRegion createFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath,
			final int pTexturePositionX, final int pTexturePositionY) {
		final BitmapFactory.Options size = readSize(pTexture, pContext, pAssetPath, pTexturePositionX, pTexturePositionY);
		return new TextureRegion(pTexture, pTexturePositionX, pTexturePositionY, size.outWidth, size.outHeight);
	}

	public static TiledTextureRegion createTiledFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath,
			final int pTexturePositionX, final int pTexturePositionY, final int pTileColumns, final int pTileRows) {
		final BitmapFactory.Options size = readSize(pTexture, pContext, pAssetPath, pTexturePositionX, pTexturePositionY);
		return new TiledTextureRegion(pTexture, pTexturePositionX, pTexturePositionY, size.outWidth, size.outHeight, pTileColumns, pTileRows);
	}

	private static BitmapFactory.Options readSize(final Texture pTexture, final Context pContext, final String pAssetPath,
			final int pX, final int pY) {
		// Only the image header is read and nothing is put on the texture, unlike AndEngine, which
		// adds the asset as a source the texture loads.
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new IllegalArgumentException("Missing asset: " + pAssetPath, e);
		}
		if (pX < 0 || pY < 0 || pX + options.outWidth > pTexture.getWidth() || pY + options.outHeight > pTexture.getHeight()) {
			throw new IllegalArgumentException(pAssetPath + " (" + options.outWidth + "x" + options.outHeight + " at " + pX + "," + pY
					+ ") does not fit its " + pTexture.getWidth() + "x" + pTexture.getHeight() + " texture");
		}
		return options;
	}
}
