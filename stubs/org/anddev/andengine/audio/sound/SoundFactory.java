// Stand-in for AndEngine's SoundFactory: outputs no sound; opens the asset (a missing one fails) and
// hands back a Sound kept by the manager.
package org.anddev.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		pContext.getAssets().open(pAssetPath).close();
		final Sound sound = new Sound();
		pSoundManager.mSounds.add(sound);
		return sound;
	}
}
