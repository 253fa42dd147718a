// Stand-in for AndEngine's ScaleModifier: draws nothing; eases the shape's scale.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.ease.IEaseFunction;

public class ScaleModifier extends BaseDurationShapeModifier {
	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
		this(pDuration, pFromScale, pToScale, null, IEaseFunction.DEFAULT);
	}

	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale, final IShapeModifierListener pListener,
			final IEaseFunction pEaseFunction) {
		super(pDuration, pFromScale, pToScale, pFromScale, pToScale, pListener, pEaseFunction);
	}

	public ScaleModifier(final float pDuration, final float pFromScaleX, final float pToScaleX, final float pFromScaleY, final float pToScaleY) {
		super(pDuration, pFromScaleX, pToScaleX, pFromScaleY, pToScaleY, null, IEaseFunction.DEFAULT);
	}

	@Override
	protected void onSetValues(final IShape pShape, final float pScaleX, final float pScaleY) {
		pShape.setScaleX(pScaleX);
		pShape.setScaleY(pScaleY);
	}
}
