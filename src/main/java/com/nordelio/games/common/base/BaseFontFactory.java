package com.nordelio.games.common.base;

import android.content.Context;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

/**
 * Makes BaseFonts from font files in the assets, under the base path last set.
 */
public class BaseFontFactory {

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static BaseFont createFromAsset(Texture pTexture, Context pContext, String pAssetPath,
			float pSize, boolean pAntiAlias, int pColor, float pScale) {
		return new BaseFont(pTexture, Typeface.createFromAsset(pContext.getAssets(), sAssetBasePath + pAssetPath),
				pSize, pAntiAlias, pColor, pScale);
	}
}
