// Stand-in for AndEngine's MoveModifier: draws nothing; eases the shape's position.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.ease.IEaseFunction;

public class MoveModifier extends BaseDurationShapeModifier {
	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY) {
		this(pDuration, pFromX, pToX, pFromY, pToY, IEaseFunction.DEFAULT);
	}

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY,
			final IEaseFunction pEaseFunction) {
		super(pDuration, pFromX, pToX, pFromY, pToY, null, pEaseFunction);
	}

	@Override
	protected void onSetValues(final IShape pShape, final float pX, final float pY) {
		pShape.setPosition(pX, pY);
	}
}
