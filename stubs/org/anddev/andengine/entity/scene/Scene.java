// Stand-in for AndEngine's Scene: draws nothing; runs update handlers and entity updates, dispatches
// touches to touch areas and its listener, and shows child scenes modally.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene {
	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}

	private final Layer[] mLayers;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<IShape> mTouchAreas = new ArrayList<IShape>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private Scene mChildScene;
	private boolean mChildModalUpdate;
	private boolean mChildModalTouch;

	public Scene(final int pLayerCount) {
		mLayers = new Layer[pLayerCount];
		for (int i = 0; i < pLayerCount; i++) {
			mLayers[i] = new Layer();
		}
	}

	public Layer getLayer(final int pIndex) {
		return mLayers[pIndex];
	}

	public Layer getBottomLayer() {
		return mLayers[0];
	}

	public Layer getTopLayer() {
		return mLayers[mLayers.length - 1];
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void registerTouchArea(final IShape pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public void unregisterTouchArea(final IShape pTouchArea) {
		mTouchAreas.remove(pTouchArea);
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void setBackgroundEnabled(final boolean pEnabled) {
		// Nothing is drawn, so there is no background to switch.
	}

	public void setChildScene(final Scene pChildScene) {
		setChildScene(pChildScene, true, true, true);
	}

	/** pModalDraw changes nothing here: nothing is drawn. */
	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		mChildScene = pChildScene;
		mChildModalUpdate = pModalUpdate;
		mChildModalTouch = pModalTouch;
	}

	public Scene getChildScene() {
		return mChildScene;
	}

	public void clearChildScene() {
		mChildScene = null;
	}

	/** Called by the engine after each frame. */
	public void onDrawFinsh() {
	}

	/** A modal-update child is the only one updated; else handlers, then entities, then the child. */
	public void onUpdate(final float pSecondsElapsed) {
		if (mChildScene == null || !mChildModalUpdate) {
			for (IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
				handler.onUpdate(pSecondsElapsed);
			}
			for (Layer layer : mLayers) {
				layer.onUpdate(pSecondsElapsed);
			}
		}
		if (mChildScene != null) {
			mChildScene.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * The child first (a modal-touch child keeps the touch); then the touch areas, the scene's and then
	 * the layers' from the top, last registered first, the first containing the point; then the listener.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final Scene child = mChildScene;
		if (child != null) {
			final boolean handled = child.onSceneTouchEvent(pSceneTouchEvent);
			if (handled || mChildModalTouch) {
				return handled;
			}
		}
		final ArrayList<IShape> areas = new ArrayList<IShape>(mTouchAreas);
		for (int i = mLayers.length - 1; i >= 0; i--) {
			areas.addAll(0, mLayers[i].getTouchAreas());
		}
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		for (int i = areas.size() - 1; i >= 0; i--) {
			final IShape area = areas.get(i);
			if (area.contains(x, y) && area.onAreaTouched(pSceneTouchEvent, x - area.getX(), y - area.getY())) {
				return true;
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}
}
