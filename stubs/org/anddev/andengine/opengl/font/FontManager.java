// Stand-in for AndEngine's FontManager: draws nothing; keeps the fonts handed to it.
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;
import java.util.Collections;

public class FontManager {
	private final ArrayList<Font> mFonts = new ArrayList<Font>();

	public void loadFont(final Font pFont) {
		mFonts.add(pFont);
	}

	public void loadFonts(final Font... pFonts) {
		Collections.addAll(mFonts, pFonts);
	}
}
