/*
 * Loads and saves game progress as text records, where record 0 holds the game information in 12
 * fields and each later record holds one level in 6 fields. When CommonPortConst.isNoSDCard is
 * false the records go to the file at TablePath.INFO_GAME_PATH. Otherwise they are joined into one
 * string with OriginalDataProcess and kept in the game's private shared preferences. load fills
 * mGameInfo and mLevelEntity, and write turns them back into records in the same order through
 * toString.
 */
package com.nordelio.games.common.store.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.store.io.OriginalDataProcess;
import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.res.Const;

import java.util.ArrayList;

public class StoreGameInfo 
{
	private GameInformation mGameInfo = new GameInformation();
	private ArrayList<LevelEntity> mLevelEntity = new ArrayList<LevelEntity>();
	  
    public void load(Context mContext) throws Exception
    {
    	try 
    	{
    		String[] datas = null;
    		if(!CommonPortConst.isNoSDCard)
    			datas = Utils.readFile(TablePath.INFO_GAME_PATH);
    		else {
    			String temp = checkPreferences(mContext);
    			if(temp != null && !temp.equals(""))
    				datas = OriginalDataProcess.AES1282Strings(temp);
			}
    		// A missing file or an empty preference leaves the default GameInformation and
    		// whatever is already in the level list untouched.
    		if(datas == null || datas.length <= 0)
    		{
    			return;
    		}
			for(int i = 0;i<datas.length;i++)
			{
				String[] strings;
				// Only the first record is split into 12 fields; every following record is one
				// level split into 6.
				if(i == 0)
					strings = Utils.getSplitData(datas[i], 12);
				else
					strings = Utils.getSplitData(datas[i], 6);
				if(i == 0)
					mGameInfo = new GameInformation(strings);
				else
				{
					mLevelEntity.add(new LevelEntity(strings));
				}
			}
		} 
    	catch (Exception e) 
		{
    		throw e;
		}
    }
    
    /**
     * Returns "" rather than null when nothing has been saved yet.
     */
    public String checkPreferences(Context mContext) {
		SharedPreferences sharePreferences = mContext.getSharedPreferences(Const.GAME_NAME, Context.MODE_PRIVATE);
		return sharePreferences.getString(Const.GAMEINFO_PREFERENCES,"");
	}
    /**
     * Reads the version string that write stores, or "" if write never took the preferences path.
     */
    public String checkVersionPreferences(Context mContext) {
    	SharedPreferences sharePreferences = mContext.getSharedPreferences(Const.GAME_NAME, Context.MODE_PRIVATE);
    	return sharePreferences.getString("Version","");
    }
    
    public void write(Context mContext) throws Exception
    {
    	// One slot per level plus one for the game info, so 3 levels give 4 records with the info
    	// at index 0, the order load expects.
    	String[] datas = new String[mLevelEntity.size()+1];
    	datas[0] = mGameInfo.toString();
    	for(int i =0;i<mLevelEntity.size();i++)
    	{
    		datas[i+1] = mLevelEntity.get(i).toString();
    	}
		if(!CommonPortConst.isNoSDCard)
			Utils.writeFile(TablePath.INFO_GAME_PATH, datas);
		else{
			SharedPreferences sharePre = mContext.getSharedPreferences(Const.GAME_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharePre.edit();
			editor.putString(Const.GAMEINFO_PREFERENCES, OriginalDataProcess.Strings2AES128(datas));
			// Stored next to the data so checkVersionPreferences can read it back.
			editor.putString("Version", "1.0.502");
			// commit writes synchronously and returns whether it succeeded; that result is not
			// checked here.
			editor.commit();
		}
    }
    
	public GameInformation getMGameInfo() {
		return mGameInfo;
	}

	public void setMGameInfo(GameInformation mGameInfo) {
		this.mGameInfo = mGameInfo;
	}

	/**
	 * Returns the list itself, so callers that change it change the data write will save.
	 */
	public ArrayList<LevelEntity> getMLevelEntity() {
		return mLevelEntity;
	}

	public void setMLevelEntity(ArrayList<LevelEntity> mLevelEntity) {
		this.mLevelEntity = mLevelEntity;
	}

}
