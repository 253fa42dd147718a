// Stand-in for AndEngine's Font: draws nothing; measures text with an Android Paint of its typeface and size.
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

public class Font {
	private final Paint mPaint = new Paint();

	public Font(final Texture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		mPaint.setTypeface(pTypeface);
		mPaint.setTextSize(pSize);
		mPaint.setAntiAlias(pAntiAlias);
	}

	public int getStringWidth(final String pText) {
		return (int) Math.ceil(mPaint.measureText(pText));
	}

	public int getLineHeight() {
		final Paint.FontMetricsInt metrics = mPaint.getFontMetricsInt();
		return metrics.descent - metrics.ascent;
	}
}
