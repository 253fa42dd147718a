// Stand-in for AndEngine's MusicManager: outputs no sound; keeps the music made through it.
package org.anddev.andengine.audio.music;

import java.util.ArrayList;

public class MusicManager {
	final ArrayList<Music> mMusic = new ArrayList<Music>();
}
