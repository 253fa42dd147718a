/*
 * Loads the game's textures, fonts, music, sounds and one bitmap from the app's assets into
 * AndEngine and Android objects. Each object is cached in a map keyed by the int key of its enum
 * constant, and scenes fetch it through the get...ByKey methods. Each enum pairs a key with an
 * asset path. The load methods build a texture atlas, place regions on it, hand the atlas to the
 * engine's texture manager and store the regions; the unload methods unload each atlas once and
 * drop its keys. Ready flags let each load group run at most once, and the startLoad methods run
 * loaders on a new thread.
 */
package com.nordelio.games.res;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.base.BaseFontFactory;
import com.nordelio.games.common.base.BaseStrokeFont;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTiledMap;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Resource {
	
	/**
	 * Literal int resource ids grouped like a generated resource class; nothing in this class
	 * reads them, so they exist for callers.
	 */
	public static final class drawable {
		public static final int facebook_icon = 0x7f020004;
	}
	
	public static final class string {
		public static final int str_dilaog_highscore = 0x7f05001f;
		public static final int str_dilaog_passlevel = 0x7f050020;
		public static final int str_dilaog_score = 0x7f050021;
		public static final int str_dilaog_fail = 0x7f050022;
		public static final int exit_game_dialog_no = 0x7f050006;
		public static final int exit_game_dialog_yes = 0x7f050005;
		public static final int exit_game_dialog_content = 0x7f05000f;
		public static final int language = 0x7f050094;
		
		public static final int exit_game_dialog_title = 0x7f050098;
	}

	/**
	 * Single-image textures: mKey is the key in msTextureRegions (or in msTiledTextureRegions for
	 * MAINMENU_RESUME) and mValue is the asset path. Keys only need to be unique within the map
	 * they go into, so GAME_BACKGROUND_1 and TILEDTURE.GAME_MOUSE can both use 200.
	 */
	public enum TEXTURE {
		MAINMENU_BACKGROUND(1,"textures/background/mainmenu_bg.png"),
		MAINMENU_TITLE(2,"textures/titles/title.png"),
		MAINMENU_PLAY(3,"textures/buttons/startgame.png"),
		MAINMENU_RANK(4,"textures/buttons/rank.png"),
		
		MAINMENU_RESUME(5,"textures/buttons/resume.png"),

		// game
		GAME_BACKGROUND_1(200,"textures/gameentity/game_bg_1.png"),
		GAME_BACKGROUND_2(201,"textures/gameentity/game_bg_2.png"),
		GAME_TIMEBAR(202,"textures/gameentity/timebar.png"),
		GAME_TIMEBAR_MASK(203,"textures/gameentity/timebar_mask.png"),
		GAME_SCOREBAR(205,"textures/gameentity/scorebar.png"),
		GAME_LIGHT(206,"textures/gameentity/light.png"),
		GAME_TIMELINE(207,"textures/gameentity/timeline.png"),
		GAME_LEVELUP(208,"textures/gameentity/level_up.png"),
		
		RANK_LOCAL_BG(301,"textures/rankscene/rank_local_bg.png"),
		RANK_GLOBAL_BG(302,"textures/rankscene/rank_global_bg.png"),
		RANK_OUT_BG(303,"textures/rankscene/rank_out_bg.png"),
		
		
		SHARE_FRAME(600,"textures/gameentity/share/sharebg.png"),
		SHARE_CLOSE(601,"textures/gameentity/share/close.png"),
		SHARE_BUTTON(602,"textures/gameentity/share/sharebutton.png");
		
		public final int mKey;
		public final String mValue;
		TEXTURE(final int pKey, final String pValue) {
			this.mKey = pKey;
			this.mValue = pValue;
		}
	}
	
	/**
	 * Sprite sheets cut into tiles and stored in msTiledTextureRegions under mKey; the column and
	 * row counts are given at each createTiledFromAsset call, not here.
	 */
	public enum TILEDTURE {
		GAME_MOUSE(200,"textures/gameentity/roles.png"),
		GAME_BOMB9_9(201,"textures/gameentity/bomb9_9.png"),
		GAME_SAMEBOMB(202,"textures/gameentity/samebomb.png"),
		GAME_CROSS(203,"textures/gameentity/cross.png"),
		GAME_LAIZI(204,"textures/gameentity/laizi.png"),
		GAME_BOMB9_9_EFFECT(205,"textures/gameentity/bomb9_9_effect.png"),
		RANK_BUTTON(301,"textures/rankscene/rank_button.png");
		
		public final int mKey;
		public final String mValue;
		TILEDTURE(final int pKey, final String pValue) {
			this.mKey = pKey;
			this.mValue = pValue;
		}
	}
	/**
	 * mValue is a format pattern with two int placeholders, so String.format(mValue, 1, 3) yields
	 * config/tmx/tmxlevel1_3.tmx.
	 */
	public enum TILEDMAP {
		TILEDMAP(0, "config/tmx/tmxlevel%d_%d.tmx");

		public final int mKey;
		public final String mValue;

		TILEDMAP(final int pKey, final String pValue) {
			this.mKey = pKey;
			this.mValue = pValue;
		}
	}

	/**
	 * loadMusic loads this one track and sets it to loop before any playMusic call.
	 */
	public enum MUSICTURE {
		BACKGROUD_MUSIC(0, "audio/music/backmusic.mp3");

		public final int mKey;
		public final String mValue;

		MUSICTURE(final int pKey, final String pValue) {
			this.mKey = pKey;
			this.mValue = pValue;
		}
	}
	
	/**
	 * Keys are not in declaration order (SOUND_WRONG is 7, SOUND_BOMB is 6), which does not matter
	 * because every lookup goes by mKey alone.
	 */
	public enum SOUNDTURE {
		GAMEOVER_SOUND(1, "audio/sound/gameover.mp3"),
		SOUND_CROSS(2, "audio/sound/cross.mp3"),
		SOUND_LIMITED_TIME(3, "audio/sound/time.mp3"),
		SOUND_CLEAR(4, "audio/sound/clear.mp3"),
		SOUND_SAMEBOMB(5, "audio/sound/samebomb.mp3"),
		SOUND_WRONG(7, "audio/sound/wrongclear.mp3"),
		SOUND_BOMB(6, "audio/sound/bomb.mp3"),
		
		SOUND_BUTTON_CLICK(8,"audio/sound/buttonclick.ogg"),
		SOUND_BUTTON_FORBIDDEN(9,"audio/sound/button_cant.ogg");
		
		public final int mKey;
		public final String mValue;

		SOUNDTURE(final int pKey, final String pValue) {
			this.mKey = pKey;
			this.mValue = pValue;
		}
	}
	
	/**
	 * Font keys carry no asset path, because loadFont takes typeface, size and colour from
	 * FontConst, and XSCORE uses the default bold typeface.
	 */
	public enum FONT {
		XSCORE(0),
		GAME_TITLE_FONT(1),
		RANK_BUTTON_FONT(2);
		
		public final int mKey;
		FONT(final int pKey) {
			this.mKey = pKey;
		}
	}
	
	public enum STROKEFONT{
		MAINMENU_TITLE(0);
		
		public final int mKey;
		STROKEFONT(final int pKey) {
			this.mKey = pKey;
		}
	}
	
	/**
	 * Bitmaps are decoded with Android's BitmapFactory instead of being uploaded as textures;
	 * mValue is opened through the activity's AssetManager.
	 */
	public enum BITMAP {
		FACEBOOK(0,"CommonResource/buttons/facebook.png");
		
		public final int mKey;
		public final String mValue;
		BITMAP(final int pKey,final String pValue) {
			this.mKey = pKey;
			this.mValue = pValue;
		}
	}
	
	public Resource _instance;
	/**
	 * Engine whose texture, font, music and sound managers receive everything loaded here.
	 */
	public Engine _engine;
	/**
	 * Activity passed as the Context to every factory call and used for getAssets in loadBitMap.
	 */
	public F2FGameActivity _context;
	
	/**
	 * Each map is keyed by an enum mKey. A getter returns null for a key whose load has not run or
	 * failed, and throws NullPointerException once releaseResource has set the maps to null.
	 */
	private HashMap<Integer, TextureRegion> msTextureRegions = new HashMap<Integer, TextureRegion>();
	private HashMap<Integer, TextureRegion[]> msArrayTextureRegions = new HashMap<Integer, TextureRegion[]>();
	private HashMap<Integer, TiledTextureRegion> msTiledTextureRegions = new HashMap<Integer, TiledTextureRegion>();
	private HashMap<Integer, TiledTextureRegion[]> msArrayTiledTextureRegions = new HashMap<Integer, TiledTextureRegion[]>();
	private HashMap<Integer, Music> msMusic = new HashMap<Integer, Music>();
	private HashMap<Integer, Sound> msSound = new HashMap<Integer, Sound>();
	private HashMap<Integer, BaseFont> msFont = new HashMap<Integer, BaseFont>();
	private HashMap<Integer, BaseStrokeFont> msStrokeFont = new HashMap<Integer, BaseStrokeFont>();
	private HashMap<Integer, Bitmap> msBitmap = new HashMap<Integer, Bitmap>();
	private HashMap<Integer, Drawable> msDrawable = new HashMap<Integer, Drawable>();
	private HashMap<Integer, TMXTiledMap> msTmxTiledMap = new HashMap<Integer, TMXTiledMap>();
	
	/**
	 * Once-only guards: a load method sets its flag after finishing and returns early while the
	 * flag is true. Nothing in this class sets a flag back to false, so a group removed by
	 * unloadMenuTextures or unloadGameTextures is not reloaded by calling its guarded loader
	 * again.
	 */
	public boolean loadLogoResourceReady = false;
	public boolean loadMainMenuResourceReady = false;
	public boolean loadGameResourceReady = false;
	public boolean loadLoadingResourceReady = false;
	public boolean loadLevelOptionResourceReady = false;
	public boolean loadSubLevelOptionResourceReady = false;
	public boolean loadCommonResourceReady = false;
	/**
	 * Gates the three startLoad...Resource methods; while it is false, as it starts, they do
	 * nothing, whereas startLoad is not gated.
	 */
	public boolean enableReleaseResource = false;
	
	public Resource(Engine engine, F2FGameActivity context) {
		this._engine = engine;
		this._context = context;
	}

	/**
	 * Guarded entry for the menu group; loadMenuTextures itself has no guard, so calling it
	 * directly twice builds new atlases and overwrites the map entries.
	 */
	public void loadMainMenuResource() {
		if(!loadMainMenuResourceReady) {
			loadMenuTextures();
			loadMainMenuResourceReady = true;
		}
	}
	
	public void loadGameResource() {
		if(!loadGameResourceReady) {
			loadGameTextures();
			loadGameResourceReady = true;
		}
	}
	
	/**
	 * Loads the groups not tied to a scene in a fixed order: fonts, stroke fonts, music, sounds,
	 * bitmap. Music, sound and bitmap failures are caught and logged inside their own methods, so
	 * later steps still run and the flag is still set. An exception from loadFont propagates and
	 * leaves the flag false.
	 */
	public void loadCommonResource() {
		if(!loadCommonResourceReady) {
			loadFont();
			loadStrokeFont();
			loadMusic();
			loadSound();
			loadBitMap();
			loadCommonResourceReady=true;
		}
	}
	
	/**
	 * Runs loadCommonResource on a new thread and returns at once; loadCommonResourceReady turns
	 * true only when that thread has finished loading.
	 */
	public void startLoad() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				loadCommonResource();
			}
		}).start();
	}
	
	public void startLoadCommonResource() {
		if(enableReleaseResource) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				loadCommonResource();
			}
		}).start();
		}
	}
	
	
	/**
	 * Only when enableReleaseResource is true, a new thread calls releaseGameResource and then
	 * loadMainMenuResource, in that order.
	 */
	public void startLoadMainMenuResource() {
		if(enableReleaseResource) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				releaseGameResource();
				loadMainMenuResource();
			}
		}).start();
		}
	}
	
	/**
	 * Same pattern for the game group: both release calls run before loadGameResource on the new
	 * thread.
	 */
	public void startLoadGameResource() {
		if(enableReleaseResource) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				releaseMainMenuResource();
				releaseGameResource();
				loadGameResource();
			}
		}).start();
		}
	}

	public void releaseLogoResource() {
	}
	
	public void releaseMainMenuResource() {
	}

	public void releaseGameResource() {
	}

	/**
	 * Drops the references to all eleven maps without unloading textures or releasing audio. Any
	 * getter, play, pause or realse call made afterward throws NullPointerException, so
	 * realseMusic and realseSound have to run before this if the players are to be freed.
	 */
	public void releaseResource() {

		msTextureRegions = null;
		msArrayTextureRegions = null;
		msTiledTextureRegions = null;
		msArrayTiledTextureRegions = null;
		msMusic = null;
		msSound = null;
		msFont = null;
		msStrokeFont = null;
		msBitmap = null;
		msDrawable  = null;
		msTmxTiledMap = null;
		_instance = null;
	}
	
	public BaseFont getBaseFontByKey(int pKey) {
		return msFont.get(pKey);
	}
	
	public BaseStrokeFont getStrokeFontByKey(int pKey) {
		return msStrokeFont.get(pKey);
	}

	public TextureRegion getTextureRegionByKey(int pKey) {
		return msTextureRegions.get(pKey);
	}

	public TiledTextureRegion getTiledTextureRegionByKey(int pKey) {
		return msTiledTextureRegions.get(pKey);
	}

	public TiledTextureRegion[] getArrayTiledTextureRegionByKey(int pKey) {
		return msArrayTiledTextureRegions.get(pKey);
	}

	public TextureRegion[] getArrayTextureRegionByKey(int pKey) {
		return msArrayTextureRegions.get(pKey);
	}
	
	public Bitmap getBitmapByKey(int pKey) {
		return msBitmap.get(pKey);
	}
	
	public Drawable getDrawableByKey(int pKey) {
		return msDrawable.get(pKey);
	}

	public Sound getSoundByKey(int pKey) {
		return msSound.get(pKey);
	}

	public Music getMusicByKey(int pKey) {
		return msMusic.get(pKey);
	}
	
	public TMXTiledMap getTmxTiledMapByKey(int pKey) {
		return msTmxTiledMap.get(pKey);
	}
	
	/**
	 * Builds the menu atlases after the rank scene; the background and title each get their own
	 * atlas with the image at the origin.
	 */
	public void loadMenuTextures() {
		loadRankScene();
		Texture mMainMenuBackground_1_Texture = new Texture(512, 1024, TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.MAINMENU_BACKGROUND.mKey,TextureRegionFactory.createFromAsset(
				mMainMenuBackground_1_Texture, _context,TEXTURE.MAINMENU_BACKGROUND.mValue, 0, 0));

		Texture mGameTitleTexture = new Texture(512, 512, TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.MAINMENU_TITLE.mKey,TextureRegionFactory.createFromAsset(
				mGameTitleTexture, _context, TEXTURE.MAINMENU_TITLE.mValue, 0, 0));
		_engine.getTextureManager().loadTextures(mMainMenuBackground_1_Texture,mGameTitleTexture);

		// One 256x256 atlas holds three images stacked vertically: PLAY at y 0, RANK at y 67, and
		// the RESUME strip at y 126. PLAY must fit in 67 rows and RANK in 59 (126 minus 67), or
		// the images overlap.
		Texture mGamePlayTexture = new Texture(256,256,TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.MAINMENU_PLAY.mKey,TextureRegionFactory.createFromAsset(mGamePlayTexture, _context, TEXTURE.MAINMENU_PLAY.mValue, 0, 0));
		msTextureRegions.put(TEXTURE.MAINMENU_RANK.mKey,TextureRegionFactory.createFromAsset(mGamePlayTexture, _context, TEXTURE.MAINMENU_RANK.mValue, 0, 67));
		
		// 1 column by 2 rows splits RESUME into two frames; it goes into the tiled map even though
		// its key comes from TEXTURE.
		msTiledTextureRegions.put(TEXTURE.MAINMENU_RESUME.mKey,TextureRegionFactory.createTiledFromAsset(mGamePlayTexture, _context, TEXTURE.MAINMENU_RESUME.mValue, 0, 126, 1, 2));
		_engine.getTextureManager().loadTextures(mMainMenuBackground_1_Texture,mGamePlayTexture);
	}
	
	/**
	 * PLAY, RANK and RESUME share one atlas, so the texture is unloaded once through PLAY's region
	 * and the other two keys are only removed. This needs loadMenuTextures to have run, since a
	 * missing key makes get return null and getTexture throw.
	 */
	public void unloadMenuTextures() {
		BufferObjectManager.getActiveInstance().clear();
		// Rank textures belong to both the menu and game groups; this removes the rank keys, so
		// they must be loaded again before the other group's unload runs.
		unloadRankScene();
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.MAINMENU_BACKGROUND.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.MAINMENU_BACKGROUND.mKey);
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.MAINMENU_TITLE.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.MAINMENU_TITLE.mKey);
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.MAINMENU_PLAY.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.MAINMENU_PLAY.mKey);
		msTextureRegions.remove(TEXTURE.MAINMENU_RANK.mKey);
		
		msTiledTextureRegions.remove(TEXTURE.MAINMENU_RESUME.mKey);
		// Only asks the JVM to collect the dropped regions; no texture is unloaded by this call.
		System.gc();
	}
	/**
	 * Mirrors loadGameTextures: it unloads the rank scene, the share atlas, the eight single-image
	 * game atlases and the six tile sheets. Apart from the share atlas, each image has its own
	 * atlas, so every key gets its own unloadTexture call.
	 */
	public void unloadGameTextures()
	{
		BufferObjectManager.getActiveInstance().clear();
		unloadRankScene();
		unloadShare();
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.GAME_BACKGROUND_1.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.GAME_BACKGROUND_1.mKey);
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.GAME_BACKGROUND_2.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.GAME_BACKGROUND_2.mKey);
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.GAME_LEVELUP.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.GAME_LEVELUP.mKey);
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.GAME_LIGHT.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.GAME_LIGHT.mKey);
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.GAME_SCOREBAR.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.GAME_SCOREBAR.mKey);
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.GAME_TIMEBAR.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.GAME_TIMEBAR.mKey);
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.GAME_TIMEBAR_MASK.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.GAME_TIMEBAR_MASK.mKey);
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.GAME_TIMELINE.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.GAME_TIMELINE.mKey);
		// The loop unloads and removes one atlas per constant; if a constant is absent from the
		// map, the NullPointerException stops the loop and leaves later sheets loaded.
		for(TILEDTURE tiled : new TILEDTURE[]{TILEDTURE.GAME_MOUSE, TILEDTURE.GAME_BOMB9_9, TILEDTURE.GAME_CROSS,
				TILEDTURE.GAME_LAIZI, TILEDTURE.GAME_BOMB9_9_EFFECT, TILEDTURE.GAME_SAMEBOMB}) {
			_engine.getTextureManager().unloadTexture(msTiledTextureRegions.get(tiled.mKey).getTexture());
			msTiledTextureRegions.remove(tiled.mKey);
		}
		System.gc();
	}
	
	/**
	 * Packs the share dialog onto one 512x1024 atlas: the frame at the origin, and the close and
	 * share buttons side by side at y 601. The frame must end above row 601, and the close image
	 * must fit in the 100 columns before the share button.
	 */
	private void loadShare() {
		Texture mGameShare = new Texture(512,1024,TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.SHARE_FRAME.mKey, TextureRegionFactory.createFromAsset(mGameShare, _context, TEXTURE.SHARE_FRAME.mValue, 0, 0));
		msTextureRegions.put(TEXTURE.SHARE_CLOSE.mKey, TextureRegionFactory.createFromAsset(mGameShare, _context, TEXTURE.SHARE_CLOSE.mValue, 0, 601));
		msTextureRegions.put(TEXTURE.SHARE_BUTTON.mKey, TextureRegionFactory.createFromAsset(mGameShare, _context, TEXTURE.SHARE_BUTTON.mValue, 100, 601));
		_engine.getTextureManager().loadTextures(mGameShare);
	}
	
	/**
	 * All three share images sit on one atlas, so it is unloaded once via SHARE_FRAME and the
	 * other two keys are only removed.
	 */
	private void unloadShare() {
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.SHARE_FRAME.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.SHARE_FRAME.mKey);
		msTextureRegions.remove(TEXTURE.SHARE_CLOSE.mKey);
		msTextureRegions.remove(TEXTURE.SHARE_BUTTON.mKey);
	}

	/**
	 * Loads the rank scene and share dialog first, then puts each game image on its own
	 * power-of-two atlas. Each atlas is uploaded right after its region is made.
	 */
	public void loadGameTextures() {
		loadRankScene();
		loadShare();
		Texture mGameBG1Texture = new Texture(512,1024,TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.GAME_BACKGROUND_1.mKey, TextureRegionFactory.createFromAsset(mGameBG1Texture, _context, TEXTURE.GAME_BACKGROUND_1.mValue, 0, 0));
		_engine.getTextureManager().loadTextures(mGameBG1Texture);

		Texture mGameBG2Texture = new Texture(512,1024,TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.GAME_BACKGROUND_2.mKey, TextureRegionFactory.createFromAsset(mGameBG2Texture, _context, TEXTURE.GAME_BACKGROUND_2.mValue, 0, 0));
		_engine.getTextureManager().loadTextures(mGameBG2Texture);
		
		Texture mScoreBarTexture = new Texture(512,128,TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.GAME_SCOREBAR.mKey, TextureRegionFactory.createFromAsset(mScoreBarTexture, _context, TEXTURE.GAME_SCOREBAR.mValue, 0, 0));
		_engine.getTextureManager().loadTextures(mScoreBarTexture);
		
		Texture mLightTexture = new Texture(128,1024,TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.GAME_LIGHT.mKey, TextureRegionFactory.createFromAsset(mLightTexture, _context, TEXTURE.GAME_LIGHT.mValue, 0, 0));
		_engine.getTextureManager().loadTextures(mLightTexture);
		
		Texture mTimebar_MaskTexture = new Texture(512,128,TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.GAME_TIMEBAR_MASK.mKey, TextureRegionFactory.createFromAsset(mTimebar_MaskTexture, _context, TEXTURE.GAME_TIMEBAR_MASK.mValue, 0, 0));
		_engine.getTextureManager().loadTextures(mTimebar_MaskTexture);
		
		Texture mTimebarLineTexture = new Texture(512,64,TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.GAME_TIMELINE.mKey, TextureRegionFactory.createFromAsset(mTimebarLineTexture, _context, TEXTURE.GAME_TIMELINE.mValue, 0, 0));
		_engine.getTextureManager().loadTextures(mTimebarLineTexture);
		
		Texture mLevelUpTexture = new Texture(512,128,TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.GAME_LEVELUP.mKey, TextureRegionFactory.createFromAsset(mLevelUpTexture, _context, TEXTURE.GAME_LEVELUP.mValue, 0, 0));
		_engine.getTextureManager().loadTextures(mLevelUpTexture);
		
		Texture mTimeBarTexture = new Texture(512,128,TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.GAME_TIMEBAR.mKey, TextureRegionFactory.createFromAsset(mTimeBarTexture, _context, TEXTURE.GAME_TIMEBAR.mValue, 0, 0));
		_engine.getTextureManager().loadTextures(mTimeBarTexture);
		
		//mouse
		Texture mMouseTexture = new Texture(512,256,TextureOptions.DEFAULT);
		// Sheets are cut by columns and rows, and each frame is the image size divided by these
		// counts. The mouse sheet gives 6 by 3 = 18 frames, bomb and cross 5 by 4 = 20, laizi 3 by
		// 3 = 9, the bomb effect 11 by 2 = 22 and samebomb 5 by 5 = 25.
		msTiledTextureRegions.put(TILEDTURE.GAME_MOUSE.mKey, TextureRegionFactory.createTiledFromAsset(mMouseTexture, _context, TILEDTURE.GAME_MOUSE.mValue, 0, 0, 6, 3));
		_engine.getTextureManager().loadTextures(mMouseTexture);
		
		Texture mBomb9_9Texture = new Texture(1024,512,TextureOptions.DEFAULT);
		msTiledTextureRegions.put(TILEDTURE.GAME_BOMB9_9.mKey, TextureRegionFactory.createTiledFromAsset(mBomb9_9Texture, _context, TILEDTURE.GAME_BOMB9_9.mValue, 0, 0, 5, 4));
		_engine.getTextureManager().loadTextures(mBomb9_9Texture);
		
		Texture mCrossTexture = new Texture(1024,512,TextureOptions.DEFAULT);
		msTiledTextureRegions.put(TILEDTURE.GAME_CROSS.mKey, TextureRegionFactory.createTiledFromAsset(mCrossTexture, _context, TILEDTURE.GAME_CROSS.mValue, 0, 0, 5, 4));
		_engine.getTextureManager().loadTextures(mCrossTexture);
		
		Texture mLaiziTexture = new Texture(256,256,TextureOptions.DEFAULT);
		msTiledTextureRegions.put(TILEDTURE.GAME_LAIZI.mKey, TextureRegionFactory.createTiledFromAsset(mLaiziTexture, _context, TILEDTURE.GAME_LAIZI.mValue, 0, 0, 3, 3));
		_engine.getTextureManager().loadTextures(mLaiziTexture);
		
		Texture mBomb9_9_EffectTexture = new Texture(1024,256,TextureOptions.DEFAULT);
		msTiledTextureRegions.put(TILEDTURE.GAME_BOMB9_9_EFFECT.mKey, TextureRegionFactory.createTiledFromAsset(mBomb9_9_EffectTexture, _context, TILEDTURE.GAME_BOMB9_9_EFFECT.mValue, 0, 0, 11, 2));
		_engine.getTextureManager().loadTextures(mBomb9_9_EffectTexture);
		
		Texture mSamebombTexture = new Texture(1024,512,TextureOptions.DEFAULT);
		msTiledTextureRegions.put(TILEDTURE.GAME_SAMEBOMB.mKey, TextureRegionFactory.createTiledFromAsset(mSamebombTexture, _context, TILEDTURE.GAME_SAMEBOMB.mValue, 0, 0, 5, 5));
		_engine.getTextureManager().loadTextures(mSamebombTexture);
	}
	
	/**
	 * Three rank backgrounds, each on its own 512x1024 atlas, plus a 2-column, 1-row button sheet
	 * giving two frames; both scene loaders call this.
	 */
	public void loadRankScene()
	{
		Texture mRank_out_BGTexture = new Texture(512,1024,TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.RANK_OUT_BG.mKey, TextureRegionFactory.createFromAsset(mRank_out_BGTexture, _context, TEXTURE.RANK_OUT_BG.mValue, 0, 0));
		_engine.getTextureManager().loadTextures(mRank_out_BGTexture);

		Texture mRank_Local_BGTexture = new Texture(512,1024,TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.RANK_LOCAL_BG.mKey, TextureRegionFactory.createFromAsset(mRank_Local_BGTexture, _context, TEXTURE.RANK_LOCAL_BG.mValue, 0, 0));
		_engine.getTextureManager().loadTextures(mRank_Local_BGTexture);
		
		Texture mRank_Global_BGTexture = new Texture(512,1024,TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.RANK_GLOBAL_BG.mKey, TextureRegionFactory.createFromAsset(mRank_Global_BGTexture, _context, TEXTURE.RANK_GLOBAL_BG.mValue, 0, 0));
		_engine.getTextureManager().loadTextures(mRank_Global_BGTexture);
		
		Texture mRank_ButtonTexture = new Texture(512,128,TextureOptions.DEFAULT);
		msTiledTextureRegions.put(TILEDTURE.RANK_BUTTON.mKey, TextureRegionFactory.createTiledFromAsset(mRank_ButtonTexture, _context, TILEDTURE.RANK_BUTTON.mValue, 0, 0, 2, 1));
		_engine.getTextureManager().loadTextures(mRank_ButtonTexture);
		
	}
	
	/**
	 * Each rank image has its own texture, so all four need their own unloadTexture call. This
	 * throws NullPointerException if loadRankScene has not run since the last unload.
	 */
	public void unloadRankScene()
	{
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.RANK_GLOBAL_BG.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.RANK_GLOBAL_BG.mKey);
		
		_engine.getTextureManager().unloadTexture(msTiledTextureRegions.get(TILEDTURE.RANK_BUTTON.mKey).getTexture());
		msTiledTextureRegions.remove(TILEDTURE.RANK_BUTTON.mKey);
		
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.RANK_LOCAL_BG.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.RANK_LOCAL_BG.mKey);
		
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.RANK_OUT_BG.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.RANK_OUT_BG.mKey);
		System.gc();
	}
	
	public void loadTmxTiledMap() {
	}

	/**
	 * 加载音乐
	 */
	public void loadMusic() {
		try {
			// If the factory throws, the exception is logged and the key is never stored;
			// playMusic and pauseMusic then skip the track through their null checks.
			msMusic.put(MUSICTURE.BACKGROUD_MUSIC.mKey,MusicFactory.createMusicFromAsset(_engine.getMusicManager(),_context, MUSICTURE.BACKGROUD_MUSIC.mValue));
			msMusic.get(MUSICTURE.BACKGROUD_MUSIC.mKey).setLooping(true);
		} catch (Exception e) {
			Log.e("Resource",e.toString());
		}
	}

	public void loadSound() {
		// All puts share one try, so the first failure stops the rest. If SOUND_CROSS, the fourth
		// put, failed, only GAMEOVER, CLEAR and BOMB would be stored, and playSound would silently
		// skip the others.
		try {
			msSound.put(SOUNDTURE.GAMEOVER_SOUND.mKey,SoundFactory.createSoundFromAsset(_engine.getSoundManager(),_context, Resource.SOUNDTURE.GAMEOVER_SOUND.mValue));
			msSound.put(SOUNDTURE.SOUND_CLEAR.mKey,SoundFactory.createSoundFromAsset(_engine.getSoundManager(),_context, Resource.SOUNDTURE.SOUND_CLEAR.mValue));
			msSound.put(SOUNDTURE.SOUND_BOMB.mKey,SoundFactory.createSoundFromAsset(_engine.getSoundManager(),_context, Resource.SOUNDTURE.SOUND_BOMB.mValue));
			msSound.put(SOUNDTURE.SOUND_CROSS.mKey,SoundFactory.createSoundFromAsset(_engine.getSoundManager(),_context, Resource.SOUNDTURE.SOUND_CROSS.mValue));
			msSound.put(SOUNDTURE.SOUND_LIMITED_TIME.mKey,SoundFactory.createSoundFromAsset(_engine.getSoundManager(),_context, Resource.SOUNDTURE.SOUND_LIMITED_TIME.mValue));
			msSound.put(SOUNDTURE.SOUND_SAMEBOMB.mKey,SoundFactory.createSoundFromAsset(_engine.getSoundManager(),_context, Resource.SOUNDTURE.SOUND_SAMEBOMB.mValue));
			msSound.put(SOUNDTURE.SOUND_WRONG.mKey,SoundFactory.createSoundFromAsset(_engine.getSoundManager(),_context, Resource.SOUNDTURE.SOUND_WRONG.mValue));
			msSound.put(SOUNDTURE.SOUND_BUTTON_CLICK.mKey,SoundFactory.createSoundFromAsset(_engine.getSoundManager(),_context, Resource.SOUNDTURE.SOUND_BUTTON_CLICK.mValue));
			msSound.put(SOUNDTURE.SOUND_BUTTON_FORBIDDEN.mKey,SoundFactory.createSoundFromAsset(_engine.getSoundManager(),_context, Resource.SOUNDTURE.SOUND_BUTTON_FORBIDDEN.mValue));
		} catch (Exception e) {
			Log.e("Resource",e.toString());
		}
	}
	
	public void loadBitMap() {
		// Try-with-resources closes the asset stream whether or not decoding succeeds. A failed
		// open is logged and stores nothing, while decodeStream returning null for undecodable
		// data stores null under the key.
		try (InputStream facebook = _context.getAssets().open(BITMAP.FACEBOOK.mValue)) {
			msBitmap.put(BITMAP.FACEBOOK.mKey,BitmapFactory.decodeStream(facebook));
		
		} catch (IOException e) {
			Log.e("Resource",e.toString());
		}
	}

	public void loadFont() {
		BaseFontFactory.setAssetBasePath("fonts/");
		
		// The title and rank fonts come from asset typefaces via BaseFontFactory; all three fonts
		// use bilinear, premultiplied-alpha textures.
		Texture mFontTextureTitle = new Texture(512, 512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BaseFont mFontTitle = BaseFontFactory.createFromAsset(mFontTextureTitle, _context,
				FontConst.GAMETITLE_FONT_TYPE,
				FontConst.GAMETITLE_FONT_SIZE,
				true,
				FontConst.GAMETITLE_FONT_COLOR,
				CommonConst.RALE_SAMALL_VALUE);
		msFont.put(FONT.GAME_TITLE_FONT.mKey, mFontTitle);
		
		Texture mFontTextureRankButton = new Texture(1024, 512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BaseFont mFontRankButton = BaseFontFactory.createFromAsset(mFontTextureRankButton, _context,
				FontConst.RANK_FONT_TYPE,
				FontConst.RANK_FONT_SIZE,
				true,
				FontConst.RANK_FONT_COLOR,
				CommonConst.RALE_SAMALL_VALUE);
		msFont.put(FONT.RANK_BUTTON_FONT.mKey, mFontRankButton);
		
		// 加载游戏积分字体
		Texture mFontTextureScoreHint = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		BaseFont mFontScoreHint = new BaseFont(mFontTextureScoreHint,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD),
				FontConst.SIZE_X_SCORE_HINT,
				true,
				FontConst.COLOR_X_SCORE_HINT,
				CommonConst.RALE_SAMALL_VALUE);
		msFont.put(FONT.XSCORE.mKey, mFontScoreHint);
		
		// Textures go to the texture manager before the fonts go to the font manager, three of
		// each in a single call.
		_engine.getTextureManager().loadTextures(mFontTextureScoreHint,mFontTextureTitle,mFontTextureRankButton);
		_engine.getFontManager().loadFonts(mFontScoreHint,mFontTitle,mFontRankButton);
		
	}
	
	public void loadStrokeFont() {
		BaseFontFactory.setAssetBasePath("fonts/");
	}

	public void playMusic(MUSICTURE pMusicType) {
		// Plays only when the track loaded, is not already playing and
		// Const.ENABLE_BACKGROUND_MUSIC is set. Looping is turned back on because pauseMusic turns
		// it off.
		if (msMusic.get(pMusicType.mKey) != null && !msMusic.get(pMusicType.mKey).isPlaying() && Const.ENABLE_BACKGROUND_MUSIC) 
		{
			msMusic.get(pMusicType.mKey).setLooping(true);
			msMusic.get(pMusicType.mKey).play();
		}
	}

	public void pauseMusic(MUSICTURE pMusicType) {
		// Pausing then seeking to 0 makes the next playMusic start the track from the beginning
		// instead of resuming. Nothing happens if the track is not playing.
		if (msMusic.get(pMusicType.mKey) != null && msMusic.get(pMusicType.mKey).isPlaying()) {
			msMusic.get(pMusicType.mKey).setLooping(false);
			msMusic.get(pMusicType.mKey).pause();
			msMusic.get(pMusicType.mKey).seekTo(0);
		}
	}

	/**
	 * Stops and releases every loaded track, but the entries stay in msMusic, so playMusic must
	 * not be called on them afterward.
	 */
	public void realseMusic() {
		Iterator<Map.Entry<Integer, Music>> iter = msMusic.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, Music> entry = iter.next();
			entry.getValue().stop();
			entry.getValue().release();
		}
	}

	/**
	 * Same as realseMusic for every loaded sound; the released entries remain in msSound.
	 */
	public void realseSound() {
		Iterator<Map.Entry<Integer, Sound>> iter = msSound.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, Sound> entry = iter.next();
			entry.getValue().stop();
			entry.getValue().release();
		}
	}

	public void playSound(SOUNDTURE pSoundType) {
		// Sound effects are gated by CommonConst.GAME_MUSIC_ON, a different flag from the one
		// playMusic checks; a missing key is ignored.
		if (msSound.get(pSoundType.mKey) != null && CommonConst.GAME_MUSIC_ON) {
			msSound.get(pSoundType.mKey).play();
		}
	}

	public void pauseSound(SOUNDTURE pSoundType) {
		// Uses the same gate as playSound, so while the flag is off a sound that is still playing
		// is not paused here either.
		if (msSound.get(pSoundType.mKey) != null && CommonConst.GAME_MUSIC_ON) {
			msSound.get(pSoundType.mKey).pause();
		}
	}
}
