/*
 * Builds the main menu scene: a full-screen background, a title, and play, rank and resume
 * buttons, plus the shared MainMenuButtons. The constructor runs loadScene, which reads the saved
 * resume table first, because initPlayButton picks the resume button's tile from
 * grit.enableResume. Touches are ignored until the first draw has finished, and the isButtonClick
 * latch lets only one button act at a time. Play clears the saved resume flag and starts the game,
 * resume starts the game only when the flag is 1, and rank opens RankScene as a child scene.
 */
package com.nordelio.games.scene;

import android.util.Log;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.MainMenuButtons;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.info.GameResumeInfoTable;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * 初始化界面 <br>
 * 
 * 
 */
public class MainMenuScene extends F2FScene {

	// ***********************************************************
	// Variables
	// ***********************************************************
	private MainMenuButtons mMainMenuButtons;
	// 是否完成首次绘画
	private boolean isFirstDrawFinish = false;

	private Sprite startGame;
	private Sprite spriteRank;
	private AnimatedSprite spriteResume;
	private RankScene myRankScene;

	/**
	 * Filled by loadGameResumeInformation before any button is built; newGame later rewrites it
	 * with enableResume set to 0.
	 */
	private GameResumeInfoTable grit;
	
	/**
	 * Shared by all three buttons: the first ACTION_DOWN sets it, and it is cleared only after the
	 * rank scene opens or after a refused resume, so play and a granted resume leave it set while
	 * the game status changes.
	 */
	private boolean isButtonClick = false;
	
	// ***********************************************************
	// Constructor
	// ***********************************************************
	public MainMenuScene(F2FGameActivity pContext) {
		super(2, pContext);
		loadScene();
	}
	
	// ***********************************************************
	// Utility Functions
	// ***********************************************************
	@Override
	public void loadScene() {
		// Must run before initPlayButton, which reads grit.enableResume; without it grit is still
		// null there.
		loadGameResumeInformation();
		loadResources();
		initBackgroudScene(this);
		initPlayButton(this, 1);
		initMenuSprites(this, 1);
	}

	@Override
	public void onDrawFinsh() {
		// Flipped once and never reset, so every touch that lands before the first draw is
		// dropped.
		if (!isFirstDrawFinish) {
			isFirstDrawFinish = true;
		}
	}

	public MainMenuButtons getMainMenuButtons() {
		return mMainMenuButtons;
	}

	// ***********************************************************
	// Logical
	// ***********************************************************

	/**
	 * 载入此场景上使用的资源和创建子场景对象
	 */
	private void loadResources() {
		// Created once here and reused each time the rank button opens it.
		myRankScene = new RankScene(mContext, mContext.getEngine().getCamera(), this, false);
	}
	
	/**
	 *  @param pScene: 需要初始化的Scene
	 * 
	 * 初始化背景场景
	 */
	private void initBackgroudScene(final Scene pScene) {
		// Background
		TextureRegion textureRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.MAINMENU_BACKGROUND.mKey);
		// Stretched to the full camera size whatever the texture's own size.
		Sprite mSpriteBackground = new Sprite(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT, textureRegion);
		pScene.getBottomLayer().addEntity(mSpriteBackground);
	}

	/**
	 * @param pScene : 需要初始化的Scene
	 * @param pLayerIndex : 图层序号
	 * 
	 * 初始化菜单图标
	 */
	private void initMenuSprites(final Scene pScene, final int pLayerIndex) {
		mMainMenuButtons = new MainMenuButtons(mContext, this, pLayerIndex);
		mMainMenuButtons.setAnimationEnable(false);
		mMainMenuButtons.createButtons();
	}

	/**
	 *  @param pScene : 需要初始化的Scene
	 *  @param pLayerIndex : 图层序号
	 * 
	 * 初始化Play按钮
	 */
	private void initPlayButton(final Scene pScene, final int pLayerIndex) {
		
		TextureRegion TRTitle = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.MAINMENU_TITLE.mKey);
		// Centred horizontally at y = 50 without camera scaling, on the top layer rather than on
		// the button layer.
		Sprite Title = new Sprite((CommonConst.CAMERA_WIDTH - TRTitle
				.getWidth()) * 0.5f,50, TRTitle);
		getTopLayer().addEntity(Title);
		
		TextureRegion startGameRegion = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.MAINMENU_PLAY.mKey);
		// 开始游戏图标
		final float bntPlayWidth = startGameRegion.getWidth()
				* CommonConst.CAMERA_SCALE_WIDTH;
		final float bntPlayHeight = startGameRegion.getHeight()
				* CommonConst.CAMERA_SCALE_HEIGHT;
		// Scaled size is centred, then moved 120 scaled units down; e.g. on a 480 by 800 camera at
		// scale 1 with a 200 by 80 region, x = (480 - 200) / 2 = 140 and y = (800 - 80) / 2 + 120
		// = 480.
		final float bntPlayPX = (CommonConst.CAMERA_WIDTH - bntPlayWidth) / 2;
		final float bntPlayPY = (CommonConst.CAMERA_HEIGHT - bntPlayHeight) / 2 + 120
				* CommonConst.CAMERA_SCALE_HEIGHT;
		startGame = new Sprite(bntPlayPX, bntPlayPY, bntPlayWidth,
				bntPlayHeight, startGameRegion.clone()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (isFirstDrawFinish) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if(!isButtonClick){
							isButtonClick = true;
							newGame();
						}
					}
				}
				// Returns true for every action, so the touch is consumed even when it was
				// ignored.
				return true;
			}
		};
		pScene.getLayer(pLayerIndex).addEntity(startGame);// 加入场景中
		pScene.getLayer(pLayerIndex).registerTouchArea(startGame);// 注册点击

		TextureRegion rankRegion = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.MAINMENU_RANK.mKey);
		// 显示排名图标
		float rankWidth = rankRegion.getWidth();
		float rankHeight = rankRegion.getHeight();
		float fpx = (CommonConst.CAMERA_WIDTH - rankWidth) * 0.5f;
		// Placed 20 units under the play button; unlike the play button its size is not scaled.
		float fpy = bntPlayPY+20+bntPlayHeight;
		spriteRank = new Sprite(fpx, fpy, rankWidth,
				rankHeight, rankRegion.clone()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (isFirstDrawFinish) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if(!isButtonClick){
							isButtonClick = true;
							showRank();
						}
					}
				}
				return true;
			}
		};
		pScene.getLayer(pLayerIndex).addEntity(spriteRank);// 加入场景中
		pScene.getLayer(pLayerIndex).registerTouchArea(spriteRank);// 注册点击
	
		TiledTextureRegion resumeRegion = mContext.mResource
				.getTiledTextureRegionByKey(Resource.TEXTURE.MAINMENU_RESUME.mKey);
		// 是否开启继续游戏图标
		float resumeWidth = resumeRegion.getTileWidth();
		float resumeHeight = resumeRegion.getTileHeight();
		fpx = (CommonConst.CAMERA_WIDTH - resumeWidth) * 0.5f;
		// Stacked another 20 units under the rank button, sized from one tile of the tiled region.
		fpy = fpy+20+rankHeight;
		spriteResume = new AnimatedSprite(fpx, fpy, resumeWidth,	
				resumeHeight, resumeRegion.clone()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (isFirstDrawFinish) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if(!isButtonClick){
							isButtonClick = true;
							resume();
						}
					}
				}
				return true;

			}
		};
		pScene.getLayer(pLayerIndex).addEntity(spriteResume);// 加入场景中
		pScene.getLayer(pLayerIndex).registerTouchArea(spriteResume);// 注册点击
		// 判断是否开启继续游戏效果 
		if(grit.enableResume == 1){
			spriteResume.setCurrentTileIndex(0);
		}else{
			spriteResume.setCurrentTileIndex(1);
		}
	}

	/**
	 * 开始游戏
	 */
	private void startGame() {
		// Goes to the sub-level choice screen when that option is on, otherwise straight into the
		// game.
		if (PortConst.enableSubLevelOption) {
			mContext.setStatus(F2FGameActivity.Status.SUBLEVEL_OPTION);
		} else {
			mContext.setStatus(F2FGameActivity.Status.GAME);
		}
	}
	
	/**
	 * 继续游戏
	 */
	private void resume() {
		// A resumable save plays the click sound and starts the game after a 0.2 s grow and 0.2 s
		// shrink pulse; otherwise the forbidden sound plays, the button fades to 0.6 alpha and
		// back, and the latch is released at once so another button can be pressed.
		if(grit.enableResume == 1){
			mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
			spriteResume.addShapeModifier(new SequenceShapeModifier(
					new IShapeModifier.IShapeModifierListener() {
						@Override
						public void onModifierFinished(
								IModifier<IShape> pModifier, IShape pItem) {
							startGame();
						}
					}, new ScaleModifier(0.2f, 1.0f, 1.2f), new ScaleModifier(
							0.2f, 1.2f, 1.0f)));
		}else{
			mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUTTON_FORBIDDEN);
			spriteResume.addShapeModifier(new SequenceShapeModifier(
					new AlphaModifier(0.2f,1f,0.6f),
					new AlphaModifier(0.2f,0.6f,1f)));
			isButtonClick = false;
		}
	}
	
	/**
	 * 开始新游戏
	 */
	private void newGame() {
		// Clearing and saving the flag first means the menu shows resume as unavailable next time
		// unless the game writes a new snapshot; a failed write is only logged and the game still
		// starts.
		grit.enableResume = 0;
		try{
			grit.write(mContext);
		}catch(Exception e){
			Log.e("write resume date error!", e.toString());
		}
		mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BUTTON_CLICK);
		startGame.addShapeModifier(new SequenceShapeModifier(
				new IShapeModifier.IShapeModifierListener() {
					@Override
					public void onModifierFinished(
							IModifier<IShape> pModifier, IShape pItem) {
						startGame();
					}
				}, new ScaleModifier(0.2f, 1.0f, 1.2f), new ScaleModifier(
						0.2f, 1.2f, 1.0f)));
	}
	
	/**
	 * 显示排名
	 */
	private void showRank() {
		spriteRank.addShapeModifier(new SequenceShapeModifier(
				new IShapeModifier.IShapeModifierListener() {
					@Override
					public void onModifierFinished(
							IModifier<IShape> pModifier, IShape pItem) {
						// The child scene opens only after the 0.8 s pulse ends, and the latch is
						// released only then, so touches during the pulse are ignored.
						setChildScene(myRankScene, false, true, true);
						isButtonClick = false;
					}
				}, new ScaleModifier(0.4f, 1.0f, 1.2f), new ScaleModifier(
						0.4f, 1.2f, 1.0f)));
	
		
	}
	
	/**
	 * 判断是否开启继续游戏效果
	 */
	private void loadGameResumeInformation() {
		// A load failure is only logged; grit then keeps whatever fields were read before the
		// error, so enableResume stays 0 if nothing was read.
		grit = new GameResumeInfoTable();
		try {
			grit.load(mContext);
		} catch (Exception e) {
			Log.e("load resume date error!", e.toString());
		}
	}

	// ***********************************************************
	//按下菜单键调用
	// ***********************************************************

	@Override
	public void onMenuBtn() {
		// Closes any child scene on this menu, such as the rank scene opened by showRank.
		this.clearChildScene();
	}
}
