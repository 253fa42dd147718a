// Stand-in for AndEngine's IUpdateHandler: draws nothing; called once per frame by its scene.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
