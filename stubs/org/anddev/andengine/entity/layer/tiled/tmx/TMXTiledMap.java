// Stand-in for AndEngine's TMXTiledMap: draws nothing; only the type, as no tiled map is loaded.
package org.anddev.andengine.entity.layer.tiled.tmx;

public class TMXTiledMap {
}
