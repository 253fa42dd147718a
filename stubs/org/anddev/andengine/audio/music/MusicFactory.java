// Stand-in for AndEngine's MusicFactory: outputs no sound; opens the asset (a missing one fails) and
// hands back a Music kept by the manager.
package org.anddev.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {
	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		pContext.getAssets().open(pAssetPath).close();
		final Music music = new Music();
		pMusicManager.mMusic.add(music);
		return music;
	}
}
