/*
 * Represents one game piece: an animated piece sprite plus four effect overlays, all built in the
 * constructor and added to GameScene layers. Two overlays sit on the layer below the piece and two
 * on the layer above. playAction records a status, resets everything through normalAction, then
 * shows and animates only the overlay for that status. updatePostion keeps that overlay centred on
 * the piece and must be called again whenever the piece moves. setDie hides every overlay, and
 * mType picks which block of frames in the piece texture is used.
 */
package com.nordelio.games.entity;

import com.nordelio.games.res.Const;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MouseEntity {

	public boolean beClear = false;
	/**
	 * Set by playAction and read by updatePostion to choose which overlay to centre.
	 */
	public Const.STATUS mStatus = Const.STATUS.NORMAL;
	
	public AnimatedSprite pigSprite;
	public AnimatedSprite Laizi;//气泡
	public AnimatedSprite Bomb9_9;//9宫炸弹
	public AnimatedSprite Cross;//闪电
	public AnimatedSprite SameBomb;//同同时炸弹
	
	private TiledTextureRegion mTextureRegion;//移动的猪
	private TiledTextureRegion mTRLaizi;
	private TiledTextureRegion mTRBomb9_9;
	private TiledTextureRegion mTRCross;
	private TiledTextureRegion mTRSamebomb;

	
	private GameScene mGameScene;
	private float mX;
	private float mY;
	public int mType;
	private int mLayer;//图层
	private float mWidth;
	private float mHeight;
	
	/**
	 * Stays 1, so each effect sprite starts one map tile in size before its own setScale.
	 */
	private float scale = 1;
	/**
	 * Frames per piece type in the tiled texture: type t uses tiles t*3 to t*3+2.
	 */
	private int actionNum = 3;
	
	/**
	 * Decides whether normalAction loops the piece's frames or freezes it on its first frame.
	 */
	public boolean IsPlaying = false;
	
	/**
	 * The scene must already have layers pLayer-1, pLayer and pLayer+1, since the sprites are
	 * added to all three here.
	 */
	public MouseEntity(int pType,float pX,float pY,float pWidth,float pHeight,
			TiledTextureRegion pTextureRegion,
			TiledTextureRegion pTRBomb9_9,
			TiledTextureRegion pTRCross,
			TiledTextureRegion pTRLaizi,
			TiledTextureRegion pTRSamebomb,
			GameScene pGameScene,
			int pLayer
			)
	{
		mType = pType;
		
		mX = pX;
		mY = pY;
		
		mWidth = pWidth;
		mHeight = pHeight;
		
		mTextureRegion = pTextureRegion;
		mTRBomb9_9 = pTRBomb9_9;
		mTRCross = pTRCross;
		mTRLaizi = pTRLaizi;
		mTRSamebomb = pTRSamebomb;
		
		mGameScene = pGameScene;
		mLayer = pLayer;
		
		createPigSprite();
		createEffect();
	}
	
	private void createEffect()
	{
		
		// Each effect gets a cloned region so its current tile index is its own and not shared
		// with other pieces.
		Bomb9_9 = new AnimatedSprite(0, 0, Const.MAP_TILE_WIDTH*scale, Const.MAP_TILE_HEIGHT*scale, mTRBomb9_9.clone());
		Bomb9_9.setVisible(false);
		// Enlarged about the sprite's centre, so the centring in updatePostion still holds.
		Bomb9_9.setScale(2.4f);
		// The bomb and cross overlays draw beneath the piece; Laizi and SameBomb go above it.
		mGameScene.getLayer(mLayer-1).addEntity(Bomb9_9);
		
		Cross = new AnimatedSprite(0, 0, Const.MAP_TILE_WIDTH*scale, Const.MAP_TILE_HEIGHT*scale, mTRCross.clone());
		Cross.setVisible(false);
		Cross.setScale(1.7f);
		mGameScene.getLayer(mLayer-1).addEntity(Cross);
		
		Laizi = new AnimatedSprite(0, 0, Const.MAP_TILE_WIDTH*scale, Const.MAP_TILE_HEIGHT*scale, mTRLaizi.clone());
		Laizi.setVisible(false);
		mGameScene.getLayer(mLayer+1).addEntity(Laizi);
		
		SameBomb = new AnimatedSprite(0, 0, Const.MAP_TILE_WIDTH*scale, Const.MAP_TILE_HEIGHT*scale, mTRSamebomb.clone());
		SameBomb.setVisible(false);
		mGameScene.getLayer(mLayer+1).addEntity(SameBomb);
		
	}
	
	private void createPigSprite()
	{

		pigSprite = new AnimatedSprite(mX, mY, mWidth, mHeight, mTextureRegion);
		mGameScene.getLayer(mLayer).addEntity(pigSprite);
	}
	
	public void playAction(Const.STATUS pStatus)
	{
		mStatus = pStatus;
		// Resets first so only the overlay for the new status ends up visible.
		normalAction();
		switch(mStatus)
		{
		case NORMAL:
			break;
		case LAIZI:
			Laizi.setVisible(true);
			// The duration array needs one entry per frame: tiles 0 to 7 give 8 entries of 100 ms,
			// looping.
			Laizi.animate(new long[]{100,100,100,100,100,100,100,100}, 0, 7, true);
			break;
		case CROSS:
			Cross.setVisible(true);
			Cross.animate(new long[]{100,100,100,100,100,100,100,100,100,100,100}, 0, 10, true);
			break;
		case BOOM9_9:
			Bomb9_9.setVisible(true);
			// Plays every tile of the region at 100 ms each and loops.
			Bomb9_9.animate(100);
			break;
		case SAMEBOOM:
			SameBomb.setVisible(true);
			SameBomb.animate(new long[]{100,100,100,100,100,100,100,100,100,100,100,100,100,100,100}, 0, 14, true);
			break;
		}
		return ;
	}
	
	public void updatePostion()
	{
		switch(mStatus)
		{
		case NORMAL:
			break;
		case LAIZI:
			// Centres the overlay on the piece: a piece 80 wide at x 100 with a 60-wide overlay
			// puts the overlay at 110.
			Laizi.setPosition(
					pigSprite.getX()+(pigSprite.getWidth()-Laizi.getWidth())/2, 
					pigSprite.getY()+(pigSprite.getHeight()-Laizi.getHeight())/2);
			break;
		case CROSS:
			Cross.setPosition(
					pigSprite.getX()+(pigSprite.getWidth()-Cross.getWidth())/2, 
					pigSprite.getY()+(pigSprite.getHeight()-Cross.getHeight())/2);
			break;
		case BOOM9_9:
			Bomb9_9.setPosition(
					pigSprite.getX()+(pigSprite.getWidth()-Bomb9_9.getWidth())/2, 
					pigSprite.getY()+(pigSprite.getHeight()-Bomb9_9.getHeight())/2);
			break;
		case SAMEBOOM:
			SameBomb.setPosition(
					pigSprite.getX()+(pigSprite.getWidth()-SameBomb.getWidth())/2, 
					pigSprite.getY()+(pigSprite.getHeight()-SameBomb.getHeight())/2);
			break;
		}
		
	}
	
	/**
	 * Stops the piece on its current frame and only hides the overlays; it does not stop their
	 * animations.
	 */
	public void setDie()
	{
		pigSprite.stopAnimation();
		Laizi.setVisible(false);
		Bomb9_9.setVisible(false);
		Cross.setVisible(false);
		SameBomb.setVisible(false);
	}

	private void normalAction()
	{
		if(IsPlaying)
			pigSprite.animate(new long[]{300,150,300},mType*actionNum,mType*actionNum+actionNum-1,true);
		else
		{
			pigSprite.stopAnimation();
			// Shows the first frame of this type's block.
			pigSprite.setCurrentTileIndex(mType*actionNum);
		}
			
		// Undoes any scale set elsewhere before the overlays are reset.
		pigSprite.setScale(1);
		Laizi.stopAnimation();
		Laizi.setVisible(false);
		Bomb9_9.stopAnimation();
		Bomb9_9.setVisible(false);
		Cross.stopAnimation();
		Cross.setVisible(false);
		SameBomb.stopAnimation();
		SameBomb.setVisible(false);
	}
}
