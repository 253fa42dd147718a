// Stand-in for AndEngine's TextureManager: draws nothing; keeps the set of loaded textures.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

public class TextureManager {
	private final HashSet<Texture> mLoaded = new HashSet<Texture>();

	public void loadTexture(final Texture pTexture) {
		mLoaded.add(pTexture);
	}

	public void loadTextures(final Texture... pTextures) {
		for (Texture texture : pTextures) {
			loadTexture(texture);
		}
	}

	public void unloadTexture(final Texture pTexture) {
		mLoaded.remove(pTexture);
	}
}
