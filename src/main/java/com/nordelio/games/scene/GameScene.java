/*
 * Runs a timed match-three board: a grid of mouse entities that the player swaps by swiping, where
 * runs of three or more are cleared for score and extra time. A per-frame update handler drives
 * play in a fixed order: countdown, idle animation, falling, refilling, match detection, clearing,
 * dead-board reshuffle and hint. The board-changing steps wait on checkStatus until no occupied
 * cell is flagged busy in mStatus. Swaps, falls and removals are animated with shape modifiers
 * whose finish listeners find the sprite's cell again and clear its busy flag. Score drives level
 * progression from Const.levelInfo, and the board, score, level and time can be saved to and
 * restored from a GameResumeInfoTable.
 */
package com.nordelio.games.scene;

import android.util.Log;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.GoogleAnalyticsUtils;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.ContextMenuScene;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.scene.dialog.ImageDialog;
import com.nordelio.games.entity.MouseEntity;
import com.nordelio.games.entity.ShareEntity;
import com.nordelio.games.info.GameResumeInfoTable;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;

import java.util.ArrayList;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier.IShapeModifierListener;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ease.EaseElasticIn;
import org.anddev.andengine.entity.shape.modifier.ease.EaseElasticOut;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.AnimatedSprite.IAnimationListener;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.modifier.IModifier;

public class GameScene extends F2FScene
{
	/**
	 * Created on first use by showContextMenu and reused after that.
	 */
	private ContextMenuScene mContextMenuScene;

	/**
	 * Cells of the player's last swap, kept so doCheckTheSame can swap them back when the swap
	 * makes no match.
	 */
	private int mFirstColumn, mFirstRow; 
	private int mSecondColumn, mSecondRow;
	
	/**
	 * Top-left screen coordinate of each cell, indexed [row][column][0 for x, 1 for y]. It is
	 * filled by initializePosition and is the rest position that resetStatus snaps sprites back
	 * to.
	 */
	private float[][][] mPosition = new float[Const.MAP_HEIGHT][Const.MAP_WIDTH][2];
	/**
	 * Top-left corner of the board; showBomb9_9 also uses it to centre blasts on a cell.
	 */
	private float mStartX = 0;
	private float mStartY = 0;
	/**
	 * Busy flag per cell: 1 while a swap, fall, drop-in, cross beam or removal animation runs
	 * there, 0 when idle. checkStatus reads it to hold back the board logic until those animations
	 * finish.
	 */
	private int[][] mStatus = new int[Const.MAP_HEIGHT][Const.MAP_WIDTH];
	/**
	 * Entity in each cell, or null when empty. A removed entity goes to removedMySpriteList and
	 * its cell stays null until doMoveDown or doFillDown fills it.
	 */
	private MouseEntity[][] mSpriteMouses = new MouseEntity[Const.MAP_HEIGHT][Const.MAP_WIDTH];
	private TiledTextureRegion mTRMouse;
	
	/**
	 * Layer_Role is handed to each MouseEntity; Layer_Top receives the cross beams and the score
	 * popups.
	 */
	private int Layer_Role = 3, Layer_Top = 4;
	private ChangeableText mTextScore;
	public boolean isGameOver = false;
	/**
	 * Seconds left on the clock, capped at 40, which is also the full-bar value passed to
	 * updateProgress.
	 */
	private float remainTime = 0;
	private long gameupdateTime;
	private float levelAddTime = 0;
	public boolean isTimeLimitedPlaying = false; 
	/**
	 * Stays true until updateRemainTime first runs and sets the clock to 40. A resumed game sets
	 * it false so the saved time is kept.
	 */
	private boolean isRemainTimeFirst = true;
	/**
	 * Set whenever the board changes (createMouse, doChange). doCheckTheSame scans only while it
	 * is true and clears it afterwards.
	 */
	private boolean isNeedCheckClear = true;
	/**
	 * Set by the first touch-down. Before that, getScore returns 0, so runs already on the
	 * starting board score nothing.
	 */
	private boolean isFirstTouch = false;
	/**
	 * Set by the first scoring clear; updateRemainTime does not count down until then.
	 */
	private boolean isFirstClear = false;
	
	private int mScore = 0;
	private int level = 0,subLevel = 0,insideIndex = 0;
	public boolean isFirstPlayGame = true;
	private int[] mStarLevel = new int[CommonConst.STAR_NUM];
	/**
	 * Lets checkBackToUpScene run from the update handler after game over. It is cleared once the
	 * scene has been left, so the switch is not repeated.
	 */
	public boolean isUpdate = true;
	/**
	 * Request to leave the scene, set by replayGame and onMenuBtn and carried out by
	 * checkBackToUpScene.
	 */
	private boolean mMenuBackToUp = false; 
	private boolean isReplay = false;
	
	private float progressPX,progressPY;
	private Sprite mScoreBar, mTimeProgress,mSpriteTimeBar,mTimebarMask;
	private Sprite mLevelUpText;
	private float mTime_Width,mTime_Height;
	
	private Font mFontScoreHint,mFontHud;

	/**
	 * Milliseconds without a clear before the hint pulses (10 s).
	 */
	private int mTipLimitTime = 10000;
	private long mTipClearTime;
	/**
	 * Milliseconds between picks of which mouse type animates in updateMouse (3 s).
	 */
	private int updatePlayLimitTime = 3000;
	/**
	 * Reward status chosen from the size of a clear; it is set back to NORMAL once granted.
	 */
	private Const.STATUS clearStatus = Const.STATUS.NORMAL;
	/**
	 * Number of cells flagged in the last doCheckTheSame scan; doClearTheSame consumes it and
	 * resets it.
	 */
	private int clearNum;
	/**
	 * When the time ratio falls below this (30% of full), the time-bar mask starts blinking.
	 */
	private float LIMIT_PERCENT = 0.3f;
	private boolean isInLimitTime = false;
	/**
	 * Pool of 20 floating "+score" texts; an entry is free while it is hidden.
	 */
	private ChangeableText[] mGetScoreList = new ChangeableText[20];
	
	/**
	 * Pools of 10 beam pairs for the cross effect: lightA spans a row and lightB a column. A pair
	 * is free when both sprites are hidden.
	 */
	private Sprite[] lightA = new Sprite[10],lightB = new Sprite[10];
	private int  MOUSE_COUNT = 6,gameLevel = 0;
	/**
	 * Cumulative bounds on a 0..999 roll that getRandomStatue uses to give a new mouse its status.
	 * They are rebuilt from Const.levelInfo for the current level.
	 */
	private int[] STATUE_PERCENT = new int[6];
	private boolean isClearBomb = false;
	/**
	 * While true the play steps in the update handler are skipped; the listener of showLevelUp's
	 * banner clears it.
	 */
	private boolean isLevelUp = false;
	/**
	 * Scratch lists filled by clearSame and checkThereSame. Each holds the origin cell plus the
	 * run found below it (down) or to its right.
	 */
	private ArrayList<F2FVector> sameDownArrayList = new ArrayList<F2FVector>();
	private ArrayList<F2FVector> sameRightArrayList = new ArrayList<F2FVector>();
	/**
	 * True from a player swap until the next match scan. It blocks further swipes and tells
	 * doCheckTheSame to undo a swap that made no match.
	 */
	private boolean beDoChange = false;
	/**
	 * Set when new mice were added, so checkNOClear tests once for a board with no possible move.
	 */
	private boolean hadNew = false;
	/**
	 * Three [row, column] pairs written by checkNoClearByIndex and pulsed by doCheckTipClear.
	 */
	private int[][] TipOFClear = new int[3][2];
	/**
	 * Recycled entities: removed mice wait here until createMouse reuses them instead of building
	 * new ones.
	 */
	private ArrayList<MouseEntity> removedMySpriteList = new ArrayList<MouseEntity>();
	
	/**
	 * Set by the child-scene button callbacks; the next ACTION_MOVE on this scene is swallowed and
	 * the flag is cleared.
	 */
	private boolean isChildSceneClick = false;
	/**
	 * Cell under the last touch-down, or null if the finger was not on a visible mouse.
	 */
	private F2FVector mOriginalVector = null;
	public boolean isChildSceneClick()
	{
		return isChildSceneClick;
	}
	
	@Override
	public void setChildSceneClick(boolean isChildSceneClick)
	{
		this.isChildSceneClick = isChildSceneClick;
	}
	
	/**
	 * Pool of 10 animated blast effects, each four tiles square; an entry is free while it is
	 * hidden.
	 */
	private AnimatedSprite[] bomb9_9 = new AnimatedSprite[10];
	/**
	 * Target cell of the current swipe, computed by processSceneTouchEvent.
	 */
	private int mRow = -1,mColumn = -1;
	
	/**
	 * Down point as [x, y, state]. State 1 means recorded and not yet handled, 2 means being
	 * handled, 0 means done.
	 */
	float[] sceneTouchdata_down = new float[3];
	/**
	 * Move point in the same [x, y, state] layout; it is recorded only after the finger leaves a
	 * 10-pixel (scaled) dead zone.
	 */
	float[] sceneTouchdata_move = new float[3];
	/**
	 * True after a swipe has been acted on, until ACTION_UP, so one gesture yields at most one
	 * swap.
	 */
	private boolean haveMoved = false;
	/**
	 * Minimum travel on the dominant axis, before screen scaling, for processSceneTouchEvent to
	 * accept a swipe direction.
	 */
	private float ERROR_VALUE_X = 5f;
	private float ERROR_VALUE_Y = 3f;
	
	public enum ChildSceneStatus{
		UNDIFINE,
		GAME_HELP_DIALOG,
		GAME_START_DIALOG,
		
		GAME_OVER_FAIL,
		GAME_OVER_OK,
		GAME_NEXLLEVEL,
		GAME_PASSALLLEVEL,
		GAME_PASSALLLEVEL_LITE,
	}
	/**
	 * Which child dialog is showing; the text-dialog callbacks switch on it.
	 */
	private ChildSceneStatus mChildStatus = ChildSceneStatus.UNDIFINE;
	
	/**
	 * Resume record. It is loaded in initializeMouse and rewritten when the player leaves or the
	 * game ends.
	 */
	private GameResumeInfoTable grit = null;
	/**
	 * Touch input is ignored until onDrawFinsh sets this after the first frame has been drawn.
	 */
	private boolean isFirstDrawFinish = false;
	
	public GameScene(F2FGameActivity pContext)
	{
		super(5,pContext);
		
		this.enableSceneTouch();
		this.setOnSceneTouchListener(this);
		
		// These indices are the keys saveGameInfo later uses to record score, stars and unlocks.
		level = mContext.getMGameInfo().getMLevelIndex();
		subLevel = mContext.getMGameInfo().getMSubLevelIndex();
		insideIndex = mContext.getMGameInfo().getMInsideIndex();
		
		// loadResources must come before startGame, because the HUD and score popups are built
		// from the fonts it loads.
		loadResources();
		loadScene();
		startGame();
		
	}
		
	public void loadHelpPreferences()
	{
		// The global help flag is one-shot: the first call reads true, turns it off and persists
		// it through setGameInfo, so later games skip the help.
		isFirstPlayGame = CommonConst.GAME_HELP_SHOW;
		if(isFirstPlayGame)
			CommonConst.GAME_HELP_SHOW= false;
		mContext.setGameInfo();
	}
	
	private void startGame()
	{
		// The order matters. initializeGameInfo builds the score text and time bar that a resumed
		// initializeMouse writes into. initializePosition sets the tile size and cell positions
		// that initializeMouse and initializeEntity rely on.
		initializeBackGroud();
		initializeGameInfo();
		initializePosition();
		initializeMouse();
		initializeEntity();
		
		mContext.getEngine().enableVibrator(mContext);
		// Starts the hint clock, so the first hint can appear 10 s into the game.
		mTipClearTime = System.currentTimeMillis();
		// Steps that start animations set busy flags. In a frame where doMoveDown starts a fall,
		// the later steps see checkStatus false and wait, and a swap is judged only after its 0.2
		// s animation ends.
		this.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				if(!isGameOver)
				{
					if(!isLevelUp)
					{
						updateRemainTime();
						updateMouse();
						doMoveDown();
						doFillDown();
						doCheckTheSame();
						doClearTheSame();
						checkNOClear();
						doCheckTipClear();
					}
				}else{
					// After game over the handler only watches for a pending request to leave the
					// scene.
					if(isUpdate)
						checkBackToUpScene();
				}
			}
			@Override
			public void reset() { }
		});
	}
	
	private void doCheckTipClear() {
		// mTipClearTime is reset on every removal as well as here. The hint therefore appears
		// after 10 s without a clear and repeats every 10 s.
		if(System.currentTimeMillis() - mTipClearTime > mTipLimitTime)
		{
			mTipClearTime = System.currentTimeMillis();
			// Each hinted cell is pulsed only if it still holds a mouse. Until checkNoClearByIndex
			// has found a move, all three pairs point at cell (0, 0).
			if(mSpriteMouses[TipOFClear[0][0]][TipOFClear[0][1]] != null)
				showTip(mSpriteMouses[TipOFClear[0][0]][TipOFClear[0][1]].pigSprite);
			if(mSpriteMouses[TipOFClear[1][0]][TipOFClear[1][1]] != null)
				showTip(mSpriteMouses[TipOFClear[1][0]][TipOFClear[1][1]].pigSprite);
			if(mSpriteMouses[TipOFClear[2][0]][TipOFClear[2][1]] != null)
				showTip(mSpriteMouses[TipOFClear[2][0]][TipOFClear[2][1]].pigSprite);
		}
	}

	private void showTip(AnimatedSprite shape) {
		// Scales from 1 to 1.3 and back in 0.3 s each way, three times, for about 1.8 s in all.
		shape.addShapeModifier(new LoopShapeModifier(3,new SequenceShapeModifier(
				new ScaleModifier(0.3f,1f, 1.3f),new ScaleModifier(0.3f,1.3f,1f))));
	}

	private void updateMouse() {
		for(int i = 0;i < Const.MAP_HEIGHT; ++ i)
		{
			for(int j = 0;j < Const.MAP_WIDTH; ++ j)
			{
				if(mSpriteMouses[i][j] != null)
					mSpriteMouses[i][j].updatePostion();
			}
		}
		// Every 3 s one random type is picked. Entities of that type get IsPlaying true and the
		// rest false, then each replays its current status animation with that setting.
		if(System.currentTimeMillis() - updatePlayTime > updatePlayLimitTime)
		{
			updatePlayTime = System.currentTimeMillis();
			int type = getRandomType();
			
			for(int i = 0;i < Const.MAP_HEIGHT; ++ i)
			{
				for(int j = 0;j < Const.MAP_WIDTH; ++ j)
				{
					if(mSpriteMouses[i][j] != null)
					{
						if(mSpriteMouses[i][j].mType == type)
							mSpriteMouses[i][j].IsPlaying = true;
						else
							mSpriteMouses[i][j].IsPlaying = false;
						
						mSpriteMouses[i][j].playAction(mSpriteMouses[i][j].mStatus);
					}
				}
			}
		}
	}
	
	private void doClearTheSame()
	{
		// Waits for an idle board, so cross beams, which mark their cell busy, finish before
		// cleared cells are removed.
		if(checkStatus())
		{
			// A clear that set off a bomb, cross or same-bomb grants no reward. Otherwise the size
			// picks one: 3 cells give NORMAL, 4 LAIZI, 5 BOOM9_9, 6 CROSS and 7 or more SAMEBOOM.
			// Fewer than 3 leave clearStatus unchanged.
			if(!specialClear)
			{
				switch(clearNum)
				{
					case 0:
					case 1:
					case 2:
						break;
					case 3:
						clearStatus = Const.STATUS.NORMAL;
						break;
					case 4:
						clearStatus = Const.STATUS.LAIZI;
						break;
					case 5:
						clearStatus = Const.STATUS.BOOM9_9;
						break;
					case 6:
						clearStatus = Const.STATUS.CROSS;
						break;
					case 7:
						clearStatus = Const.STATUS.SAMEBOOM;
						break;
					default:
						clearStatus = Const.STATUS.SAMEBOOM;
						break;
				}
			}
			// Scores clearNum cells at Const.Score[0] each. With clearNum 0, getScore adds
			// nothing, so idle frames score nothing.
			getScore(clearNum, 0, 0, 0);
			
			if(clearNum >= 3)
			{
				int newMouseNum = 0;
				// Picks which flagged cell, counted in row-major order, receives the reward. For
				// example, clearNum 5 and a roll of 2 turn the third flagged cell into a BOOM9_9
				// and spare it, while the others shake and are removed.
				int randomMousePostion = MathUtils.random(0, clearNum-1);
				for(int i = 0; i < Const.MAP_HEIGHT; ++ i)
				{
					for(int j = 0; j < Const.MAP_WIDTH; ++ j)
					{
						if(!specialClear && clearStatus != Const.STATUS.NORMAL && 
								mSpriteMouses[i][j] != null && mSpriteMouses[i][j].beClear)
						{
							if(randomMousePostion == newMouseNum && clearStatus != Const.STATUS.NORMAL)
							{
								mSpriteMouses[i][j].playAction(clearStatus);
								// Setting clearStatus back to NORMAL stops the counting above, so
								// at most one reward is placed per clear.
								clearStatus = Const.STATUS.NORMAL;
								mSpriteMouses[i][j].beClear = false;
							}
							newMouseNum ++;
						}
						
						if(mSpriteMouses[i][j] != null && mSpriteMouses[i][j].beClear)
						{
							// Each removal restarts the hint clock, and setClearModifier also
							// restarts the one-second timer tick.
							mTipClearTime = System.currentTimeMillis();
							setClearModifier(i,j,2);
						}
					}
				}
			}
			// Reset here so later frames do not score the same clear again.
			clearNum = 0;
			specialClear = false;
		}
	}
	
	/**
	 * Time of the last type pick in updateMouse. It starts at 0, so the first pick happens on the
	 * first frame.
	 */
	private long updatePlayTime;
	
	public void showStartHint()
	{
	}
	
	public void showAccelerationHint()
	{
	}
	
	private void initializeBackGroud()
	{
		Sprite background = new Sprite(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT,
				mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_BACKGROUND_1.mKey));
		this.getBottomLayer().addEntity(background);
		
		// The second background sits on layer 2, between the time line on layer 1 and the entities
		// placed on layer 3.
		Sprite background_2 = new Sprite(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT,
				mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_BACKGROUND_2.mKey));
		this.getLayer(2).addEntity(background_2);
	}
	
	private void loadResources()
	{
		loadFont();
	}
	
	
	private void loadFont()
	{
		mFontScoreHint = mContext.mResource.getBaseFontByKey(Resource.FONT.XSCORE.mKey);
		mFontHud= mContext.commonResource.getBaseFontByKey(CommonResource.FONT.HUD_CONTEXT.mKey);
	}
	
	private void initializeGameInfo()
	{
		// The time bonus per cleared cell starts from level 0's entry.
		levelAddTime = Const.levelInfo[0][1];
		
		// The bounds are built downward from 1000. For example, if a level row had 40, 30, 20 and
		// 10 in columns 2 to 5, the bounds become 0, 900, 940, 970, 990, 1000. Rolls 0–899 then
		// give NORMAL, 900–939 LAIZI, 940–969 BOOM9_9, 970–989 CROSS and 990–999 SAMEBOOM.
		STATUE_PERCENT[5] = 1000;
		STATUE_PERCENT[4] = STATUE_PERCENT[5] - (int)Const.levelInfo[gameLevel][5];
		STATUE_PERCENT[3] = STATUE_PERCENT[4] - (int)Const.levelInfo[gameLevel][4];	
		STATUE_PERCENT[2] = STATUE_PERCENT[3] - (int)Const.levelInfo[gameLevel][3];	
		STATUE_PERCENT[1] = STATUE_PERCENT[2] - (int)Const.levelInfo[gameLevel][2];	
		STATUE_PERCENT[0] = 0;
		final TextureRegion mTRScoreBar = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_SCOREBAR.mKey);
		mScoreBar = new Sprite(0, 0, mTRScoreBar.getWidth() * CommonConst.CAMERA_SCALE_WIDTH, mTRScoreBar.getHeight() * CommonConst.CAMERA_SCALE_HEIGHT, mTRScoreBar);
		// The score bar is centred horizontally 110 pixels above the screen bottom. The score text
		// is centred on it with a small (5, 8) nudge.
		mScoreBar.setPosition((CommonConst.CAMERA_WIDTH - mScoreBar.getWidth()) / 2, CommonConst.CAMERA_HEIGHT - 110);
		this.getLayer(2).addEntity(mScoreBar);
		// Capacity 6 matches the six-digit zero padding, such as "000000".
		mTextScore = new ChangeableText(0, 0, mFontHud, getScoreFormartString(mScore, 6),6);
		mTextScore.setPosition(mScoreBar.getX()+(mScoreBar.getWidth() - mTextScore.getWidth()) / 2 + 5,
				mScoreBar.getY()+(mScoreBar.getHeight() - mTextScore.getHeight()) / 2 + 8);
		this.getLayer(3).addEntity(mTextScore);
		TextureRegion mTRTimeBar = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_TIMEBAR.mKey);
		TextureRegion mTRTimeBarMask = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_TIMEBAR_MASK.mKey);
		// The time-bar frame is centred and then shifted 20 pixels right; the frame, progress line
		// and mask share this position.
		float timesPX = (CommonConst.CAMERA_WIDTH - mTRTimeBar.getWidth())/2 + 20,timesPY = 5 * CommonConst.CAMERA_SCALE_HEIGHT;

		mSpriteTimeBar = new Sprite(timesPX, timesPY, mTRTimeBar.getWidth() * CommonConst.CAMERA_SCALE_WIDTH, mTRTimeBar.getHeight() * CommonConst.CAMERA_SCALE_HEIGHT, mTRTimeBar.clone());
		mTimebarMask= new Sprite(timesPX, timesPY, mTRTimeBarMask.getWidth() * CommonConst.CAMERA_SCALE_WIDTH, mTRTimeBarMask.getHeight() * CommonConst.CAMERA_SCALE_HEIGHT, mTRTimeBarMask.clone());
		mTimebarMask.setVisible(false);

		TextureRegion TRTimeLine = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_TIMELINE.mKey);
		// The progress line is 40 pixels narrower than its texture and 1.3 times taller. It sits
		// on layer 1 under the frame on layer 2, with the blinking mask on layer 3 above both.
		mTime_Width = TRTimeLine.getWidth() - 40;
		mTime_Height = TRTimeLine.getHeight() * 1.3f;
		
		// Rest position of the line when the time is full; updateProgress shifts it right from
		// here.
		progressPX = mSpriteTimeBar.getX() + 1 * CommonConst.CAMERA_SCALE_WIDTH;
		progressPY = mSpriteTimeBar.getY() + (mSpriteTimeBar.getHeight() - mTime_Height) /2 + 2;
		mTimeProgress = new Sprite(progressPX, progressPY, mTime_Width, mTime_Height, TRTimeLine);

		this.getLayer(2).addEntity(mSpriteTimeBar);
		this.getLayer(1).addEntity(mTimeProgress);
		this.getLayer(3).addEntity(mTimebarMask);
	}
	
	private void updateProgress(float pCurrent,float pTotal)
	{
		// Does nothing while the line is hidden. With total 40 and current 20, the line shifts
		// right by half of mTime_Width. At 11 (ratio 0.275, below 0.3) the mask appears and blinks
		// between alpha 0.6 and 0 every 0.5 s, until the ratio climbs back to 0.3 or more.
		if(mTimeProgress.isVisible())
		{
			float pecentRale = pCurrent / pTotal;
			if(pecentRale > 0)
			{
				mTimeProgress.setPosition(progressPX + mTime_Width * (1.0f - pecentRale), progressPY);
				// isInLimitTime makes these branches fire only on crossing the limit, so the loop
				// modifier is added once per drop into low time and not on every tick.
				if(pecentRale < LIMIT_PERCENT && !isInLimitTime)
				{
					isInLimitTime = true;
					mTimebarMask.setVisible(true);
					mTimebarMask.addShapeModifier(new LoopShapeModifier(new SequenceShapeModifier(new AlphaModifier(0.5f, 0.6f, 0.0f),new AlphaModifier(0.5f, 0.0f, 0.6f))));
				}
				else if(pecentRale >= LIMIT_PERCENT && isInLimitTime)
				{
					isInLimitTime = false;
					mTimebarMask.setVisible(false);
					mTimebarMask.clearShapeModifiers();
				}
			}
			else
			{
				// At zero or negative time the line is pushed a full width to the right.
				mTimeProgress.setPosition(progressPX + mTime_Width, progressPY);
			}
		}
	}
	
	private String getScoreFormartString(int pValue,int pLenght)
	{
		// Left-pads with zeros to pLenght characters: (42, 6) gives "000042". A value already that
		// long or longer is returned unchanged.
		String str = String.valueOf(pValue);
		int length = str.length();
		for(int i = 0;i < pLenght - length;++i)
		{
			str = "0" + str;
		}
		return str;
	}
	
	private void createTextAddScore(int pScore)
	{
		// Takes the first hidden popup; if all 20 are showing, nothing is displayed for this
		// score.
		for(int i = 0;i < mGetScoreList.length;++i){
			if(!mGetScoreList[i].isVisible()){
				mGetScoreList[i].setText("+ " + String.format("%d", pScore));
				mGetScoreList[i].setVisible(true);
				mGetScoreList[i].setPosition((CommonConst.CAMERA_WIDTH - mGetScoreList[i].getWidth()) / 2, (CommonConst.CAMERA_HEIGHT - mGetScoreList[i].getHeight()) / 2);				
				// The popup grows from scale 0 to 1 in 0.5 s with an elastic ease, then hides
				// itself. The HUD score is refreshed only then, so the shown total lags the real
				// one by the popup time.
				mGetScoreList[i].addShapeModifier(new ScaleModifier(0.5f, 0.0f, 1.0f, new IShapeModifierListener(){
					@Override
					public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
						pItem.setVisible(false);
						mTextScore.setText(getScoreFormartString(mScore, 6));						
					}					
				}, EaseElasticOut.getInstance()));				
				break;
			}
		}
	}

	private void updateRemainTime()
	{
		if(isGameOver)
			return ;
		
		// On the first call the clock is set to full (40 s) and the tick timestamp starts.
		if(isRemainTimeFirst)
		{
			remainTime = 40;
			gameupdateTime = System.currentTimeMillis();
			isRemainTimeFirst = false;
		}
		// The clock stays frozen until the first scoring clear. Each pass at least 1000 ms after
		// gameupdateTime takes one second off. Because setClearModifier also moves gameupdateTime,
		// a burst of clears postpones the next tick.
		if(isFirstClear)
		{
			if(System.currentTimeMillis() - gameupdateTime >= 1000)
			{
				gameupdateTime = System.currentTimeMillis();
				remainTime -= 1;
				updateProgress(remainTime, 40);
				
				if(remainTime >= 0)
				{
					// At 5 seconds or less the warning sound is started once and set to loop. For
					// example, 6 ticking to 5 starts it; if a clear then lifts the time to 8, the
					// next tick finds 7 and pauses the sound.
					if(remainTime <= 5 && !isTimeLimitedPlaying)
					{
						Sound timeLimited = mContext.mResource.getSoundByKey(Resource.SOUNDTURE.SOUND_LIMITED_TIME.mKey);
						if(CommonConst.GAME_MUSIC_ON && mContext.mResource != null)
						{
							isTimeLimitedPlaying = true;
							timeLimited.setLooping(true);
							mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_LIMITED_TIME);
						}
					}
					else if(remainTime > 5)
					{
						isTimeLimitedPlaying = false;
						mContext.mResource.pauseSound(Resource.SOUNDTURE.SOUND_LIMITED_TIME);
					}
				}
				else
				{
					if(CommonConst.GAME_MUSIC_ON)
					{
						mContext.mResource.pauseSound(Resource.SOUNDTURE.SOUND_LIMITED_TIME);
						isTimeLimitedPlaying = false;
					}
					// The game ends when the count drops below zero, one tick after it reaches 0.
					setGameOver();
				}
			}
		}
	}	
	
	private void setGameOver()
	{
		// This stops the play steps in the update handler and blocks further touch handling.
		isGameOver = true;
		
		if(CommonConst.GAME_MUSIC_ON)
		{
			mContext.mResource.pauseMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
			mContext.mResource.playSound(Resource.SOUNDTURE.GAMEOVER_SOUND);
		}
		
		mContext.getEngine().vibrate(200);
		// With false, saveGameInfo records nothing, since its body runs only for a passed level.
		saveGameInfo(false);
		loadGameOverTips();

		// Clearing the resume flag keeps a finished game from being restored next time.
		saveGameNotResume();
	}
	
	private void initializeEntity()
	{
		TextureRegion mTRLight = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_LIGHT.mKey);
		for(int j = 0;j < lightA.length;++j)
		{
			// lightA is one tile high and a whole row long, turned -90 degrees about its top-left
			// corner so it lies along a row. lightB is one tile wide and the whole board high, so
			// it covers a column.
			lightA[j] = new Sprite(0, 0, Const.MAP_TILE_HEIGHT, Const.MAP_TILE_WIDTH * Const.MAP_WIDTH, mTRLight.clone());
			lightA[j].setVisible(false);	
			lightA[j].setRotationCenter(0, 0);
			lightA[j].setRotation(-90);
			this.getLayer(Layer_Top).addEntity(lightA[j]);
			
			lightB[j] = new Sprite(0, 0, Const.MAP_TILE_WIDTH, Const.MAP_TILE_HEIGHT * Const.MAP_HEIGHT, mTRLight.clone());
			lightB[j].setVisible(false);	
			this.getLayer(Layer_Top).addEntity(lightB[j]);
		}		
		TiledTextureRegion TTRBomb9_9 = mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_BOMB9_9_EFFECT.mKey);		
		for(int i = 0;i < bomb9_9.length;++i)
		{
			// Each blast is four tiles square and starts hidden; showBomb9_9 centres one on the
			// exploding cell.
			bomb9_9[i] = new AnimatedSprite(0, 0, Const.MAP_TILE_WIDTH * 4, Const.MAP_TILE_HEIGHT * 4, TTRBomb9_9.clone());
			this.getLayer(3).addEntity(bomb9_9[i]);
			bomb9_9[i].setVisible(false);
		}	
		
		for(int i = 0;i < mGetScoreList.length;++i)
		{
			// Each popup is built with a sample "+ 100" text, so its scale centre is taken from a
			// measured size; the capacity is 5 characters.
			mGetScoreList[i] = new ChangeableText(0, 0, mFontScoreHint, "+ " + String.format("%d", 100), 5);
			mGetScoreList[i].setScaleCenter(mGetScoreList[i].getWidth()/2, mGetScoreList[i].getHeight()/2);
			mGetScoreList[i].setVisible(false);
			this.getLayer(Layer_Top).addEntity(mGetScoreList[i]);
		}

	}
	
	private int getRandomType()
	{
		// MathUtils.random includes both ends, so with MOUSE_COUNT 6 this yields 0 to 5.
		return MathUtils.random(0, MOUSE_COUNT - 1);
	}
	
	private Const.STATUS getRandomStatue()
	{
		// The roll is 0..999 inclusive. The bucket i where STATUE_PERCENT[i] ≤ roll <
		// STATUE_PERCENT[i+1] picks the status, and NORMAL is returned if no bucket matches, for
		// example when neighbouring bounds are equal.
		int per = MathUtils.random(0, 999);
		for(int i = 0;i < STATUE_PERCENT.length - 1;++i)
		{
			if(per >= STATUE_PERCENT[i] && per < STATUE_PERCENT[i+1])
			{
				switch(i)
				{
					case 0:
						return Const.STATUS.NORMAL;
					case 1:
						return Const.STATUS.LAIZI;
					case 2:
						return Const.STATUS.BOOM9_9;
					case 3:
						return Const.STATUS.CROSS;
					case 4:
						return Const.STATUS.SAMEBOOM;
				}
			}
		}
		return Const.STATUS.NORMAL;
	}
	
	private void initializePosition()
	{
		mTRMouse = mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_MOUSE.mKey);
		// The tile width divides the screen width minus 100 pixels among the columns, leaving the
		// 50-pixel margin set in mStartX. The tile height keeps the texture tile's aspect ratio.
		// These are static Const fields, so the entity pools and every MouseEntity sized later
		// depend on this running first.
		Const.MAP_TILE_WIDTH = (CommonConst.CAMERA_WIDTH - 100) / Const.MAP_WIDTH;
		Const.MAP_TILE_HEIGHT = mTRMouse.getTileHeight() * Const.MAP_TILE_WIDTH / mTRMouse.getTileWidth();
		
		// The board's bottom sits 120 scaled pixels above the screen bottom. On an 800-pixel
		// screen at scale 1 with 8 rows of 60 pixels, mStartY = 800 − 120 − 480 = 200.
		mStartY = (int)(CommonConst.CAMERA_HEIGHT - (CommonConst.CAMERA_SCALE_WIDTH * (40 + 80)) - Const.MAP_TILE_HEIGHT * Const.MAP_HEIGHT);
		mStartX = 50;
		
		for(int i = 0;i<Const.MAP_HEIGHT;++i)
		{
			float PX = mStartX;
			float PY = mStartY + i * Const.MAP_TILE_HEIGHT;
			
			for(int j = 0;j < Const.MAP_WIDTH;++j)
			{
				mPosition[i][j][0] = PX;
				mPosition[i][j][1] = PY;
				PX = PX + Const.MAP_TILE_WIDTH;
			}
		}
	}
	
	private void initializeMouse()
	{
		// Must run before the loop, since grit.enableResume decides between restoring a board and
		// building a fresh one.
		loadGameResumeInfo();
		
		mTRMouse = mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_MOUSE.mKey);
		// A fresh game takes one of the Const.MAPINFO layouts at random. createMouse turns a -1
		// entry into a random type and gives each mouse a random status.
		int type = MathUtils.random(0, Const.MAPINFO.length-1);
		for(int i = 0;i < Const.MAP_HEIGHT;++i)
		{
			for(int j = 0;j < Const.MAP_WIDTH;++j)
			{
				float pX = mPosition[i][j][0];
				float pY = mPosition[i][j][1];
				if(grit.enableResume == 1)
				{
					// Restoring reverses saveGameResumeInfo's encoding: the stored type is one
					// more than the real type, and a stored 0 leaves the cell null for doMoveDown
					// and doFillDown to fill. createMouse then resets the busy flag of each
					// occupied cell to 0.
					mStatus[i][j] = grit.mGameStatus[i][j];
					if(grit.mSpriteMousesType[i][j] > 0)
					{
						Const.STATUS statue = Const.STATUS.NORMAL;
						
						switch(grit.mSpriteMousesStatus[i][j])
						{
						case 1:
							statue = Const.STATUS.NORMAL;
							break;
						case 2:
							statue = Const.STATUS.LAIZI;
							break;
						case 3:
							statue = Const.STATUS.BOOM9_9;
							break;
						case 4:
							statue = Const.STATUS.CROSS;
							break;
						case 5:
							statue = Const.STATUS.SAMEBOOM;
							break;
						}
						createMouse(i, j, pX, pY, grit.mSpriteMousesType[i][j] - 1, statue);
					}
				}else
				{
					createMouse(i, j, pX, pY, Const.MAPINFO[type][i][j], Const.STATUS.UNKNOWN);
				}
			}
		}
		
		// A fresh board sets hadNew so it is checked for a dead board on the first frame. A
		// resumed board instead gets back its level, score and time, and isRemainTimeFirst is
		// cleared so the time is not reset to 40.
		if(grit.enableResume == 0)
		{
			hadNew = true;
		}else{
			gameLevel = grit.mCurrentLevel;
			mScore =  grit.mCurrentScore;
			 mTextScore.setText(getScoreFormartString(mScore, 6));
			 isRemainTimeFirst = false;
			 remainTime = grit.mCurrentRemainTime;
			 updateProgress(remainTime, 40);
		}
	}
	
	private void createMouse(int i,int j,float pX,float pY,int pType,Const.STATUS status)
	{
		
		// UNKNOWN asks for a status from getRandomStatue, and a pType of -1 asks for a random
		// type.
		Const.STATUS statue = status == Const.STATUS.UNKNOWN ? getRandomStatue() : status;
		int type = pType == -1 ? getRandomType() : pType;
		
		// Reuses a recycled entity when one is waiting. Only a reused one has its type, position,
		// alpha and visibility reset here, because a new one gets them from its constructor.
		if(removedMySpriteList.isEmpty())
		{
			mSpriteMouses[i][j] = new MouseEntity(type, pX, pY, Const.MAP_TILE_WIDTH,Const.MAP_TILE_HEIGHT,
					mTRMouse.clone(),
					mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_BOMB9_9.mKey),
					mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_CROSS.mKey),
					mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_LAIZI.mKey),
					mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_SAMEBOMB.mKey),
					this,Layer_Role);
		}else{
			mSpriteMouses[i][j] = removedMySpriteList.remove(0);
			mSpriteMouses[i][j].mType = type;
			mSpriteMouses[i][j].pigSprite.setPosition(pX, pY);
			mSpriteMouses[i][j].pigSprite.setAlpha(1);
			mSpriteMouses[i][j].pigSprite.setVisible(true);
		}
		
		// A new or reused entity starts idle and unflagged; callers that animate it in set mStatus
		// back to 1 right afterwards.
		mStatus[i][j] = 0;
		mSpriteMouses[i][j].playAction(statue);
		mSpriteMouses[i][j].updatePostion();
		mSpriteMouses[i][j].pigSprite.setVisible(true);
		mSpriteMouses[i][j].beClear = false;
		
		isNeedCheckClear = true;
	}
	
	private int getScore(int pClearCount,int pRow,int pColumn,int pType)
	{
		// Returns the points added, Const.Score[pType] per cleared cell: 5 cells with a
		// Const.Score[0] of 10 give 50. checkSharePoint sees the score before this clear, and
		// updateLevel sees it after.
		int score = 0;
		
		if(!isFirstTouch)
			return score;
		
		if(pClearCount > 0)
		{
			if(!isFirstClear)
				isFirstClear = true;
			
			score = Const.Score[pType] * pClearCount;
			checkSharePoint(mScore, score, pClearCount);
			mScore += score;
			updateLevel(pClearCount);
			createTextAddScore(score);
			
			// The clear sound is skipped while isClearBomb is set.
			if(CommonConst.GAME_MUSIC_ON && !isClearBomb)
			{
				mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_CLEAR);
			}
		}
		
		return score;
	}
	
	private void updateLevel(int pClearCount)
	{
		// Advances at most one level per call. When the score reaches the next level's column-0
		// threshold, it shows the banner, moves up, takes the new time bonus, refills the clock to
		// 40 and rebuilds STATUE_PERCENT the same way initializeGameInfo does.
		if(gameLevel < Const.levelInfo.length - 1 && mScore >= Const.levelInfo[gameLevel + 1][0])
		{
			showLevelUp();
			
			
			gameLevel++;
			
			levelAddTime = Const.levelInfo[gameLevel][1];
			remainTime = 40;
			
			STATUE_PERCENT[5] = 1000;
			STATUE_PERCENT[4] = STATUE_PERCENT[5] - (int)Const.levelInfo[gameLevel][5];
			STATUE_PERCENT[3] = STATUE_PERCENT[4] - (int)Const.levelInfo[gameLevel][4];	
			STATUE_PERCENT[2] = STATUE_PERCENT[3] - (int)Const.levelInfo[gameLevel][3];	
			STATUE_PERCENT[1] = STATUE_PERCENT[2] - (int)Const.levelInfo[gameLevel][2];	
			STATUE_PERCENT[0] = 0;
			
		}
		
		// Each cleared cell then adds levelAddTime seconds, capped at 40. A bonus of 0.5 with 4
		// cells adds 2 seconds, so 37 becomes 39 and 39 becomes 40.
		remainTime += levelAddTime * pClearCount;
		if(remainTime >= 40)
			remainTime = 40;
	}
	
	private void showLevelUp()
	{
		// The banner sprite is built on first use and reused after that.
		if(mLevelUpText == null)
		{
			mLevelUpText = new Sprite(0, 0, mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_LEVELUP.mKey));
			mLevelUpText.setVisible(false);
			this.getTopLayer().addEntity(mLevelUpText);
		}
		
		mLevelUpText.setVisible(true);		
		// The banner slides in from off-screen left to the centre in 1.5 s with an elastic ease,
		// then out past the right edge in 1.5 s. When both moves end, the listener clears
		// isLevelUp and hides the banner.
		mLevelUpText.addShapeModifier(new SequenceShapeModifier(new IShapeModifierListener(){
			@Override
			public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
				 isLevelUp = false;
				 mLevelUpText.setVisible(false);
				}
		},new MoveModifier(1.5f, 0 - mLevelUpText.getWidth(), (CommonConst.CAMERA_WIDTH - mLevelUpText.getWidth())/ 2, CommonConst.CAMERA_HEIGHT/2, CommonConst.CAMERA_HEIGHT/2,EaseElasticOut.getInstance()),
		new MoveModifier(1.5f, (CommonConst.CAMERA_WIDTH - mLevelUpText.getWidth())/ 2, CommonConst.CAMERA_WIDTH + mLevelUpText.getWidth(),CommonConst.CAMERA_HEIGHT/2, CommonConst.CAMERA_HEIGHT/2,EaseElasticIn.getInstance())));
	}	
	
	private void doChange(int pFirstRow,int pFirstColumn,int pSecondRow,int pSecondColumn)
	{
		// Swaps the two cells' entity references at once, so later code in the same frame sees the
		// new layout, then animates each sprite from its old cell to its new one over 0.2 s.
		// Either cell may be null and only the occupied side is animated, which is how doMoveDown
		// moves a mouse into an empty cell.
		MouseEntity firstSprite = mSpriteMouses[pFirstRow][pFirstColumn];
		MouseEntity secondSprite = mSpriteMouses[pSecondRow][pSecondColumn];
		
		float firstX = mPosition[pFirstRow][pFirstColumn][0];
		float firstY = mPosition[pFirstRow][pFirstColumn][1];
		float secondX = mPosition[pSecondRow][pSecondColumn][0];
		float secondY = mPosition[pSecondRow][pSecondColumn][1];
		
		mSpriteMouses[pSecondRow][pSecondColumn] = firstSprite;
		mSpriteMouses[pFirstRow][pFirstColumn] = secondSprite;
		if(mSpriteMouses[pSecondRow][pSecondColumn] != null)
		{
			mStatus[pSecondRow][pSecondColumn] = 1;
			// When the move ends, resetStatus finds the cell now holding this sprite, snaps the
			// sprite to that cell's exact position and clears the busy flag.
			mSpriteMouses[pSecondRow][pSecondColumn].pigSprite.addShapeModifier(new SequenceShapeModifier(new IShapeModifierListener() {
				@Override
				public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
					resetStatus(pItem);					
				}},
				new MoveModifier(0.2f, firstX, secondX, firstY, secondY)));
		}
		
		if(mSpriteMouses[pFirstRow][pFirstColumn] != null)
		{
			mStatus[pFirstRow][pFirstColumn] = 1;
			mSpriteMouses[pFirstRow][pFirstColumn].pigSprite.addShapeModifier(new SequenceShapeModifier(new IShapeModifierListener(){
				@Override
				public void onModifierFinished(IModifier<IShape> pModifier,IShape pItem) {
					resetStatus(pItem);
				}
			},new MoveModifier(0.2f, secondX, firstX, secondY, firstY)));
		}
		isNeedCheckClear = true;
	}
	
	private void resetStatus(IShape pIShape)
	{
		// The listener receives only the shape, so the cell is found by scanning the grid for the
		// entity that owns this sprite.
		for(int i = 0;i<Const.MAP_HEIGHT;++i)
		{
			for(int j = 0;j < Const.MAP_WIDTH;++j)
			{
				if(mSpriteMouses[i][j] != null && mSpriteMouses[i][j].pigSprite.equals(pIShape))
				{
					mSpriteMouses[i][j].pigSprite.setPosition(mPosition[i][j][0], mPosition[i][j][1]);
					mStatus[i][j] = 0;
				}
			}
		}
	}
	
	private void resetStatusAndRemove(IShape pIShape)
	{
		for(int i = 0;i<Const.MAP_HEIGHT;++i)
		{
			for(int j = 0;j < Const.MAP_WIDTH;++j)
			{
				// Recycles the entity: hides it, calls setDie, queues it for createMouse and
				// empties the cell, then returns after this first match.
				if(mSpriteMouses[i][j] != null && mSpriteMouses[i][j].pigSprite.equals(pIShape))
				{
					mStatus[i][j] = 0;
					mSpriteMouses[i][j].pigSprite.setVisible(false);
					mSpriteMouses[i][j].setDie();
					removedMySpriteList.add(mSpriteMouses[i][j]);
					mSpriteMouses[i][j] = null;
					return;
				}
			}
		}
	}
	
	private boolean checkStatus()
	{
		// Returns false as soon as an occupied cell is busy. On the way, empty cells have their
		// flag reset to 0, so a flag left on an emptied cell does not hold the board; cells after
		// the first busy one are not reset on that call.
		for(int i = 0;i<Const.MAP_HEIGHT;++i)
		{
			for(int j = 0;j < Const.MAP_WIDTH;++j)
			{
				if(mSpriteMouses[i][j] == null)
				{
					mStatus[i][j] = 0;
				}else{
					if(mStatus[i][j] == 1)
					{
						return false;
					}
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Row and column pair used for the selected cell and for the run lists.
	 */
	private class F2FVector{
		F2FVector(int pRow,int pColumn)
		{
			mRow = pRow;	
			mColumn = pColumn;
		}
		int mRow;
		int mColumn;
	}
	
	private void checkThereSame(int i,int j,int type)
	{
		// Origins outside the board are ignored.
		if(i < 0 || i >= Const.MAP_HEIGHT || j < 0 || j >= Const.MAP_WIDTH)
			return ;
		
		// A run is scanned only from its first cell: the horizontal scan runs when (i, j) is in
		// column 0 or its left neighbour has another type. So a row A A A B is found once, from
		// column 0, and not again from columns 1 or 2. Cells are added while they are visible and
		// either share the type or are LAIZI, which matches any type.
		if(j + 1 < Const.MAP_WIDTH && (j == 0 || (j - 1 >= 0 && mSpriteMouses[i][j - 1].mType != type)))
		{
			for(int n = j + 1;n < Const.MAP_WIDTH;++n)
			{
				if(mSpriteMouses[i][n] != null && mSpriteMouses[i][n].pigSprite.isVisible() && 
						mSpriteMouses[i][n].mType == type && mSpriteMouses[i][n].mStatus != Const.STATUS.LAIZI)
				{
					sameRightArrayList.add(new F2FVector(i, n));
				}else if(mSpriteMouses[i][n] != null && mSpriteMouses[i][n].pigSprite.isVisible() && 
						mSpriteMouses[i][n].mStatus == Const.STATUS.LAIZI){
					sameRightArrayList.add(new F2FVector(i, n));
				}else
					break;
			}
		}
		 
		// The vertical scan works the same way downward, starting only when (i, j) is in row 0 or
		// the cell above has another type.
		if(i + 1 < Const.MAP_HEIGHT && (i == 0 || (i - 1 >= 0 && mSpriteMouses[i - 1][j].mType != type)))
		{
			for(int n = i + 1;n < Const.MAP_HEIGHT;++n){			
				if(mSpriteMouses[n][j] != null && mSpriteMouses[n][j].pigSprite.isVisible() && 
						mSpriteMouses[n][j].mType == type && mSpriteMouses[n][j].mStatus != Const.STATUS.LAIZI)
				{
					sameDownArrayList.add(new F2FVector(n, j));
				}else if(mSpriteMouses[n][j] != null && mSpriteMouses[n][j].pigSprite.isVisible() && 
						mSpriteMouses[n][j].mStatus == Const.STATUS.LAIZI){
					sameDownArrayList.add(new F2FVector(n, j));
				}else
					break;
			}
		}
	}
	
	private void changePosition(int pFirstRow,int pFirstColumn,int pSecondRow,int pSecondColumn)
	{
		// The neighbour passed from processSceneTouchEvent shares a row or a column, so swipes
		// pass this test. The pair is then recorded for a possible undo.
		if(pFirstRow == pSecondRow || pFirstColumn == pSecondColumn)
		{
			doChange(pFirstRow, pFirstColumn, pSecondRow, pSecondColumn);				
			beDoChange = true;
			mFirstRow = pFirstRow;
			mFirstColumn = pFirstColumn;
			mSecondRow = pSecondRow;
			mSecondColumn = pSecondColumn;
		}
	}
	
	private void doMoveDown()
	{
		if(checkStatus())
		{
			int lastRow=0,lastColumn=0;
			// Scans from the second-lowest row upward. Because doChange updates the grid at once,
			// a mouse higher up sees the cells just filled below it. In a 5-row column with a
			// mouse at row 2 and rows 3–4 empty, that mouse moves to row 4; a mouse at row 1 then
			// finds rows 2 and 3 empty and moves to row 3.
			for(int i = Const.MAP_HEIGHT - 2 ; i >= 0 ; i--)
			{
				for(int j = 0; j < Const.MAP_WIDTH; j++)
				{
					int moveCount = 0;
					if(mSpriteMouses[i][j] != null)
					{
						for(int k = i+1; k < Const.MAP_HEIGHT; k++)
							if(mSpriteMouses[k][j] == null)	
							{
								lastRow=k;
								lastColumn=j;
								moveCount++;
							}
							else
							{
								break;
							}
						
						if(moveCount > 0)
							doChange(i,j,lastRow,lastColumn);
					}
				}
			}
		}
	}
	
	
	private void doFillDown()
	{
		// Runs only when nothing is falling, because doMoveDown's moves mark cells busy. By then
		// the empty cells of each column are all at the top.
		if(checkStatus())
		{
			for(int j = 0; j < Const.MAP_WIDTH; j++)
			{
				int pMoveUpCount = checkEnableMoveUp(j);
				for(int i =0; i < Const.MAP_HEIGHT; i++)
				{
					if( i - pMoveUpCount < 0)
					{
						hadNew = true;
						// New mice drop in together, each starting pMoveUpCount tiles above its
						// own cell. With 2 empty cells and 60-pixel tiles, rows 0 and 1 both start
						// 120 pixels above their rest positions and land after 0.2 s, busy until
						// then.
						createMouse(i, j, mPosition[i][j][0], mPosition[i][j][1], -1,Const.STATUS.UNKNOWN);
						mStatus[i][j] = 1;
						mSpriteMouses[i][j].pigSprite.addShapeModifier(new SequenceShapeModifier(new IShapeModifierListener(){
							@Override
							public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
									resetStatus(pItem);					
								}},
								new MoveModifier(0.2f, mPosition[i][j][0],mPosition[i][j][0], mPosition[i][0][1] - pMoveUpCount*Const.MAP_TILE_HEIGHT, mPosition[i][j][1])));
						
					}
				}
			}
		}
	}
	
	private int checkEnableMoveUp(int column)
	{
		// Counts empty cells from the top down to the first occupied one: null, null, mouse gives
		// 2, and an empty column gives MAP_HEIGHT.
		int pMoveUpCount = 0;
		boolean flag = true;
		for(int i = 0; i < Const.MAP_HEIGHT; i++)
		{
			if(mSpriteMouses[i][column] != null)
				flag = false;
			if(flag)
				pMoveUpCount++;
			else
				break;
		}		
		return pMoveUpCount;
	}

	private void doCheckTheSame()
	{
		if(checkStatus())
		{
			// Skips the scan when nothing has changed since the last one.
			if(!isNeedCheckClear)
				return ;
			
			// canClear records whether any run was found anywhere in this scan.
			boolean canClear = false;
			clearNum = 0;
			for(int i = 0;i < Const.MAP_HEIGHT;++i)
			{
				for(int j = 0;j < Const.MAP_WIDTH;++j)
				{
					if(mSpriteMouses[i][j] != null && mSpriteMouses[i][j].pigSprite.isVisible())
					{
						int type = mSpriteMouses[i][j].mType;
						boolean clear = false;
						
						// A normal mouse uses its own type. A LAIZI tries each type from 0 upward,
						// takes the first that forms a run and turns into a NORMAL mouse of that
						// type.
						if(mSpriteMouses[i][j].mStatus != Const.STATUS.LAIZI)
						{
							clear = clearSame(i, j, type);
						}else if(mSpriteMouses[i][j].mStatus == Const.STATUS.LAIZI){
							for(int t = 0;t <= MOUSE_COUNT - 1;++t)
							{
								clear = clearSame(i, j, t);
								if(clear)
								{
									mSpriteMouses[i][j].mType = t;
									mSpriteMouses[i][j].playAction(Const.STATUS.NORMAL);
									break;
								}
							}
						}
						
						if(!canClear && clear)
							canClear = true;
						
						// clearNum counts the cells already flagged at the moment the scan reaches
						// them.
						if(mSpriteMouses[i][j].beClear)
						{
							clearNum ++;
						}
					}
				}
			}
			
			// If a player swap left no run anywhere, it is reversed with the same 0.2 s animation
			// and the wrong-move sound plays.
			if(!canClear && beDoChange)
			{
				doChange(mSecondRow, mSecondColumn, mFirstRow, mFirstColumn);
				if(CommonConst.GAME_MUSIC_ON)
				{
					mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_WRONG);
				}
			}
			// Clearing isNeedCheckClear after the undo overrides the flag that the undo's doChange
			// set, so the restored board is not scanned again until something else changes it.
			beDoChange = false;
			isNeedCheckClear = false;
		}
	}
	
	private void checkNOClear(){
		// Runs only after mice have been added.
		if(!hadNew)
			return;
		boolean value = true;
		for(int i = 0;i < Const.MAP_HEIGHT;++i)
		{
			for(int j = 0;j < Const.MAP_WIDTH;++j)
			{
				if(mSpriteMouses[i][j] != null)
				{
					// The break leaves only the column loop, so later rows are still checked and
					// TipOFClear ends up holding the move found in the last row that has one.
					if(checkNoClearByIndex(i,j,mSpriteMouses[i][j].mType))
					{
						value = false;
						break;
					}
				}
			}
		}
			
		// No cell has a move, so the board is replaced.
		if(value)
		{
			resetMouses();
		}
	
		// Cleared so the test runs once per batch of new mice.
		hadNew = false;
	}
	
	// Looks for a single move of (i, j) that completes a line of three; the cells found are kept in TipOFClear for the hint.
	private boolean checkNoClearByIndex(int i,int j,int type){
		
		// Partner cells count when they have the same type or are LAIZI, and each pattern stores
		// the two partners first and (i, j) third. This block looks in column j−1 for a vertical
		// pair at rows i−1 and i−2, or at rows i−1 and i+1 around row i.
		if(i - 1 >= 0 && j - 1 >= 0)
		{
			if(mSpriteMouses[i - 1][j - 1] != null)
			{
				if(mSpriteMouses[i - 1][j - 1].mStatus != Const.STATUS.LAIZI && mSpriteMouses[i - 1][j - 1].mType == type )
				{
					if(i - 2 >= 0 && mSpriteMouses[i - 2][j - 1] != null){
						if(mSpriteMouses[i - 2][j - 1].mStatus != Const.STATUS.LAIZI && mSpriteMouses[i - 2][j - 1].mType == type )
						{
							TipOFClear [0][0] = i - 1;
							TipOFClear [0][1] = j - 1;
							TipOFClear [1][0] = i - 2;
							TipOFClear [1][1] = j - 1;
							TipOFClear [2][0] = i ;
							TipOFClear [2][1] = j ;
							return true;
						}else if(mSpriteMouses[i - 2][j - 1].mStatus == Const.STATUS.LAIZI){
							TipOFClear [0][0] = i - 1;
							TipOFClear [0][1] = j - 1;
							TipOFClear [1][0] = i - 2;
							TipOFClear [1][1] = j - 1;
							TipOFClear [2][0] = i ;
							TipOFClear [2][1] = j ;
							return true;
						}
					}
					if(i + 1 < Const.MAP_HEIGHT && mSpriteMouses[i + 1][j - 1] != null){
						if(mSpriteMouses[i + 1][j - 1].mStatus != Const.STATUS.LAIZI && mSpriteMouses[i + 1][j - 1].mType == type )
						{
							TipOFClear [0][0] = i - 1;
							TipOFClear [0][1] = j - 1;
							TipOFClear [1][0] = i + 1;
							TipOFClear [1][1] = j - 1;
							TipOFClear [2][0] = i ;
							TipOFClear [2][1] = j ;
							return true;
						}else if(mSpriteMouses[i + 1][j - 1].mStatus == Const.STATUS.LAIZI){
							TipOFClear [0][0] = i - 1;
							TipOFClear [0][1] = j - 1;
							TipOFClear [1][0] = i + 1;
							TipOFClear [1][1] = j - 1;
							TipOFClear [2][0] = i ;
							TipOFClear [2][1] = j ;
							return true;
						}
					}
				}else if(mSpriteMouses[i - 1][j - 1].mStatus == Const.STATUS.LAIZI){
					if(i - 2 >= 0 && mSpriteMouses[i - 2][j - 1] != null){
						if(mSpriteMouses[i - 2][j - 1].mStatus != Const.STATUS.LAIZI && mSpriteMouses[i - 2][j - 1].mType == type )
						{
							TipOFClear [0][0] = i - 1;
							TipOFClear [0][1] = j - 1;
							TipOFClear [1][0] = i - 2;
							TipOFClear [1][1] = j - 1;
							TipOFClear [2][0] = i ;
							TipOFClear [2][1] = j ;
							return true;
						}else if(mSpriteMouses[i - 2][j - 1].mStatus == Const.STATUS.LAIZI){
							TipOFClear [0][0] = i - 1;
							TipOFClear [0][1] = j - 1;
							TipOFClear [1][0] = i - 2;
							TipOFClear [1][1] = j - 1;
							TipOFClear [2][0] = i ;
							TipOFClear [2][1] = j ;
							return true;
						}
					}
					if(i + 1 < Const.MAP_HEIGHT && mSpriteMouses[i + 1][j - 1] != null){
						if(mSpriteMouses[i + 1][j - 1].mStatus != Const.STATUS.LAIZI && mSpriteMouses[i + 1][j - 1].mType == type )
						{
							TipOFClear [0][0] = i - 1;
							TipOFClear [0][1] = j - 1;
							TipOFClear [1][0] = i + 1;
							TipOFClear [1][1] = j - 1;
							TipOFClear [2][0] = i ;
							TipOFClear [2][1] = j ;
							return true;
						}else if(mSpriteMouses[i + 1][j - 1].mStatus == Const.STATUS.LAIZI){
							TipOFClear [0][0] = i - 1;
							TipOFClear [0][1] = j - 1;
							TipOFClear [1][0] = i + 1;
							TipOFClear [1][1] = j - 1;
							TipOFClear [2][0] = i ;
							TipOFClear [2][1] = j ;
							return true;
						}
					}
				}
			}
		}
		
		// Column j−1 again, with the pair below at rows i+1 and i+2.
		if(i + 2 < Const.MAP_HEIGHT && j - 1 >= 0 )
		{
			if(mSpriteMouses[i + 1][j - 1] != null){
				if(mSpriteMouses[i + 1][j - 1].mStatus != Const.STATUS.LAIZI && mSpriteMouses[i + 1][j - 1].mType == type )
				{
					if(mSpriteMouses[i + 2][j - 1] != null){
						if(mSpriteMouses[i + 2][j - 1].mStatus != Const.STATUS.LAIZI && mSpriteMouses[i + 2][j - 1].mType == type )
						{
							TipOFClear [0][0] = i + 1;
							TipOFClear [0][1] = j - 1;
							TipOFClear [1][0] = i + 2;
							TipOFClear [1][1] = j - 1;
							TipOFClear [2][0] = i ;
							TipOFClear [2][1] = j ;
							return true;
						}else if(mSpriteMouses[i + 2][j - 1].mStatus == Const.STATUS.LAIZI){
							TipOFClear [0][0] = i + 1;
							TipOFClear [0][1] = j - 1;
							TipOFClear [1][0] = i + 2;
							TipOFClear [1][1] = j - 1;
							TipOFClear [2][0] = i ;
							TipOFClear [2][1] = j ;
							return true;
						}
					}
				}else if(mSpriteMouses[i + 1][j - 1].mStatus == Const.STATUS.LAIZI){
					if(mSpriteMouses[i + 2][j - 1] != null){
						if(mSpriteMouses[i + 2][j - 1].mStatus != Const.STATUS.LAIZI && mSpriteMouses[i + 2][j - 1].mType == type )
						{
							TipOFClear [0][0] = i + 1;
							TipOFClear [0][1] = j - 1;
							TipOFClear [1][0] = i + 2;
							TipOFClear [1][1] = j - 1;
							TipOFClear [2][0] = i ;
							TipOFClear [2][1] = j ;
							return true;
						}else if(mSpriteMouses[i + 2][j - 1].mStatus == Const.STATUS.LAIZI){
							TipOFClear [0][0] = i + 1;
							TipOFClear [0][1] = j - 1;
							TipOFClear [1][0] = i + 2;
							TipOFClear [1][1] = j - 1;
							TipOFClear [2][0] = i ;
							TipOFClear [2][1] = j ;
							return true;
						}
					}
				}
			}

		}
		
		// The two cells directly to the left in the same row.
		if(j - 2 >= 0)
		{
			if(mSpriteMouses[i][j - 1] != null)
			{
				
				if(mSpriteMouses[i][j - 1].mStatus != Const.STATUS.LAIZI && mSpriteMouses[i][j - 1].mType == type )
				{
					if(mSpriteMouses[i][j - 2] != null){
						if(mSpriteMouses[i][j - 2].mStatus != Const.STATUS.LAIZI && mSpriteMouses[i][j - 2].mType == type )
						{
							TipOFClear [0][0] = i;
							TipOFClear [0][1] = j - 1;
							TipOFClear [1][0] = i;
							TipOFClear [1][1] = j - 2;
							TipOFClear [2][0] = i ;
							TipOFClear [2][1] = j ;
							return true;
						}else if(mSpriteMouses[i][j - 2].mStatus == Const.STATUS.LAIZI){
							TipOFClear [0][0] = i;
							TipOFClear [0][1] = j - 1;
							TipOFClear [1][0] = i;
							TipOFClear [1][1] = j - 2;
							TipOFClear [2][0] = i ;
							TipOFClear [2][1] = j ;
							return true;
						}
					}
				}else if(mSpriteMouses[i][j - 1].mStatus == Const.STATUS.LAIZI){
					if(mSpriteMouses[i][j - 2] != null){
						if(mSpriteMouses[i][j - 2].mStatus != Const.STATUS.LAIZI && mSpriteMouses[i][j - 2].mType == type )
						{
							TipOFClear [0][0] = i;
							TipOFClear [0][1] = j - 1;
							TipOFClear [1][0] = i;
							TipOFClear [1][1] = j - 2;
							TipOFClear [2][0] = i ;
							TipOFClear [2][1] = j ;
							return true;
						}else if(mSpriteMouses[i][j - 2].mStatus == Const.STATUS.LAIZI){
							TipOFClear [0][0] = i;
							TipOFClear [0][1] = j - 1;
							TipOFClear [1][0] = i;
							TipOFClear [1][1] = j - 2;
							TipOFClear [2][0] = i ;
							TipOFClear [2][1] = j ;
							return true;
						}
					}
				}
			}
		}
		
		// Mirror of the first block in column j+1: a pair at rows i−1 and i−2, or at rows i−1 and
		// i+1.
		if(i - 1 >= 0 && j + 1 < Const.MAP_WIDTH)
		{
			if(mSpriteMouses[i - 1][j + 1] != null)
			{
				if(mSpriteMouses[i - 1][j + 1].mStatus != Const.STATUS.LAIZI && mSpriteMouses[i - 1][j + 1].mType == type )
				{
					if(i - 2 >= 0 && mSpriteMouses[i - 2][j + 1] != null){
						if(mSpriteMouses[i - 2][j + 1].mStatus != Const.STATUS.LAIZI && mSpriteMouses[i - 2][j + 1].mType == type )
						{
							TipOFClear [0][0] = i - 1;
							TipOFClear [0][1] = j + 1;
							TipOFClear [1][0] = i - 2;
							TipOFClear [1][1] = j + 1;
							TipOFClear [2][0] = i ;
							TipOFClear [2][1] = j ;
							return true;
						}else if(mSpriteMouses[i - 2][j + 1].mStatus == Const.STATUS.LAIZI){
							TipOFClear [0][0] = i - 1;
							TipOFClear [0][1] = j + 1;
							TipOFClear [1][0] = i - 2;
							TipOFClear [1][1] = j + 1;
							TipOFClear [2][0] = i ;
							TipOFClear [2][1] = j ;
							return true;
						}
					}
					if(i + 1 < Const.MAP_HEIGHT && mSpriteMouses[i + 1][j + 1] != null){
						if(mSpriteMouses[i + 1][j + 1].mStatus != Const.STATUS.LAIZI && mSpriteMouses[i + 1][j + 1].mType == type )
						{
							TipOFClear [0][0] = i - 1;
							TipOFClear [0][1] = j + 1;
							TipOFClear [1][0] = i + 1;
							TipOFClear [1][1] = j + 1;
							TipOFClear [2][0] = i ;
							TipOFClear [2][1] = j ;
							return true;
						}else if(mSpriteMouses[i + 1][j + 1].mStatus == Const.STATUS.LAIZI){
							TipOFClear [0][0] = i - 1;
							TipOFClear [0][1] = j + 1;
							TipOFClear [1][0] = i + 1;
							TipOFClear [1][1] = j + 1;
							TipOFClear [2][0] = i ;
							TipOFClear [2][1] = j ;
							return true;
						}
					}
				}else if(mSpriteMouses[i - 1][j + 1].mStatus == Const.STATUS.LAIZI){
					if(i - 2 >= 0 && mSpriteMouses[i - 2][j + 1] != null){
						if(mSpriteMouses[i - 2][j + 1].mStatus != Const.STATUS.LAIZI && mSpriteMouses[i - 2][j + 1].mType == type )
						{
							TipOFClear [0][0] = i - 1;
							TipOFClear [0][1] = j + 1;
							TipOFClear [1][0] = i - 2;
							TipOFClear [1][1] = j + 1;
							TipOFClear [2][0] = i ;
							TipOFClear [2][1] = j ;
							return true;
						}else if(mSpriteMouses[i - 2][j + 1].mStatus == Const.STATUS.LAIZI){
							TipOFClear [0][0] = i - 1;
							TipOFClear [0][1] = j + 1;
							TipOFClear [1][0] = i - 2;
							TipOFClear [1][1] = j + 1;
							TipOFClear [2][0] = i ;
							TipOFClear [2][1] = j ;
							return true;
						}
					}
					if(i + 1 < Const.MAP_HEIGHT && mSpriteMouses[i + 1][j + 1] != null){
						if(mSpriteMouses[i + 1][j + 1].mStatus != Const.STATUS.LAIZI && mSpriteMouses[i + 1][j + 1].mType == type )
						{
							TipOFClear [0][0] = i - 1;
							TipOFClear [0][1] = j + 1;
							TipOFClear [1][0] = i + 1;
							TipOFClear [1][1] = j + 1;
							TipOFClear [2][0] = i ;
							TipOFClear [2][1] = j ;
							return true;
						}else if(mSpriteMouses[i + 1][j + 1].mStatus == Const.STATUS.LAIZI){
							TipOFClear [0][0] = i - 1;
							TipOFClear [0][1] = j + 1;
							TipOFClear [1][0] = i + 1;
							TipOFClear [1][1] = j + 1;
							TipOFClear [2][0] = i ;
							TipOFClear [2][1] = j ;
							return true;
						}
					}
				}
			}
		}
		
		// Column j+1 with the pair below at rows i+1 and i+2.
		if(i + 2 < Const.MAP_HEIGHT && j + 1 < Const.MAP_WIDTH )
		{
			if(mSpriteMouses[i + 1][j + 1] != null){
				if(mSpriteMouses[i + 1][j + 1].mStatus != Const.STATUS.LAIZI && mSpriteMouses[i + 1][j + 1].mType == type )
				{
					if(mSpriteMouses[i + 2][j + 1] != null){
						if(mSpriteMouses[i + 2][j + 1].mStatus != Const.STATUS.LAIZI && mSpriteMouses[i + 2][j + 1].mType == type )
						{
							TipOFClear [0][0] = i + 1;
							TipOFClear [0][1] = j + 1;
							TipOFClear [1][0] = i + 2;
							TipOFClear [1][1] = j + 1;
							TipOFClear [2][0] = i ;
							TipOFClear [2][1] = j ;
							return true;
						}else if(mSpriteMouses[i + 2][j + 1].mStatus == Const.STATUS.LAIZI){
							TipOFClear [0][0] = i + 1;
							TipOFClear [0][1] = j + 1;
							TipOFClear [1][0] = i + 2;
							TipOFClear [1][1] = j + 1;
							TipOFClear [2][0] = i ;
							TipOFClear [2][1] = j ;
							return true;
						}
					}
				}else if(mSpriteMouses[i + 1][j + 1].mStatus == Const.STATUS.LAIZI){
					if(mSpriteMouses[i + 2][j + 1] != null){
						if(mSpriteMouses[i + 2][j + 1].mStatus != Const.STATUS.LAIZI && mSpriteMouses[i + 2][j + 1].mType == type )
						{
							TipOFClear [0][0] = i + 1;
							TipOFClear [0][1] = j + 1;
							TipOFClear [1][0] = i + 2;
							TipOFClear [1][1] = j + 1;
							TipOFClear [2][0] = i ;
							TipOFClear [2][1] = j ;
							return true;
						}else if(mSpriteMouses[i + 2][j + 1].mStatus == Const.STATUS.LAIZI){
							TipOFClear [0][0] = i + 1;
							TipOFClear [0][1] = j + 1;
							TipOFClear [1][0] = i + 2;
							TipOFClear [1][1] = j + 1;
							TipOFClear [2][0] = i ;
							TipOFClear [2][1] = j ;
							return true;
						}
					}
				}
			}

		}
	
		// The two cells directly to the right in the same row.
		if(j + 2 < Const.MAP_WIDTH)
		{
			if(mSpriteMouses[i][j + 1] != null)
			{
				if(mSpriteMouses[i][j + 1].mStatus != Const.STATUS.LAIZI && mSpriteMouses[i][j + 1].mType == type )
				{
					if(mSpriteMouses[i][j + 2] != null){
						if(mSpriteMouses[i][j + 2].mStatus != Const.STATUS.LAIZI && mSpriteMouses[i][j + 2].mType == type )
						{
							TipOFClear [0][0] = i;
							TipOFClear [0][1] = j + 1;
							TipOFClear [1][0] = i;
							TipOFClear [1][1] = j + 2;
							TipOFClear [2][0] = i ;
							TipOFClear [2][1] = j ;
							return true;
						}else if(mSpriteMouses[i][j + 2].mStatus == Const.STATUS.LAIZI){
							TipOFClear [0][0] = i;
							TipOFClear [0][1] = j + 1;
							TipOFClear [1][0] = i;
							TipOFClear [1][1] = j + 2;
							TipOFClear [2][0] = i ;
							TipOFClear [2][1] = j ;
							return true;
						}
					}
				}else if(mSpriteMouses[i][j + 1].mStatus == Const.STATUS.LAIZI){
					if(mSpriteMouses[i][j + 2] != null){
						if(mSpriteMouses[i][j + 2].mStatus != Const.STATUS.LAIZI && mSpriteMouses[i][j + 2].mType == type )
						{
							TipOFClear [0][0] = i;
							TipOFClear [0][1] = j + 1;
							TipOFClear [1][0] = i;
							TipOFClear [1][1] = j + 2;
							TipOFClear [2][0] = i ;
							TipOFClear [2][1] = j ;
							return true;
						}else if(mSpriteMouses[i][j + 2].mStatus == Const.STATUS.LAIZI){
							TipOFClear [0][0] = i;
							TipOFClear [0][1] = j + 1;
							TipOFClear [1][0] = i;
							TipOFClear [1][1] = j + 2;
							TipOFClear [2][0] = i ;
							TipOFClear [2][1] = j ;
							return true;
						}
					}
				}
			}

		}
		
		// No pattern around (i, j) matched.
		return false;
	}
	
	private void resetMouses()
	{
		// First every mouse is recycled, then every cell gets a random mouse that drops in from a
		// full board height above it over 0.2 s, busy until it lands.
		for(int i = 0;i < Const.MAP_HEIGHT;++i)
		{
			for(int j = 0;j<Const.MAP_WIDTH;++j)
			{
				if(mSpriteMouses[i][j]!= null)
				{
					mStatus[i][j] = 0;
					mSpriteMouses[i][j].pigSprite.setVisible(false);
					mSpriteMouses[i][j].setDie();
					removedMySpriteList.add(mSpriteMouses[i][j]);
					mSpriteMouses[i][j] = null;
				}
			}
		}
		
		for(int i = 0;i < Const.MAP_HEIGHT;++i)
		{
			for(int j = 0;j < Const.MAP_WIDTH;++j)
			{
				if(mSpriteMouses[i][j] == null)
				{
					createMouse(i, j, mPosition[i][j][0], mPosition[i][j][1], -1,Const.STATUS.UNKNOWN);
					mStatus[i][j] = 1;
					mSpriteMouses[i][j].pigSprite.addShapeModifier(new SequenceShapeModifier(new IShapeModifierListener(){
						@Override
						public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
								resetStatus(pItem);					
							}},
							new MoveModifier(0.2f, mPosition[i][j][0],mPosition[i][j][0], mPosition[i][0][1] - Const.MAP_HEIGHT*Const.MAP_TILE_HEIGHT, mPosition[i][j][1])));
				}
			}
		}
	}

	private boolean clearSame(int pRow,int pColumn,int pType)
	{
		// Both lists are reset and seeded with the origin, so a size of 3 means the origin plus
		// two matching cells.
		if(!sameDownArrayList.isEmpty())
			sameDownArrayList.clear();
		if(!sameRightArrayList.isEmpty())
			sameRightArrayList.clear();
		sameDownArrayList.add(new F2FVector(pRow, pColumn));
		sameRightArrayList.add(new F2FVector(pRow, pColumn));
		checkThereSame(pRow,pColumn,pType);
		
		boolean value = false;
		if(sameDownArrayList.size() >= 3)
		{
			for(int i = 0;i < sameDownArrayList.size();++i)
			{
				if(mSpriteMouses[sameDownArrayList.get(i).mRow][sameDownArrayList.get(i).mColumn] != null && 
						!mSpriteMouses[sameDownArrayList.get(i).mRow][sameDownArrayList.get(i).mColumn].beClear)
				{
					// checkSpecialClear runs before the flag is set, because it fires only for a
					// cell not yet flagged; a bomb, cross or same-bomb inside the run thus sets
					// off its effect.
					checkSpecialClear(sameDownArrayList.get(i).mRow,sameDownArrayList.get(i).mColumn);
					mSpriteMouses[sameDownArrayList.get(i).mRow][sameDownArrayList.get(i).mColumn].beClear = true;
				}
			}
			value = true;
		}
		
		if(sameRightArrayList.size() >= 3)
		{
			for(int i = 0;i < sameRightArrayList.size();++i)
			{
				if(mSpriteMouses[sameRightArrayList.get(i).mRow][sameRightArrayList.get(i).mColumn] != null && 
						!mSpriteMouses[sameRightArrayList.get(i).mRow][sameRightArrayList.get(i).mColumn].beClear)
				{
					checkSpecialClear(sameRightArrayList.get(i).mRow,sameRightArrayList.get(i).mColumn);
					mSpriteMouses[sameRightArrayList.get(i).mRow][sameRightArrayList.get(i).mColumn].beClear = true;
				}
			}
			value = true;
		}
		return value;
	}
	
	private void checkSpecialClear(int i,int j){
		// A special marks itself cleared before spreading. When its area effect reaches it again,
		// or reaches another special that reaches back, it does not fire twice, while specials
		// inside the area chain their own effects the same way.
		if(!mSpriteMouses[i][j].beClear)
		{
			switch(mSpriteMouses[i][j].mStatus)
			{
				case BOOM9_9:
					mSpriteMouses[i][j].beClear = true;
					setBOMB9_9(i,j);
					if(CommonConst.GAME_MUSIC_ON)
					{
						mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_BOMB);
					}
					specialClear = true;
					break;
				case CROSS:
					mSpriteMouses[i][j].beClear = true;
					setCross(i, j);
					if(CommonConst.GAME_MUSIC_ON)
					{
						mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_CROSS);
					}
					specialClear = true;
					break;
				case SAMEBOOM:
					mSpriteMouses[i][j].beClear = true;
					setSameBomb(i,j);
					if(CommonConst.GAME_MUSIC_ON)
					{
						mContext.mResource.playSound(Resource.SOUNDTURE.SOUND_SAMEBOMB);
					}
					specialClear = true;
					break;
			}
		}
	}
	
	private void setClearModifier(int row,int column,int animatedNum)
	{
		// Marks the cell busy and restarts the one-second timer tick. With animatedNum 2, the four
		// 0.02 s jiggle steps run twice (about 0.16 s) before resetStatusAndRemove recycles the
		// mouse; 0 removes it at once.
		if(mSpriteMouses[row][column] != null)
		{
			gameupdateTime = System.currentTimeMillis();
			mStatus[row][column] = 1;
			if(animatedNum != 0)
			{
				mSpriteMouses[row][column].pigSprite.addShapeModifier(new LoopShapeModifier(new IShapeModifierListener(){
					@Override
					public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
						resetStatusAndRemove(pItem);	
						}
					}
				,animatedNum,
				new SequenceShapeModifier(
						new MoveModifier(0.02f,
								mSpriteMouses[row][column].pigSprite.getX(),mSpriteMouses[row][column].pigSprite.getX() - 3 * CommonConst.CAMERA_SCALE_WIDTH,
								mSpriteMouses[row][column].pigSprite.getY(),mSpriteMouses[row][column].pigSprite.getY() + 3 * CommonConst.CAMERA_SCALE_HEIGHT
								),
						new MoveModifier(0.02f,
								mSpriteMouses[row][column].pigSprite.getX(),mSpriteMouses[row][column].pigSprite.getX() - 3 * CommonConst.CAMERA_SCALE_WIDTH,
								mSpriteMouses[row][column].pigSprite.getY(),mSpriteMouses[row][column].pigSprite.getY() - 3 * CommonConst.CAMERA_SCALE_HEIGHT
								),
						new MoveModifier(0.02f,
								mSpriteMouses[row][column].pigSprite.getX(), mSpriteMouses[row][column].pigSprite.getX() + 3 * CommonConst.CAMERA_SCALE_WIDTH,
								mSpriteMouses[row][column].pigSprite.getY(), mSpriteMouses[row][column].pigSprite.getY() - 3 * CommonConst.CAMERA_SCALE_HEIGHT
								),
						new MoveModifier(0.02f,
								mSpriteMouses[row][column].pigSprite.getX(),mSpriteMouses[row][column].pigSprite.getX() + 3 * CommonConst.CAMERA_SCALE_WIDTH,
								mSpriteMouses[row][column].pigSprite.getY(),mSpriteMouses[row][column].pigSprite.getY() + 3 * CommonConst.CAMERA_SCALE_HEIGHT
								)
						)));
			}else{
				resetStatusAndRemove(mSpriteMouses[row][column].pigSprite);
			}
		}
	}
	
	/**
	 * Set by checkSpecialClear when a bomb, cross or same-bomb fires during a scan. doClearTheSame
	 * then grants no reward and resets it.
	 */
	private boolean specialClear = false;
	
	private void checkBackToUpScene()
	{
		// Carries out, from the update handler, the scene switch requested by replayGame or
		// onMenuBtn. isUpdate is cleared so the handler stops calling this.
		if(mMenuBackToUp)
		{
			destroyGameScene();
			mMenuBackToUp = false;
			isUpdate = false;
			back();
		}
	}
	
	private void destroyGameScene()
	{
		removedMySpriteList.clear();
		sameDownArrayList.clear();
		sameRightArrayList.clear();
	}
	
	private void replayGame()
	{
		// Marks the game over and requests the switch, which checkBackToUpScene makes on the next
		// frame through back(). The resume record is cleared so the replay starts fresh.
		isGameOver = true;
		mMenuBackToUp = true;
		isReplay = true;
		isUpdate= true;
		
		saveGameNotResume();
	}
	
	private F2FVector getSelectedCell(float pX,float pY)
	{
		// The hit test uses each sprite's current position, not mPosition, and includes the edges.
		// A point on a shared edge goes to the cell found first in row-major order, and null is
		// returned when no visible mouse is under the point.
		for(int i = 0;i < Const.MAP_HEIGHT;i++)
		{
			for(int j = 0;j < Const.MAP_WIDTH;j++)
			{
				if(mSpriteMouses[i][j]!= null && mSpriteMouses[i][j].pigSprite.isVisible() && (pX - mSpriteMouses[i][j].pigSprite.getX()) >= 0 && 
						(pX - mSpriteMouses[i][j].pigSprite.getX()) <= Const.MAP_TILE_WIDTH &&
						(pY - mSpriteMouses[i][j].pigSprite.getY()) >= 0 && 
						(pY - mSpriteMouses[i][j].pigSprite.getY()) <= Const.MAP_TILE_HEIGHT)
						return new F2FVector(i, j);
			}
		}
		
		return null;
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene,TouchEvent pSceneTouchEvent)
	{
		// Every event is reported as consumed, even while input is ignored.
		if(isFirstDrawFinish)
		{
			if(!isGameOver)
			{
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
					// The first touch-down enables scoring and, through the first clear, the
					// clock.
					if(!isFirstTouch)
						isFirstTouch = true;
					
					saveSceneTouchEvent_Down(pSceneTouchEvent.getX(),pSceneTouchEvent.getY());
					onUpdateSceneTouchEvent_Down();
				}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
				{
					// The first move after a child-scene button press is swallowed so that press
					// is not read as a swipe.
					if(isChildSceneClick)
					{
						isChildSceneClick = false;
					}else{
						saveSceneTouchEvent_Move(pSceneTouchEvent.getX(),pSceneTouchEvent.getY());
						onUpdateSceneTouchEvent_Move();
					}
				}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					// Lifting the finger ends the gesture and allows the next swipe.
					haveMoved = false;
				}
			}
		}
		
		return true;
	}
	
	@Override
	public void back()
	{
		
		disableHud();
		if(CommonConst.GAME_MUSIC_ON)
			mContext.mResource.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
		
		// A replay restarts through startNextLevel; otherwise the game returns to the level list
		// or the main menu, depending on PortConst.enableSubLevelOption.
		if(isReplay)
		{
			mContext.startNextLevel();
		}else{
			if(PortConst.enableSubLevelOption)
				mContext.setStatus(F2FGameActivity.Status.SUBLEVEL_OPTION);
			else
				mContext.setStatus(F2FGameActivity.Status.MAINMENU);
			mContext.resetGameScene();
		}
	}
	
	private void saveSceneTouchEvent_Down(float pX,float pY)
	{
		// The stored point is left alone while the state is 2, that is, while
		// onUpdateSceneTouchEvent_Down is reading it.
		if(sceneTouchdata_down[2] != 2)
		{
			sceneTouchdata_down[0] = pX;
			sceneTouchdata_down[1] = pY;
			sceneTouchdata_down[2] = 1;
		}
	}
	
	private void onUpdateSceneTouchEvent_Down()
	{
		// Resolves the touched cell once per recorded down point and then marks the point as
		// handled.
		if(sceneTouchdata_down[2] == 1)
		{
			sceneTouchdata_down[2] = 2;
			mOriginalVector = getSelectedCell(sceneTouchdata_down[0], sceneTouchdata_down[1]);
			sceneTouchdata_down[2] = 0;
		}
	}
	
	private void setCross(int row,int column)
	{
		for(int i = 0;i < lightA.length;++i)
		{
			// The cell stays busy until lightB's animation ends, about 0.2 + 3 × 0.06 + 0.2 = 0.58
			// s, which holds doClearTheSame until then. If all 10 pairs are in use, no beams are
			// shown and the cell is not marked busy, but the row and column are still flagged
			// below.
			if(!lightA[i].isVisible() && !lightB[i].isVisible())
			{
				// lightA is offset one tile height down because it is turned about its top-left
				// corner.
				lightA[i].setPosition(mPosition[row][0][0], mPosition[row][0][1] + Const.MAP_TILE_HEIGHT);
				lightB[i].setPosition(mPosition[0][column][0], mPosition[0][column][1]);
				lightA[i].setVisible(true);
				lightA[i].setScaleX(0f);
				lightB[i].setVisible(true);
				lightB[i].setScaleX(0f);
				mStatus[row][column] = 1;
				lightA[i].addShapeModifier(new SequenceShapeModifier(new IShapeModifierListener(){
					@Override
					public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
						pItem.setVisible(false);
					}},
					
					new ScaleModifier(0.2f, 0f, 1.0f,1f, 1f),
					
					new LoopShapeModifier(3, new SequenceShapeModifier(
					new MoveModifier(0.02f,
						lightA[i].getX(),lightA[i].getX(),
						lightA[i].getY(),lightA[i].getY() - 3 * CommonConst.CAMERA_SCALE_HEIGHT),
					new MoveModifier(0.02f,
						lightA[i].getX(),lightA[i].getX(),
						lightA[i].getY() - 3 * CommonConst.CAMERA_SCALE_HEIGHT,lightA[i].getY() + 3 * CommonConst.CAMERA_SCALE_HEIGHT),
					new MoveModifier(0.02f,
					lightA[i].getX(),lightA[i].getX(),
					lightA[i].getY() + 3 * CommonConst.CAMERA_SCALE_HEIGHT,lightA[i].getY())
					))
					
					,new ScaleModifier(0.2f, 1.0f, 0f,1f, 1f)));
				
				lightB[i].addShapeModifier(new SequenceShapeModifier(new IShapeModifierListener(){
					@Override
					public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
						mStatus[row][column] = 0;
						pItem.setVisible(false);
					}},
					
					new ScaleModifier(0.2f, 0f, 1.0f,1f, 1f),
					
					new LoopShapeModifier(3, new SequenceShapeModifier(
					new MoveModifier(0.02f,
						lightB[i].getX(),lightB[i].getX() - 3 * CommonConst.CAMERA_SCALE_HEIGHT,
						lightB[i].getY(),lightB[i].getY()),
					new MoveModifier(0.02f,
						lightB[i].getX() - 3 * CommonConst.CAMERA_SCALE_HEIGHT,lightB[i].getX() + 3 * CommonConst.CAMERA_SCALE_HEIGHT,
						lightB[i].getY(),lightB[i].getY()),
					new MoveModifier(0.02f,
					lightB[i].getX() + 3 * CommonConst.CAMERA_SCALE_HEIGHT,lightB[i].getX(),
					lightB[i].getY(),lightB[i].getY())
					))
					
					,new ScaleModifier(0.2f, 1.0f, 0f,1f, 1f)));
				break;
			}
		}
		
		// Flags the whole column and then the whole row, setting off any special met on the way.
		for(int i = 0;i < Const.MAP_HEIGHT;++i)
		{
			if(mSpriteMouses[i][column] != null && !mSpriteMouses[i][column].beClear)
			{
				checkSpecialClear(i, column);
				mSpriteMouses[i][column].beClear = true;
			}
		}
		
		
		for(int i = 0;i < Const.MAP_WIDTH;++i)
		{
			if(mSpriteMouses[row][i] != null && !mSpriteMouses[row][i].beClear)
			{
				checkSpecialClear(row, i);
				mSpriteMouses[row][i].beClear = true;
			}
		}
	}
	
	private void setBOMB9_9(int row,int column)
	{
		// Flags the 3×3 block around the cell, clipped at the board edges; in a corner that is 4
		// cells.
		for(int i  = row - 1;i <= row + 1;++i)
		{
			for(int j = column - 1;j <= column + 1;++j)
			{
				if(i >= 0 && i < Const.MAP_HEIGHT && j >= 0 && j < Const.MAP_WIDTH && mSpriteMouses[i][j] != null && !mSpriteMouses[i][j].beClear)
				{
					checkSpecialClear(i, j);
					mSpriteMouses[i][j].beClear = true;
				}
			}
		}
		showBomb9_9(row,column);
	}
	
	private void showBomb9_9(int row,int column)
	{
		for(int i = 0;i < bomb9_9.length;++i)
		{
			if(!bomb9_9[i].isVisible())
			{
				// Centres the four-tile blast on the cell: with 60-pixel tiles the 240-pixel
				// sprite sits 90 pixels left of and above the cell's corner. The animation runs
				// once at 50 ms per frame, then hides itself to return to the pool.
				bomb9_9[i].setPosition(mStartX + column * Const.MAP_TILE_WIDTH + (Const.MAP_TILE_WIDTH - bomb9_9[i].getWidth()) / 2, 
									   mStartY + row * Const.MAP_TILE_HEIGHT +  (Const.MAP_TILE_HEIGHT - bomb9_9[i].getHeight()) / 2);
				bomb9_9[i].setVisible(true);
				bomb9_9[i].animate(50,false,new IAnimationListener(){
					@Override
					public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
						pAnimatedSprite.setVisible(false);
					}});
				break;
			}
		}
	}
	
	private void setSameBomb(int row,int column)
	{
		// Flags every mouse on the board that has the same type as the bomb.
		int type = mSpriteMouses[row][column].mType;
		for(int i = 0;i < Const.MAP_HEIGHT;++i)
		{
			for(int j = 0;j < Const.MAP_WIDTH;++j)
			{
				if(mSpriteMouses[i][j] != null && mSpriteMouses[i][j].mType == type && !mSpriteMouses[i][j].beClear)
				{
					checkSpecialClear(i, j);
					mSpriteMouses[i][j].beClear = true;
				}
			}
		}
	}
	
	private void saveSceneTouchEvent_Move(float pX, float pY)
	{
		// Ignored while a swap waits for its match check. A point is recorded only once the finger
		// is more than 10 scaled pixels from the down point on either axis.
		if((sceneTouchdata_move[2] != 2) && (beDoChange == false))
		{
			if((Math.abs(pX - sceneTouchdata_down[0]) > 10 * CommonConst.CAMERA_SCALE_WIDTH)
					|| (Math.abs(pY - sceneTouchdata_down[1]) > 10 * CommonConst.CAMERA_SCALE_HEIGHT))
			{
				sceneTouchdata_move[0] = pX;
				sceneTouchdata_move[1] = pY;
				sceneTouchdata_move[2] = 1;
			}
		}
	}

	private void onUpdateSceneTouchEvent_Move()
	{
		// Acts on at most one swipe per gesture and not while a swap is pending; the state is
		// reset on every call.
		if((sceneTouchdata_move[2] == 1) && (haveMoved == false) && (beDoChange == false))
		{
			sceneTouchdata_move[2] = 2;
			processSceneTouchEvent(sceneTouchdata_down[0],sceneTouchdata_down[1],sceneTouchdata_move[0],sceneTouchdata_move[1]);
			haveMoved = true;
		}
		
		sceneTouchdata_move[2] = 0;
	}
	
	private void processSceneTouchEvent(float original_x, float original_y, float target_x, float target_y)
	{		
		// Needs a selected cell and an idle board, and the dominant axis sets the direction. Down
		// at (100, 200) and a move to (130, 205) give deltaX 30 > deltaY 5, so the target is one
		// column to the right; equal deltas are rejected.
		if(mOriginalVector != null && checkStatus())
		{
			
			float direction_x;
			float direction_y;
			
			float deltaX = Math.abs(target_x - original_x);
			float deltaY = Math.abs(target_y - original_y);
			if(deltaX > deltaY && deltaX > ERROR_VALUE_X * CommonConst.CAMERA_SCALE_WIDTH){
				direction_x = Math.signum(target_x - original_x);
				direction_y = 0;
			}else if(deltaX < deltaY && deltaY > ERROR_VALUE_Y * CommonConst.CAMERA_SCALE_HEIGHT)
			{
				direction_x = 0;
				direction_y = Math.signum(target_y - original_y);
			}else
				return ;
			
			int direction;
			if(Math.abs(direction_x) >= Math.abs(direction_y))
			{
				direction = 0;
				mRow = mOriginalVector.mRow;
				mColumn = direction_x > 0 ? mOriginalVector.mColumn + 1 : mOriginalVector.mColumn - 1;
			}else
			{
				direction = 1;
				mRow = direction_y > 0 ? mOriginalVector.mRow + 1 : mOriginalVector.mRow - 1;
				mColumn = mOriginalVector.mColumn;
			}
			
			// The target must be on the board. An upward swipe also needs an occupied target,
			// while sideways and downward swipes may target an empty cell.
			if(mRow >= 0 && mRow < Const.MAP_HEIGHT &&
				mColumn >= 0 && mColumn < Const.MAP_WIDTH &&
							(direction == 1 ? (direction_y < 0 ? (mSpriteMouses[mRow][mColumn] != null) : true) : true))
			{
				changePosition(mOriginalVector.mRow, mOriginalVector.mColumn, mRow, mColumn);
				
			}
		}
	}
	
	@Override
	public ContextMenuScene getmContextMenuScene()
	{
		return mContextMenuScene;
	}
	
	@Override
	public void loadScene()
	{
	}
	
	public void setNextLevel()
	{
		if(CommonConst.GAME_MUSIC_ON)
			mContext.mResource.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
		
		// The tracking tag is built from the level and the current inside index, before the index
		// is advanced.
		GoogleAnalyticsUtils.setTracker("play_start_"+mContext.getMGameInfo().getMLevelIndex()+"_"+
				mContext.getMGameInfo().getMInsideIndex()+"/previous_level");
		mContext.getMGameInfo().setMInsideIndex(insideIndex + 1);
		mContext.startNextLevel();
	}

	private void saveGameInfo(boolean isPassLevel)
	{
		if(isPassLevel)
		{
			// Stars are recomputed only when updateScoreByIndex returns true.
			if(mContext.getMGameInfo().updateScoreByIndex(level, subLevel, insideIndex, mScore))
			{
				int star = mContext.getMGameInfo().getStarClassification(mStarLevel,mScore);
				mContext.getMGameInfo().updateStarByIndex(level, subLevel, insideIndex, star);
			}
			
			// When insideIndex + 1 equals PortConst.LevelInfo[level][0], the entry enabled is
			// (level, subLevel + 1, insideIndex); when it is smaller, it is insideIndex + 1 in the
			// same subLevel. With a value of 5, insideIndex 4 takes the first path and insideIndex
			// 2 enables index 3.
			if((insideIndex + 1) == PortConst.LevelInfo[level][0])
			{
				mContext.getMGameInfo().updateEnableByIndex(level, subLevel+1, insideIndex, true);
			}
			else if((insideIndex + 1) < PortConst.LevelInfo[level][0])
			{
				mContext.getMGameInfo().updateEnableByIndex(level, subLevel, insideIndex+1, true);
			}
			
			mContext.setGameInfo();
		}
	}
	
	@Override
	public void loadGameOverTips()
	{
		// The last score and its rank from Utils.checkInTop are stored before the RankScene is
		// shown over the board.
		Const.LAST_ARENA_SCORE = mScore;
		Const.LAST_ARENA_HIGHSCORE_NO = Utils.checkInTop(mContext, mScore);
		
		RankScene myRankScene = new RankScene(mContext,mContext.getEngine().getCamera(),this,true);
		setChildScene(myRankScene, false, true,true);
	}

	@Override
	public void showHelpDialog()
	{
		ImageDialog helpDialog = new ImageDialog(2,mContext.getEngine().getCamera(),null,1.0f,mContext);
		disableHud();
		setChildScene(helpDialog, false, true, true);
		mChildStatus = ChildSceneStatus.GAME_HELP_DIALOG;
	}
	
	@Override
	public void onDrawFinsh()
	{
		if(!isFirstDrawFinish)
			isFirstDrawFinish = true;
	}
	
	@Override
	public void onMenuBtn()
	{
		// Requests the same switch as replayGame, but with isReplay false so back() goes to the
		// menus, and without touching the resume record.
		isChildSceneClick = true;
		isGameOver= true;
		mMenuBackToUp = true; 
		isReplay = false;
		isUpdate = true;

	}
	
	@Override
	public void onReplayBtn()
	{
		isChildSceneClick = true;
		rePlayGame();
	}

	@Override
	public void onNextLevelBtn()
	{
		isChildSceneClick = true;
		setNextLevel();
	}
	
	@Override
	public void onImageDialogCancelBtn()
	{
		isChildSceneClick = true;
		if(isFirstPlayGame)
		{
			isFirstPlayGame = false;
		}
	}
	
	@Override
	public void onTextDialogOKBtn()
	{
		isChildSceneClick = true;
		// Each outcome except the start dialog starts a replay or the next level; a status with no
		// case does nothing.
		switch(mChildStatus)
		{
		
		case GAME_START_DIALOG:
			this.enableHud();
		    break;
		case GAME_OVER_FAIL:
			replayGame();
			break;
		case GAME_OVER_OK:
			replayGame();
			break;
		case GAME_NEXLLEVEL:
			setNextLevel();
			break;
		case GAME_PASSALLLEVEL:
			replayGame();
			break;
		case GAME_PASSALLLEVEL_LITE:
			replayGame();
			break;
		}
	}
	
	@Override
	public void onTextDialogCancelBtn()
	{
		isChildSceneClick = true;
		
		switch(mChildStatus)
		{
		case GAME_OVER_FAIL:
			backToUpMenu();
			break;
		case GAME_NEXLLEVEL:
			backToUpMenu();
			break;
		case GAME_PASSALLLEVEL:
			backToUpMenu();
			break;
		case GAME_PASSALLLEVEL_LITE:
			backToUpMenu();
			break;
		}
	}
	
	@Override
	public void rePlayGame()
	{
		replayGame();
	}
	
	@Override
	public void clearContextMenu()
	{
		mContextMenuScene.clearContextMenu(F2FGameActivity.Status.GAME);
	}

	@Override
	public void enableHud()
	{
	}
	
	@Override
	public void disableHud()
	{
	}
	
	@Override
	public void showContextMenu()
	{
		disableHud();
		// The context menu is built on first use; later calls reload it before showing it.
		if(mContextMenuScene== null)
		{
			mContextMenuScene = new ContextMenuScene(mContext.getEngine().getCamera(),mContext);
			setChildScene(mContextMenuScene, false, true, true);
		}
		else
		{
			mContextMenuScene.loadScene(false);
			setChildScene(mContextMenuScene, false, true, true);
		}
	}
	
	@Override
	public void backToUpMenu()
	{
		// Saves the board before leaving so this game can be resumed.
		saveGameResumeInfo();
		disableHud();
		if(CommonConst.GAME_MUSIC_ON)
			mContext.mResource.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
		if(PortConst.enableSubLevelOption)
			mContext.setStatus(F2FGameActivity.Status.SUBLEVEL_OPTION);
		else
			mContext.setStatus(F2FGameActivity.Status.MAINMENU);
		mContext.resetGameScene();
	}
	
	@Override
	public void operSound(boolean isPlay)
	{

	}
	
	public void checkSharePoint(int pScore,int rewards,int clearCount)
	{
		// Does nothing unless screen capture is available.
		if(!Utils.checkEnableCapture())
			return ;
		
		// A small clear offers sharing only when the score crosses a share point (old < point ≤
		// new): with a point at 1000, a score of 950 plus 100 qualifies. Clears of at least
		// SHARE_CLEAR_COUNT cells offer it every time.
		if(clearCount < Const.SHARE_CLEAR_COUNT)
		{
			for(int i = 0;i < Const.SharePoint.length;++i)
			{
				if(pScore < Const.SharePoint[i] && (pScore + rewards) >= Const.SharePoint[i])
				{
					new ShareEntity().showShareEntity(this, mContext.getEngine().getCamera(), mContext, 4);
					break;
				}
			}
		}else
		{
			new ShareEntity().showShareEntity(this, mContext.getEngine().getCamera(), mContext, 4);
		}
	}
	
	private void loadGameResumeInfo()
	{
		// On a load failure the error is logged, and grit keeps the values of a freshly
		// constructed record, which initializeMouse then reads.
		grit = new GameResumeInfoTable();
		try{
			grit.load(mContext);
		}catch(Exception e)
		{
			Log.e("load resume data error!", e.toString());
		}
	}
	
	private void saveGameNotResume()
	{
		// An enableResume of 0 tells the next initializeMouse to build a fresh board.
		grit.enableResume = 0;
		try{
			grit.write(mContext);
		}catch(Exception e)
		{
			Log.e("write resume date error!", e.toString());
		}
	}
	
	// Resume status codes: 1 normal, 2 laizi, 3 bomb, 4 cross, 5 same-bomb; 0 marks an empty cell.
	private void saveGameResumeInfo()
	{
		// An enableResume of 1 makes the next game restore from this record; the remaining time is
		// truncated to whole seconds.
		grit.enableResume = 1;
		grit.mCurrentLevel = gameLevel;
		grit.mCurrentScore = mScore;
		grit.mCurrentRemainTime = (int) remainTime;
		for(int i= 0;i<Const.MAP_HEIGHT;++i)
		{
			for(int j= 0;j<Const.MAP_WIDTH;++j)
			{
				// Busy flags are copied as they stand.
				grit.mGameStatus[i][j] = mStatus[i][j];
			}
		}
		
		for(int i= 0;i<Const.MAP_HEIGHT;++i)
		{
			for(int j= 0;j<Const.MAP_WIDTH;++j)
			{
				if(mSpriteMouses[i][j] != null)
				{
					// The type is stored plus one so that 0 can stand for an empty cell.
					grit.mSpriteMousesType[i][j] = mSpriteMouses[i][j].mType+1;
					switch(mSpriteMouses[i][j].mStatus)
					{
					case BOOM9_9:
						grit.mSpriteMousesStatus[i][j] = 3;
						break;
					case CROSS:
						grit.mSpriteMousesStatus[i][j] = 4;
						break;
					case SAMEBOOM:
						grit.mSpriteMousesStatus[i][j] = 5;
						break;
					case NORMAL:
						grit.mSpriteMousesStatus[i][j] = 1;
						break;
					case LAIZI:
						grit.mSpriteMousesStatus[i][j] = 2;
						break;
					}
				}else{
					grit.mSpriteMousesType[i][j] = 0;
					grit.mSpriteMousesStatus[i][j] = 0;
				}
			}
		}
		
		try{
			grit.write(mContext);
		}catch(Exception e)
		{
			Log.e("write resume date error!", e.toString());
		}
	}
}
