// Stand-in for AndEngine's IShape: draws nothing; the state and calls of an entity on a layer.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Fewer members than AndEngine's IShape, which also has getters such as getScaleY and getRotation.
 */
public interface IShape {
	float getX();

	float getY();

	float getWidth();

	float getHeight();

	void setPosition(float pX, float pY);

	void setVisible(boolean pVisible);

	boolean isVisible();

	void setScale(float pScale);

	void setScaleX(float pScaleX);

	void setScaleY(float pScaleY);

	float getScaleX();

	void setScaleCenter(float pX, float pY);

	void setRotation(float pRotation);

	void setRotationCenter(float pX, float pY);

	void setColor(float pRed, float pGreen, float pBlue);

	void setColor(float pRed, float pGreen, float pBlue, float pAlpha);

	void setAlpha(float pAlpha);

	void addShapeModifier(IShapeModifier pShapeModifier);

	void clearShapeModifiers();

	boolean contains(float pX, float pY);

	boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);

	void onUpdate(float pSecondsElapsed);
}
