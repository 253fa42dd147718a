// Stand-in for AndEngine's IShapeModifier: draws nothing; a modifier of a shape, with its finish listener.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.util.modifier.IModifier;

public interface IShapeModifier extends IModifier<IShape> {
	interface IShapeModifierListener {
		void onModifierFinished(IModifier<IShape> pModifier, IShape pItem);
	}
}
