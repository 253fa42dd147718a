package com.nordelio.games.common.base;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;

/**
 * A font whose size is multiplied by the screen scale value.
 */
public class BaseFont extends Font {

	public BaseFont(Texture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor, float pScale) {
		super(pTexture, pTypeface, pSize * pScale, pAntiAlias, pColor);
	}
}
