/*
 * Shows a share dialog over the game scene on the first call only, because isShare is set and
 * nothing in this class clears it. It takes the title from string resources and picks one of five
 * message texts at random. It builds a Dialog4Share from the activity's textures and fonts, lays
 * out each of its parts relative to a frame centred on the camera, and attaches it as a modal
 * child scene of pScene.
 */
package com.nordelio.games.entity;

import com.f2fgames.games.btclear.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.dialog.Dialog4Share;
import com.nordelio.games.res.Resource;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.util.MathUtils;

public class ShareEntity {
	public Rectangle shareRect;
	
	/**
	 * Once true, later calls to showShareEntity do nothing.
	 */
	public boolean isShare = false;
	
	public void showShareEntity(GameScene pScene,Camera camera,F2FGameActivity pContext,int pLayer)
	{
		if(!isShare)
		{
			isShare = true;
			
			String pCaption = pContext.getResources().getString(R.string.game_share_title);
			
			String[] pArray = new String[5];
			pArray[0] = pContext.getResources().getString(R.string.game_share_content);
			pArray[1] = pContext.getResources().getString(R.string.game_share_content1);
			pArray[2] = pContext.getResources().getString(R.string.game_share_content2);
			pArray[3] = pContext.getResources().getString(R.string.game_share_content3);
			pArray[4] = pContext.getResources().getString(R.string.game_share_content4);
			
			// AndEngine's MathUtils.random includes both bounds, so any of the five indices 0 to 4
			// can be chosen.
			String pTextContext = pArray[MathUtils.random(0, pArray.length-1)];
			
			Dialog4Share shareScene = new Dialog4Share(pScene,camera,pContext, 
					pContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHARE_FRAME.mKey),
					pContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHARE_CLOSE.mKey),
					pContext.mResource.getTextureRegionByKey(Resource.TEXTURE.SHARE_BUTTON.mKey),
					pContext.commonResource.getBaseFontByKey(CommonResource.FONT.DIALOG_TITLE.mKey),
					pContext.commonResource.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey),
					pCaption,pTextContext,pLayer,
					0.35f,
					0,0,CommonConst.CAMERA_WIDTH,CommonConst.CAMERA_HEIGHT,
					130,20,192, 250);

            shareScene.shareUrl = "Google Play: http://share.example/game DIRECT download:http://download.example/game";
			
			// Centres the frame in the camera: a 500-wide frame on an 800-wide camera gets x 150.
			shareScene.mSpriteFrameBg.setPosition((CommonConst.CAMERA_WIDTH-shareScene.mSpriteFrameBg.getWidth())*0.5f, 
					(CommonConst.CAMERA_HEIGHT-shareScene.mSpriteFrameBg.getHeight())*0.5f);
			
			// The share button lines up with the frame's right edge and sits just below its bottom
			// edge.
			shareScene.mSpriteShareButton.setPosition(shareScene.mSpriteFrameBg.getX()+shareScene.mSpriteFrameBg.getWidth()-shareScene.mSpriteShareButton.getWidth(), 
					shareScene.mSpriteFrameBg.getY()+shareScene.mSpriteFrameBg.getHeight());
			
			// Centres the label in the button; the later 0.8 scale shrinks it about its centre, so
			// it stays centred.
			shareScene.mTextShare.setPosition(
					shareScene.mSpriteShareButton.getX()+(shareScene.mSpriteShareButton.getWidth()-shareScene.mTextShare.getWidth())*0.5f, 
					shareScene.mSpriteShareButton.getY()+(shareScene.mSpriteShareButton.getHeight()-shareScene.mTextShare.getHeight())*0.5f);
			shareScene.mTextShare.setScale(0.8f);
			shareScene.mTextShare.setColor(1, 1, 1);
			
			// The close button is right-aligned with an inset of 5*RALE_SAMALL_VALUE and sits just
			// above the frame's top edge.
			shareScene.mSpriteShareClose.setPosition(
					shareScene.mSpriteFrameBg.getX()+shareScene.mSpriteFrameBg.getWidth()-shareScene.mSpriteShareClose.getWidth()-5*CommonConst.RALE_SAMALL_VALUE, 
					shareScene.mSpriteFrameBg.getY()-shareScene.mSpriteShareClose.getHeight());
			
			// Left margin at 8% of the frame width, used only for the caption: frame x 150 and
			// width 500 give 190.
			float x = shareScene.mSpriteFrameBg.getX() + shareScene.mSpriteFrameBg.getWidth()*0.08f;
			// The title is centred across the frame, with an offset of 300 that is not passed
			// through Utils.getHeight, unlike the caption's.
			shareScene.mTextTitle.setPosition(
					shareScene.mSpriteFrameBg.getX()+(shareScene.mSpriteFrameBg.getWidth()-shareScene.mTextTitle.getWidth())*0.5f, 
					shareScene.mSpriteFrameBg.getY()+300);
			shareScene.mTextTitle.setScale(0.8f);
			shareScene.mTextTitle.setColor(1, 1, 1);
			
			// Breaks the message into lines no wider than Utils.getWidth(300) in the content font
			// before it is set as the caption text.
			String caption = Utils.getSplitString(Utils.getWidth(300),
					pContext.commonResource.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey),pTextContext);
			shareScene.mTextCaption.setText(caption);
			shareScene.mTextCaption.setPosition(x+Utils.getWidth(50), shareScene.mSpriteFrameBg.getY()+Utils.getHeight(380));
			
			// The arguments false, true, true keep the game scene drawn beneath the dialog while
			// stopping its updates and touch input.
			pScene.setChildScene(shareScene, false, true, true);
		}
		
		return ;
	}
	
}
