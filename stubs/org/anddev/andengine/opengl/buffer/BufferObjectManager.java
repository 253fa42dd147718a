// Stand-in for AndEngine's BufferObjectManager: draws nothing; no GL buffers exist, so clear() has nothing to free.
package org.anddev.andengine.opengl.buffer;

public class BufferObjectManager {
	private static final BufferObjectManager sActiveInstance = new BufferObjectManager();

	public static BufferObjectManager getActiveInstance() {
		return sActiveInstance;
	}

	public void clear() {
	}
}
