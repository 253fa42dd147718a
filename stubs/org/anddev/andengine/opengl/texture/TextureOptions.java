// Stand-in for AndEngine's TextureOptions: draws nothing; the named option sets as plain tokens.
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions DEFAULT = new TextureOptions();
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

	private TextureOptions() {
	}
}
