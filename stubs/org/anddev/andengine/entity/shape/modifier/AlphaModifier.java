// Stand-in for AndEngine's AlphaModifier: draws nothing; moves the shape's alpha.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.ease.IEaseFunction;

public class AlphaModifier extends BaseDurationShapeModifier {
	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
		super(pDuration, pFromAlpha, pToAlpha, 0, 0, null, IEaseFunction.DEFAULT);
	}

	@Override
	protected void onSetValues(final IShape pShape, final float pAlpha, final float pUnused) {
		pShape.setAlpha(pAlpha);
	}
}
