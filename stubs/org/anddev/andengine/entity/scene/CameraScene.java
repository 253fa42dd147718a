// Stand-in for AndEngine's CameraScene: draws nothing; a scene tied to a camera (touch coordinates are
// the camera's, 1:1).
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.engine.camera.Camera;

public class CameraScene extends Scene {
	public CameraScene(final int pLayerCount, final Camera pCamera) {
		super(pLayerCount);
	}
}
