package com.nordelio.games.common.scene;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import com.f2fgames.games.btclear.R;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.ranking.HighScoreRecord;
import com.nordelio.games.common.ranking.HighScoreRecords;
import com.nordelio.games.res.Const;
import com.nordelio.games.server.RankingServer;

import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import java.util.List;

/**
 * The ranking lists built on an owner scene's layers: a local tab (the stored high scores) and a
 * global tab (the ranking server's answer), pages of rows turned by a sideways swipe.
 */
public class RankingScene {
	private static final int ACTION_LOCAL = 0, ACTION_GLOBAL = 1, ACTION_UPDATE = 2;
	/** Horizontal swipe, in pixels, that turns a page. */
	private static final float SWIPE_DISTANCE = 60f;

	public int mCount4PerPage = 5;
	public boolean isGetNameFromInput = false;
	public Text mLocalTitle, mGlobalTitle;
	public Text mTextLocalLastHint, mTextGlobalLastHint;
	public ChangeableText mLocalLastRecord, mGlobalLastRecord;

	private F2FGameActivity mContext;
	private Scene mScene;
	private int mInsideLayer, mOutsideLayer;
	private Font mTitleFont, mContentFont;
	private String mLocalTitleStr, mGlobalTitleStr;
	private TextureRegion mTRLocalBg, mTRGlobalBg, mTRFrameOut;
	private TiledTextureRegion mTRButton;

	private Sprite mLocalBg, mGlobalBg;
	private boolean mShowLocalTitle, mShowGlobalTitle;
	private IShape[] mLocalButton, mGlobalButton;
	private ChangeableText[][] mRows;
	private float mNameX, mScoreX;

	private HighScoreRecords mLocalRecords, mGlobalRecords;
	/** The last-record lines: record and its 0-based place (-1 none); mGlobalLast null before an update. */
	private HighScoreRecord mLocalLast, mGlobalLast;
	private int mLocalLastPlace = -1, mGlobalLastPlace = -1;

	private boolean mIsLocal = true;
	private int mPage = 0, mPages = 1;
	/** Set when the tab, page or a list changes; update() then re-sets the texts. */
	private boolean mChanged = true;
	private boolean mIsDown = false;
	private float mDownX;

	public RankingScene(F2FGameActivity pContext, Scene pScene, int pInsideLayer, int pOutsideLayer,
			Font pTitleFont, Font pContentFont, String pLocalTitle, String pGlobalTitle,
			TextureRegion pLocalBg, TextureRegion pGlobalBg, TextureRegion pFrameOut,
			TiledTextureRegion pButton, int pLayerCount) {
		mContext = pContext;
		mScene = pScene;
		mInsideLayer = pInsideLayer;
		mOutsideLayer = pOutsideLayer;
		mTitleFont = pTitleFont;
		mContentFont = pContentFont;
		mLocalTitleStr = pLocalTitle;
		mGlobalTitleStr = pGlobalTitle;
		mTRLocalBg = pLocalBg;
		mTRGlobalBg = pGlobalBg;
		mTRFrameOut = pFrameOut;
		mTRButton = pButton;
		mNameX = Utils.getWidth(80f);
		mScoreX = Utils.getWidth(300f);
	}

	private Layer out() {
		return mScene.getLayer(mOutsideLayer);
	}

	private String str(int pId) {
		return mContext.getString(pId);
	}

	public void loadBackGroundInside(float px, float py) {
		mLocalBg = new Sprite(px, py, mTRLocalBg);
		mGlobalBg = new Sprite(px, py, mTRGlobalBg);
		mScene.getLayer(mInsideLayer).addEntity(mLocalBg);
		mScene.getLayer(mInsideLayer).addEntity(mGlobalBg);
	}

	public void loadBackGroundOutSide(float px, float py) {
		out().addEntity(new Sprite(px, py, mTRFrameOut));
	}

	/** The column header row: place, name, score. */
	public void loadRecordTitle(float px, float py, HighScoreRecord pRecord) {
		out().addEntity(new Text(px, py, mContentFont, str(R.string.str_rankinglist_no)));
		out().addEntity(new Text(px + mNameX, py, mContentFont, str(R.string.str_rankinglist_name)));
		out().addEntity(new Text(px + mScoreX, py, mContentFont, str(R.string.str_rankinglist_score)));
	}

	/** @param pShow whether the title shows on its tab */
	public void loadLocalTitle(float px, float py, boolean pShow) {
		mLocalTitle = new Text(px, py, mTitleFont, mLocalTitleStr);
		mShowLocalTitle = pShow;
		out().addEntity(mLocalTitle);
	}

	public void loadGlobalTitle(float px, float py, boolean pShow) {
		mGlobalTitle = new Text(px, py, mTitleFont, mGlobalTitleStr);
		mShowGlobalTitle = pShow;
		out().addEntity(mGlobalTitle);
	}

	/** Shown on the global tab: back to the local list. */
	public void loadLocalButton(float px, float py) {
		mLocalButton = loadButton(px, py, 0, mLocalTitleStr, ACTION_LOCAL);
	}

	/** Shown on the local tab: to the global list. */
	public void loadGlobalButton(float px, float py) {
		mGlobalButton = loadButton(px, py, 1, mGlobalTitleStr, ACTION_GLOBAL);
	}

	public void loadUpdateButton(float px, float py) {
		loadButton(px, py, 0, str(R.string.str_rankinglist_update), ACTION_UPDATE);
	}

	/** A button tile with its label centred on it; returns both. */
	private IShape[] loadButton(float px, float py, int pTile, String pLabel, final int pAction) {
		AnimatedSprite button = new AnimatedSprite(px, py, mTRButton.clone()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					onButton(pAction);
				return true;
			}
		};
		button.setCurrentTileIndex(pTile);
		Text label = new Text(0f, 0f, mContentFont, pLabel);
		label.setPosition(px + (button.getWidth() - label.getWidth()) * 0.5f,
				py + (button.getHeight() - label.getHeight()) * 0.5f);
		out().addEntity(button);
		out().addEntity(label);
		mScene.registerTouchArea(button);
		return new IShape[] { button, label };
	}

	private void onButton(int pAction) {
		if (pAction == ACTION_UPDATE) {
			updateGlobal();
			return;
		}
		mIsLocal = pAction == ACTION_LOCAL;
		mPage = 0;
		mChanged = true;
	}

	/** Sends the local records to the ranking server and shows its top list in the global tab. */
	private void updateGlobal() {
		RankingServer server = RankingServer.getInstance();
		for (int i = 0; i < mLocalRecords.size(); i++)
			server.submit(mLocalRecords.get(i).mName, mLocalRecords.get(i).mScore);
		List<RankingServer.Entry> top = server.getTop(mCount4PerPage * mPages);
		mGlobalRecords = new HighScoreRecords();
		for (RankingServer.Entry e : top)
			mGlobalRecords.add(new HighScoreRecord(e.mName, e.mScore));
		// The player's best record (the local first) and its place in the answer.
		if (mLocalRecords.size() > 0) {
			mGlobalLast = mLocalRecords.get(0);
			mGlobalLastPlace = -1;
			for (int i = 0; i < top.size() && mGlobalLastPlace < 0; i++)
				if (top.get(i).mScore == mGlobalLast.mScore && top.get(i).mName.equals(mGlobalLast.mName))
					mGlobalLastPlace = i;
		}
		mIsLocal = false;
		mPage = 0;
		mChanged = true;
	}

	/** "Last game:" and the last score (with name and place once it is stored). */
	public void loadLocalLastRecord(float px, float py, HighScoreRecord pRecord) {
		mTextLocalLastHint = new Text(px, py, mContentFont, str(R.string.str_rankinglist_last_game));
		mLocalLast = pRecord;
		mLocalLast.mScore = Const.LAST_ARENA_SCORE;
		mLocalLastRecord = new ChangeableText(px, py + mTextLocalLastHint.getHeight(), mContentFont, "", 32);
		out().addEntity(mTextLocalLastHint);
		out().addEntity(mLocalLastRecord);
	}

	/** "Your best:" and the player's best record with its global place, after an update. */
	public void loadGlobalLastRecord(float px, float py, HighScoreRecord pRecord) {
		mTextGlobalLastHint = new Text(px, py, mContentFont, str(R.string.str_rankinglist_best));
		mGlobalLastRecord = new ChangeableText(px, py + mTextGlobalLastHint.getHeight(), mContentFont, "-", 32);
		out().addEntity(mTextGlobalLastHint);
		out().addEntity(mGlobalLastRecord);
	}

	private String recordLine(int pPlace, HighScoreRecord pRecord) {
		return (pPlace >= 0 ? str(R.string.str_rankinglist_no) + (pPlace + 1) + "  " : "")
				+ (pRecord.mName.length() > 0 ? pRecord.mName + "  " : "") + pRecord.mScore;
	}

	/**
	 * Loads the local records from storage into pLocal and builds mCount4PerPage rows (place, name,
	 * score) pDistanceY apart; the lists have pPages pages.
	 */
	public void loadRankingList(float px, float py, float pDistanceY, int pPages,
			HighScoreRecords pLocal, HighScoreRecords pGlobal) {
		mLocalRecords = pLocal;
		mGlobalRecords = pGlobal;
		mPages = pPages;
		try {
			mLocalRecords.load(mContext);
		} catch (Exception e) {
			Log.e("load high scores error!", e.toString());
		}
		mRows = new ChangeableText[mCount4PerPage][];
		for (int i = 0; i < mCount4PerPage; i++) {
			float y = py + i * pDistanceY;
			mRows[i] = new ChangeableText[] { new ChangeableText(px, y, mContentFont, "", 4),
					new ChangeableText(px + mNameX, y, mContentFont, "", 10),
					new ChangeableText(px + mScoreX, y, mContentFont, "", 10) };
			for (ChangeableText text : mRows[i])
				out().addEntity(text);
		}
		// Only the open tab's parts show from the start.
		update();
		if (isGetNameFromInput && Const.LAST_ARENA_HIGHSCORE_NO >= 0)
			showNameInput();
	}

	/** Asks for the player's name in an Android dialog; OK stores the new high score. */
	private void showNameInput() {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final EditText edit = new EditText(mContext);
				edit.setSingleLine();
				new AlertDialog.Builder(mContext).setTitle(R.string.str_rankinglist_input_title)
						.setView(edit).setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface pDialog, int pWhich) {
										saveRecord(edit.getText().toString().trim());
									}
								}).show();
			}
		});
	}

	private void saveRecord(String pName) {
		if (pName.length() == 0)
			pName = str(R.string.str_rankinglist_default_name);
		HighScoreRecord record = new HighScoreRecord(pName, Const.LAST_ARENA_SCORE);
		mLocalRecords.add(record);
		try {
			mLocalRecords.write(mContext);
		} catch (Exception e) {
			Log.e("write high scores error!", e.toString());
		}
		mLocalLast.mName = pName;
		for (int i = 0; i < mLocalRecords.size(); i++)
			if (mLocalRecords.get(i) == record)
				mLocalLastPlace = i;
		// Show the page that holds the new record.
		mIsLocal = true;
		mPage = Math.max(mLocalLastPlace, 0) / mCount4PerPage;
		mChanged = true;
	}

	/** Called every frame: re-sets the texts and visibility only after a change. */
	public void update() {
		if (!mChanged)
			return;
		mChanged = false;
		mLocalBg.setVisible(mIsLocal);
		mGlobalBg.setVisible(!mIsLocal);
		mLocalTitle.setVisible(mIsLocal && mShowLocalTitle);
		mGlobalTitle.setVisible(!mIsLocal && mShowGlobalTitle);
		mTextLocalLastHint.setVisible(mIsLocal);
		mLocalLastRecord.setVisible(mIsLocal);
		mTextGlobalLastHint.setVisible(!mIsLocal);
		mGlobalLastRecord.setVisible(!mIsLocal);
		for (IShape shape : mLocalButton)
			shape.setVisible(!mIsLocal);
		for (IShape shape : mGlobalButton)
			shape.setVisible(mIsLocal);
		mLocalLastRecord.setText(recordLine(mLocalLastPlace, mLocalLast));
		if (mGlobalLast != null)
			mGlobalLastRecord.setText(recordLine(mGlobalLastPlace, mGlobalLast));
		HighScoreRecords records = mIsLocal ? mLocalRecords : mGlobalRecords;
		for (int i = 0; i < mCount4PerPage; i++) {
			int index = mPage * mCount4PerPage + i;
			boolean has = index < records.size();
			mRows[i][0].setText(String.valueOf(index + 1));
			mRows[i][1].setText(has ? records.get(index).mName : "");
			mRows[i][2].setText(has ? String.valueOf(records.get(index).mScore) : "");
		}
	}

	/** A sideways swipe turns the page; returns false so the owner still handles its buttons. */
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			mIsDown = true;
			mDownX = pSceneTouchEvent.getX();
		} else if (mIsDown) {
			float dx = pSceneTouchEvent.getX() - mDownX;
			if (Math.abs(dx) > SWIPE_DISTANCE) {
				mIsDown = false;
				int page = Math.max(0, Math.min(mPages - 1, mPage + (dx < 0 ? 1 : -1)));
				mChanged |= page != mPage;
				mPage = page;
			}
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				mIsDown = false;
		}
		return false;
	}
}
