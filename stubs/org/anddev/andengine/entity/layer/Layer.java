// Stand-in for AndEngine's Layer: draws nothing; holds a scene layer's entities and touch areas.
package org.anddev.andengine.entity.layer;

import java.util.ArrayList;

import org.anddev.andengine.entity.shape.IShape;

public class Layer {
	private final ArrayList<IShape> mEntities = new ArrayList<IShape>();
	private final ArrayList<IShape> mTouchAreas = new ArrayList<IShape>();

	public void addEntity(final IShape pEntity) {
		mEntities.add(pEntity);
	}

	public boolean removeEntity(final IShape pEntity) {
		return mEntities.remove(pEntity);
	}

	public int getEntityCount() {
		return mEntities.size();
	}

	public void registerTouchArea(final IShape pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public void unregisterTouchArea(final IShape pTouchArea) {
		mTouchAreas.remove(pTouchArea);
	}

	/** A copy of the touch areas, as a touch handler may change them. */
	public ArrayList<IShape> getTouchAreas() {
		return new ArrayList<IShape>(mTouchAreas);
	}

	/** Updates a copy of the entities, as an update may add or remove some. */
	public void onUpdate(final float pSecondsElapsed) {
		for (IShape entity : new ArrayList<IShape>(mEntities)) {
			entity.onUpdate(pSecondsElapsed);
		}
	}
}
