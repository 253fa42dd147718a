// Stand-in for AndEngine's Text: draws nothing; a shape sized by its font's measure of the text
// (widest line by the number of lines, split at '\n').
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;

public class Text extends Shape {
	private final Font mFont;
	private String mText;

	public Text(final float pX, final float pY, final Font pFont, final String pText) {
		super(pX, pY, 0, 0);
		mFont = pFont;
		applyText(pText);
	}

	public String getText() {
		return mText;
	}

	void applyText(final String pText) {
		mText = pText;
		final String[] lines = pText.split("\n", -1);
		int width = 0;
		for (String line : lines) {
			width = Math.max(width, mFont.getStringWidth(line));
		}
		mWidth = width;
		mHeight = lines.length * mFont.getLineHeight();
	}
}
