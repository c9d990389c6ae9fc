/*
 * Keeps login sessions and cached icon metadata in a PrefsStore created by init, which must be
 * called first. Until then, or once the Activity given to init is finishing, the data methods do
 * nothing or return an empty, null or -1 result. The current login is one account/token pair. The
 * remembered list is two comma-joined strings, accounts and tokens, aligned by index with the
 * newest first. Icons store a URL and a local path per key, and getIconsToLoad compares these with
 * fresh URLs to pick the images to download.
 */
package com.renrolix.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.renrolix.sdk.model.Yx3xUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 会话管理器
 */
public class SessionManager {

    private Context context;


	/**
	 * Single shared instance whose context and cache, set by init, are process-wide state.
	 */
	private static SessionManager instance;
	private PrefsStore cache;
	private SessionManager() {
	}
	public static SessionManager getInstance() {
		if (instance == null) {
			synchronized (SessionManager.class) {
				if (instance == null) {
					instance = new SessionManager();
				}
			}
		}
		return instance;
	}


	/**
	 * 保存登录用户相关信息
	 */
	private void rememberAccount(String account, String token) {
		// Moves the account and its token to the front and drops any older copy, so each account
		// appears once; e.g. accounts a,b with tokens x,y and b logging in with token z gives b,a
		// and z,x.
		if(isAvailable()&&!TextUtils.isEmpty(account)&&!TextUtils.isEmpty(token)){
			// 取出账号列表，对比后存储
			List<String> savedAccounts = readAccounts();
			List<String> savedTokens = readTokens();
			if (savedAccounts == null) {
				cache.putString("VSG_SDK_SHARE_PROFERENCE_LIST_ACCOUNT", account);
				cache.putString("VSG_UID_PAIR_", token);
			} else {
				// 将原来的记录去掉
				int index = savedAccounts.indexOf(account);
				if (savedAccounts.contains(account)) {
					savedAccounts.remove(index);
					savedTokens.remove(index);
				}
				// 添加新的记录
				savedAccounts.add(0, account);
				savedTokens.add(0, token);
				StringBuffer accountBuffer = new StringBuffer();
				StringBuffer tokenBuffer = new StringBuffer();
				// Stops at the shorter list so a length mismatch between the two strings cannot
				// throw.
				for (int i = 0; i < savedAccounts.size() && i < savedTokens.size(); i++) {
					if (i == 0) {
						accountBuffer.append(savedAccounts.get(i));
						tokenBuffer.append(savedTokens.get(i));
					} else {
						accountBuffer.append("," + savedAccounts.get(i));
						tokenBuffer.append("," + savedTokens.get(i));
					}
				}

				cache.putString("VSG_SDK_SHARE_PROFERENCE_LIST_ACCOUNT", accountBuffer.toString());
				cache.putString("VSG_UID_PAIR_", tokenBuffer.toString());
			}
		}
	}

	private boolean isAvailable() {
		if (cache==null) {
			return false;
		}
		// Reads the context through the singleton as an Activity; once it is finishing the cache
		// is dropped, and later calls fail until init runs again.
		Activity activity = (Activity) instance.context;
		if (activity.isFinishing()) {
			cache = null;
			return false;
		}
		return true;
	}

	private List<String> readAccounts(){
		List<String> accounts = new ArrayList<String>();
		if(!isAvailable()){
			return accounts;
		}
		String accountString = cache.getString("VSG_SDK_SHARE_PROFERENCE_LIST_ACCOUNT");
		// An empty stored string yields an empty list rather than one blank entry.
		if (!accountString.equalsIgnoreCase("")) {
			for (String ac : accountString.split(",")) {
				accounts.add(ac);
			}
		}
		return accounts;
	}

	private List<String> readTokens(){
		List<String> tokens = new ArrayList<String>();
		if(!isAvailable()){
			return tokens;
		}
		String tokenString = cache.getString("VSG_UID_PAIR_");
		if (!tokenString.equalsIgnoreCase("")) {
			for (String token : tokenString.split(",")) {
				tokens.add(token);
			}
		}
		return tokens;
	}

	/**
	 * Returns the keys whose images must be fetched, cleaning stale entries as it goes. A key is
	 * kept when no URL is stored, when the URL changed (the old path and file are deleted), or
	 * when the URL matches but the path is missing or its file is gone.
	 */
	public Map<String, String> getIconsToLoad(Map<String, String> imgsUrlMap){
		if(!isAvailable()){
			return null;
		}
		if(imgsUrlMap==null){
			return null;
		}
		LogUtil.error("getHasToLoadMsgIconList======================：");
		Iterator<String> iteratorHasToLoadKey=imgsUrlMap.keySet().iterator();
		Map<String,String> hasToLoadMap=new HashMap<String,String>();
		while (iteratorHasToLoadKey.hasNext()){
			String next=iteratorHasToLoadKey.next();
			// Key "chat" maps to "icon-list-chat-path" and "icon-list-chat-url", the same keys
			// saveMsgIconList and getMsgIconPath use.
			String iconPathKey="icon-list-"+next+"-path";
			String preUrlKey="icon-list-"+next+"-url";
			String localPath=cache.getString(iconPathKey);
			String savedUrl=cache.getString(preUrlKey);
			String newImageUrl=imgsUrlMap.get(next);
			LogUtil.error("getHasToLoadMsgIconList======================urlKey："+preUrlKey+"  pathKey："+iconPathKey+"  preUrl："+savedUrl+"  url："+newImageUrl);
			if(!TextUtils.isEmpty(savedUrl)){
				if(savedUrl.equals(newImageUrl)){
					if(TextUtils.isEmpty(localPath)){
						hasToLoadMap.put(next,newImageUrl);
					} else{
						boolean isLocalPathValid= FileUtil.exists(localPath);
						if(!isLocalPathValid){
							cache.remove(iconPathKey);
							hasToLoadMap.put(next,newImageUrl);
						}
					}
				} else{
					cache.remove(preUrlKey);
					cache.remove(iconPathKey);
					if(!TextUtils.isEmpty(localPath)){
						FileUtil.deleteFile(localPath);
					}
					hasToLoadMap.put(next,newImageUrl);
				}
			} else{
				cache.remove(iconPathKey);
				hasToLoadMap.put(next,newImageUrl);
			}
		}
		return hasToLoadMap;
	}

	public void init(Context context) {
		this.context = context;
		cache = new PrefsStore(context, "VSG_CACHE_FILE");
	}

	/**
	 * 清除保存的自动登录账号
	 *
	 */
	public void clearLoginAccount(String account) {
		if(!isAvailable()){
			return;
		}
		String autoLoginAccount = cache.getString("VSG_SDK_SP_LOGIN_ACCOUNT");
		// Clears the auto-login pair only when it belongs to the given account; the remembered
		// list stays intact.
		if (autoLoginAccount != null && autoLoginAccount.equals(account)) {
			cache.remove("VSG_SDK_SP_LOGIN_ACCOUNT");
			cache.remove("VSG_SDK_SP_LOGIN_TOKEN");
		}
	}

	/**
	 * 保存自动登录用户相关信息
     */
	public void saveLogin(String account, String token) {
		saveLoginAndRecord(account, token, true);
	}

	/**
	 * Wraps one entry in single-entry maps so it follows the same rules as saveMsgIconList.
	 */
	public void saveMsgIcon(String key,String url,String path){
		Map<String,String> urlMap=new HashMap<>();
		Map<String,String> pathMap=new HashMap<>();
		urlMap.put(key,url);
		pathMap.put(key,path);
		LogUtil.error("saveMsgIcon======================key："+key+"  url："+url+"  path："+path);
		saveMsgIconList(urlMap,pathMap);
	}

	/**
	 * Overwrites the current login when both values are non-empty; save decides whether the pair
	 * also moves to the front of the remembered list.
	 */
	public void saveLoginAndRecord(String account, String token,boolean save) {
		if(!isAvailable()){
			return;
		}
		if(TextUtils.isEmpty(account)||TextUtils.isEmpty(token)){
			return;
		}
		cache.putString("VSG_SDK_SP_LOGIN_ACCOUNT", account);
		cache.putString("VSG_SDK_SP_LOGIN_TOKEN", token);
		if(save){
			rememberAccount(account, token);
		}
	}

    /**
     * Rewrites both stored strings from scratch in the given order, so a user left out of the list
     * is forgotten and an empty list clears both.
     */
    public void saveAccountList(List<Yx3xUser> cachedUsers) {
		if(!isAvailable()){
			return;
		}
		if(cachedUsers==null){
			return;
		}
		StringBuffer accountBuffer=new StringBuffer();
		StringBuffer tokenBuffer=new StringBuffer();
		for(Yx3xUser user:cachedUsers){
			if(accountBuffer.length()==0){
				accountBuffer.append(user.getAccount());
				tokenBuffer.append(user.getToken());
			} else {
				accountBuffer.append("," +user.getAccount());
				tokenBuffer.append("," +user.getToken());
			}
		}
		cache.putString("VSG_SDK_SHARE_PROFERENCE_LIST_ACCOUNT", accountBuffer.toString());
		cache.putString("VSG_UID_PAIR_", tokenBuffer.toString());
    }

	/**
	 * 保存消息栏头像
	 * @param imgsUrlMap key：icon的type，value：图片地址
	 * @param imgsPathMap key：icon的type，value：本地路径
     */
	public void saveMsgIconList(Map<String,String> imgsUrlMap,Map<String,String> imgsPathMap){
		if(!isAvailable()){
			return;
		}
		if(imgsUrlMap==null||imgsPathMap==null){
			return;
		}
		LogUtil.error("saveMsgIconList======================："+imgsUrlMap.size());
		for(String key:imgsUrlMap.keySet()){
			String iconPathKey="icon-list-"+key+"-path";
			String preUrlKey="icon-list-"+key+"-url";
			String preUrl=cache.getString(preUrlKey);
			String newUrl=imgsUrlMap.get(key);
			LogUtil.error("saveMsgIconList======================urlKey："+preUrlKey+"  pathKey："+iconPathKey+"  preUrl："+preUrl+"  url："+newUrl);
			// With no stored URL or a changed one, the URL is stored and the path replaced or
			// removed, so a path never outlives its URL; with the same URL the path changes only
			// when one is given.
			if(TextUtils.isEmpty(preUrl)){
				cache.putString(preUrlKey, newUrl);
				if(imgsPathMap.containsKey(key)){
					cache.putString(iconPathKey, imgsPathMap.get(key));
				}else {
					cache.remove(iconPathKey);
				}
			} else {
				if(preUrl.equals(newUrl)){
					if(imgsPathMap.containsKey(key)){
						cache.putString(iconPathKey, imgsPathMap.get(key));
					}
				} else{
					cache.putString(preUrlKey, newUrl);
					if(imgsPathMap.containsKey(key)){
						cache.putString(iconPathKey, imgsPathMap.get(key));
					}else {
						cache.remove(iconPathKey);
					}
				}
			}
		}
	}

	/**
	 * 获取最新用户
	 */
    public Yx3xUser getLoginUser() {
        Yx3xUser entity=new Yx3xUser();
		if(isAvailable()){
			String account = cache.getString("VSG_SDK_SP_LOGIN_ACCOUNT");
			String token = cache.getString("VSG_SDK_SP_LOGIN_TOKEN");
			entity.setAccount(account);
			entity.setToken(token);
		}
		return entity;
    }

	/**
	 * 保存实名认证通知的时间
	 * @param suffix 键的后缀
	 */
	public void saveRealNameNoticeTime(String suffix){
		if(isAvailable()){
			// Stores wall-clock milliseconds under a per-suffix key so each notice is timed
			// separately.
			cache.putLong("YX3X_SDK_SP_REAL_NAME_NOTICE_TIME_"+suffix, System.currentTimeMillis());
		}
	}

	/**
	 * 读取上一次实名认证通知的时间
	 * @param suffix 键的后缀
	 * @return 通知时间，不可用时为-1
	 */
	public Long getRealNameNoticeTime(String suffix){
		if(!isAvailable()){
			return -1L;
		}
		return cache.getLong("YX3X_SDK_SP_REAL_NAME_NOTICE_TIME_"+suffix);
	}
    public List<Yx3xUser> getSavedUsers() {
		if(!isAvailable()){
			return new ArrayList<>();
		}
		List<Yx3xUser> users=new ArrayList<>();
		List<String> savedAccounts = readAccounts();
		List<String> savedTokens = readTokens();
		if (savedAccounts == null) {
			users=null;
		} else {
			// Pairs accounts and tokens by position, stopping at the shorter list.
			for (int i = 0; i < savedAccounts.size() && i < savedTokens.size(); i++) {
				Yx3xUser entity=new Yx3xUser();
				entity.setAccount(savedAccounts.get(i));
				entity.setToken(savedTokens.get(i));
				users.add(entity);
			}
		}
		return users;
    }

	public String getMsgIconPath(String key){
		if(!isAvailable()){
			return null;
		}
		if(key==null){
			return null;
		}
		String iconPathKey="icon-list-"+key+"-path";
		String path=cache.getString(iconPathKey);
		LogUtil.error("getMsgIconPath======================key："+iconPathKey+"  path："+path);
		if(TextUtils.isEmpty(path)){
			return null;
		} else {
			// A path whose file no longer exists is removed from the cache, so getIconsToLoad will
			// also treat that icon as missing.
			boolean isLocalPathValid= FileUtil.exists(path);
			if(!isLocalPathValid){
				LogUtil.error("getMsgIconPath======================remove："+iconPathKey+"  path："+path);
				cache.remove(iconPathKey);
				return null;
			} else {
				return path;
			}
		}
	}

	public boolean hasSavedAccounts() {
		if(!isAvailable()){
			return false;
		}
		String loginCacheJson = cache.getString("VSG_SDK_SHARE_PROFERENCE_LIST_ACCOUNT");
		// Checks only the raw account string, not whether any tokens are stored.
		if (loginCacheJson != null && loginCacheJson.length() != 0) {
			return true;
		}
		return false;
	}

	//清空当前登录用户信息
	public void clearLogin(){
		if(!isAvailable()){
			return;
		}
		// Removes only the auto-login pair and leaves the remembered list untouched.
		cache.remove("VSG_SDK_SP_LOGIN_ACCOUNT");
		cache.remove("VSG_SDK_SP_LOGIN_TOKEN");
	}

}
