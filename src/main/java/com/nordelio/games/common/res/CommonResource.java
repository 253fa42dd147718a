/*
 * Loads the framework's shared fonts and images during the activity's onLoadResources and hands
 * the fonts out by key. load sets the font asset folder, then loadFont builds each font on its own
 * 512x512 texture, scaled by CommonConst.RALE_SAMALL_VALUE. It loads the texture and the font into
 * the engine's managers and files the font under the enum's key. The help image and the sound
 * sheet share one 256x512 texture. getBaseFontByKey returns null for a key whose font was never
 * loaded, so callers need load to have run first.
 */
package com.nordelio.games.common.res;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.base.BaseFontFactory;
import com.nordelio.games.res.FontConst;

import java.util.HashMap;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Resources the framework's dialogs and menus share: the dialog and HUD fonts, the help image and
 * the sound switch.
 */
public class CommonResource {

	/**
	 * The keys 0, 1 and 2 index msFont; callers pass the int mKey, not the enum.
	 */
	public enum FONT {
		DIALOG_TITLE(0),
		DIALOG_CONTEXT(1),
		HUD_CONTEXT(2);

		public final int mKey;
		FONT(final int pKey) {
			this.mKey = pKey;
		}
	}

	private Engine mEngine;
	private F2FGameActivity mContext;
	private HashMap<Integer, BaseFont> msFont = new HashMap<Integer, BaseFont>();

	/** Help image shown by ImageDialog when it is given no region. */
	public TextureRegion mTRHelp;
	/** Sound switch, two tiles: 0 sound on, 1 off. */
	public TiledTextureRegion mTRSound;

	public CommonResource(Engine pEngine, F2FGameActivity pContext) {
		mEngine = pEngine;
		mContext = pContext;
	}

	public void load() {
		// Must be set before the loadFont calls, because the factory prefixes every file with it,
		// e.g. "fonts/" plus the FontConst file name.
		BaseFontFactory.setAssetBasePath("fonts/");
		loadFont(FONT.DIALOG_TITLE, FontConst.DIALOG_TITLE_FONT, FontConst.DIALOG_TITLE_SIZE, FontConst.DIALOG_TITLE_IN_COLOR);
		loadFont(FONT.DIALOG_CONTEXT, FontConst.DIALOG_CONTENT_FONT, FontConst.DIALOG_CONTENT_SIZE, FontConst.DIALOG_CONTENT_IN_COLOR);
		loadFont(FONT.HUD_CONTEXT, FontConst.LEVEL1_FONT_HUD, FontConst.LEVEL1_SIZE_HUD, FontConst.LEVEL1_COLOR_HUD);

		// The 256x256 help image on top, the 2x1 sound sheet below it.
		Texture texture = new Texture(256, 512, TextureOptions.DEFAULT);
		mTRHelp = TextureRegionFactory.createFromAsset(texture, mContext, "CommonResource/help.png", 0, 0);
		// The sheet starts at y = 256, right below the 256-high help image, and is cut into 2
		// columns and 1 row, so each tile is half the sheet's width.
		mTRSound = TextureRegionFactory.createTiledFromAsset(texture, mContext, "CommonResource/buttons/sound.png", 0, 256, 2, 1);
		mEngine.getTextureManager().loadTexture(texture);
	}

	private void loadFont(FONT pFont, String pFile, float pSize, int pColor) {
		// Each font gets its own texture, and both the texture and the font must be loaded into
		// the engine before the font is drawn.
		Texture texture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BaseFont font = BaseFontFactory.createFromAsset(texture, mContext, pFile, pSize, true, pColor,
				CommonConst.RALE_SAMALL_VALUE);
		mEngine.getTextureManager().loadTexture(texture);
		mEngine.getFontManager().loadFont(font);
		// Loading the same key again replaces the earlier font in the map.
		msFont.put(pFont.mKey, font);
	}

	public BaseFont getBaseFontByKey(int pKey) {
		return msFont.get(pKey);
	}
}
