// Stand-in for AndEngine's SoundManager: outputs no sound; keeps the sounds made through it.
package org.anddev.andengine.audio.sound;

import java.util.ArrayList;

public class SoundManager {
	final ArrayList<Sound> mSounds = new ArrayList<Sound>();
}
