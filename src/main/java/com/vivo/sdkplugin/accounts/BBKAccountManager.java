/*
 * Keeps the SDK's account, login, payment, real-name and display state for the game currently in
 * use, all in one private SharedPreferences file. Most keys are built by prefixing the value of
 * getGamePackageName(), so the stored game package name picks which game's values every other
 * getter and setter sees. A few keys are global, and the last pay channel is keyed by the main
 * open id. Every setter writes through one shared editor and commits at once. The helpers around
 * the question JSON and the login checks (isLogin, isTokenLogin, verifyPassword) are built from
 * these plain getters.
 */
package com.vivo.sdkplugin.accounts;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MD5;
import com.vivo.sdkplugin.Utils.SimpleCrypto;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.net.HttpConnect;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no cached values: each getter reads the preferences again, so a value written through
 * another instance on the same file shows up on the next read.
 */
public class BBKAccountManager {
	Context context;
	/**
	 * Only verifyPassword uses this; it stays null when the one-argument constructor is used.
	 */
	Handler handler;
	private SharedPreferences prefs;
	/**
	 * One editor, made once and reused by every setter; each setter puts its value and then
	 * commits through it.
	 */
	private SharedPreferences.Editor editor;

	public BBKAccountManager(Context context) {
		this.context = context;
		// Mode 0 is Context.MODE_PRIVATE, so the file belongs to the app that owns this context.
		this.prefs = this.context.getSharedPreferences("VivoBaseAccount", 0);
		this.editor = this.prefs.edit();
	}

	public BBKAccountManager(Context context, Handler handler) {
		this(context);
		this.handler = handler;
	}

	/**
	 * Only writes a log line; there is no thread here to stop.
	 */
	public void cancelBgThread() {
		Log.d("BBKAccountManager", "cancelBgThread");
	}

	/**
	 * Clears the stored account number and password only when the caller's account number is
	 * non-empty and equals the stored one, so a stale caller cannot wipe a newer login; tokens and
	 * ids are left in place.
	 */
	public void clearSpAccount(String orignAccoutunNum) {
		if ((!TextUtils.isEmpty(orignAccoutunNum))
				&& (!TextUtils.isEmpty(getAccountNum()))
				&& (orignAccoutunNum.equals(getAccountNum()))) {
			VivoLog.e("-----------delete sp account-------------"
					+ orignAccoutunNum);
			setAccountNum("");
			setPassword("");
		}
	}

	public String getAccountId() {
		// The "_id" key is per game; with no game package name stored, the prefix is empty and the
		// key is just "_id".
		return this.prefs.getString(getGamePackageName() + "_id", "");
	}

	public String getAccountNum() {
		return this.prefs.getString(getGamePackageName() + "_accountNum", "");
	}

	/**
	 * Parses the question JSON stored for the current game and returns the "answer" of the first
	 * entry whose "num" matches. With nothing stored, the empty string fails to parse as a
	 * JSONArray, the exception is caught, and null is returned; null is also returned when no
	 * entry matches.
	 */
	public String getAnswer(int questionNum) {
		String questions = getQuesTion();
		String answer = null;
		try {
			JSONArray questionArray = new JSONArray(questions);
			for (int i = 0; i < questionArray.length(); i++) {
				JSONObject jsonQuestion = questionArray.getJSONObject(i);
				if (jsonQuestion.getInt("num") == questionNum) {
					return jsonQuestion.getString("answer");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return answer;
	}

	public boolean getApkPluginStarted() {
		// Defaults to true, so a fresh install reads as already started until false is stored.
		return this.prefs.getBoolean("apk_plugin_started", true);
	}

	public String getAppId() {
		// The key is the package name followed directly by "appId", with no underscore, unlike
		// most per-game keys.
		return this.prefs.getString(getGamePackageName() + "appId", "");
	}

	/**
	 * Keyed by the caller's appId rather than by the game package name, so it pairs with the
	 * two-argument setAssitViewShow and not with the one-argument overload.
	 */
	public boolean getAssitViewShow(String appId) {
		return this.prefs.getBoolean(appId + "_assit_view_show", false);
	}

	public Boolean getAutoLogin() {
		// Defaults to true, so auto-login stays on for a game until it is turned off.
		return Boolean.valueOf(this.prefs.getBoolean(getGamePackageName()
				+ "_autologin", true));
	}

	public int getCoordinatex() {
		return this.prefs.getInt(getGamePackageName() + "_coordinatex", -1);
	}

	public int getCoordinatey() {
		return this.prefs.getInt(getGamePackageName() + "_coordinatey", -1);
	}

	public String getEmmcId() {
		// Reads the cached value first and asks FunctionUtils only when the cache is empty. A
		// non-empty result is stored for the current game, so later calls skip the lookup; an
		// empty result is returned but not stored, and the lookup runs again next time.
		String str = this.prefs.getString(getGamePackageName() + "_emmcId", "");
		if (TextUtils.isEmpty(str)) {
			str = FunctionUtils.getEmmcId();
			if (!TextUtils.isEmpty(str)) {
				setEmmcId(str);
			}
		}
		return str;
	}

	public boolean getGameActivityNotify() {
		return this.prefs.getBoolean(getGamePackageName() + "_activityShow",
				false);
	}

	public long getGameFirstCheckNoticeTime() {
		// With no value stored, this returns the current time, so an unset first-check time always
		// reads as "now".
		return this.prefs.getLong(
				getGamePackageName() + "_firstCheckTime",
				System.currentTimeMillis());
	}

	public boolean getGameFirstNotice() {
		return this.prefs.getBoolean(getGamePackageName() + "_firstNotice",
				true);
	}

	public int getGameFollowState() {
		int i = this.prefs.getInt(getGamePackageName() + "_followState", 0);
		Log.d("BBKAccountManager", "getGameFollowState, state=" + i
				+ ", getGamePackageName()=" + getGamePackageName());
		return i;
	}

	public boolean getGameGiftNotify() {
		return this.prefs.getBoolean(getGamePackageName() + "_giftShow", false);
	}

	public boolean getGameIsFirstIn() {
		return this.prefs.getBoolean(getGamePackageName() + "_isFirst", true);
	}

	public boolean getGameKilled() {
		return this.prefs.getBoolean(getGamePackageName() + "_killed", false);
	}

	public long getGameLastTempUpNoticeTime() {
		// The key is global and not per game. When it is unset, the fallback chain goes through
		// getGameFirstCheckNoticeTime, so it reads as the current game's first-check time, or as
		// now.
		return this.prefs.getLong("lastTempUpNoticeTime",
				getGameFirstCheckNoticeTime());
	}

	public boolean getGameMainDestroy()
  {
	    return this.prefs.getBoolean("gameMainDestroy", true);
  }

	public String getGameNickName()
  {
	    return this.prefs.getString(getGamePackageName() + "_nickname", "");
  }

	/**
	 * Every per-game key in this class starts with this value, so setGamePackageName must run
	 * before per-game values are read or written. Changing it switches all of them to another
	 * game's set.
	 */
	public String getGamePackageName() {
		return this.prefs.getString("gamePackageName", "");
	}

	public String getGamePackageNameList() {
		return this.prefs.getString("gamePackageNamelist", "");
	}

	public boolean getGamePersonNotify() {
		return this.prefs.getBoolean(getGamePackageName() + "_personShow",
				false);
	}

	/**
	 * Takes the part before the comma of the "x,y" string that setGamePosition writes; for
	 * "120,45" that is 120. With nothing stored, it returns 0.
	 */
	public int getGamePosX() {
		String str = getGamePosition();
		int i = 0;
		if (!TextUtils.isEmpty(str)) {
			i = Integer.parseInt(str.split(",")[0]);
		}
		return i;
	}

	/**
	 * Takes the part after the comma; for "120,45" that is 45, and an unset position gives 0.
	 */
	public int getGamePosY() {
		String str = getGamePosition();
		int i = 0;
		if (!TextUtils.isEmpty(str)) {
			i = Integer.parseInt(str.split(",")[1]);
		}
		return i;
	}

	public String getGamePosition() {
		return this.prefs.getString(getGamePackageName() + "_gamePositon", "");
	}

	public boolean getHasLoginSuccHis() {
		return this.prefs.getBoolean("loginSuccHis", false);
	}

	public boolean getIsAlreadyAuthForSingle() {
		return this.prefs.getBoolean("isAlreadyAuthForSingle", false);
	}

	public String getIsForceUpgrade() {
		return this.prefs.getString("isForceUpgrade", "0");
	}

	public boolean getIsRealNameAuth() {
		return this.prefs.getBoolean("isRealNameAuth", false);
	}

	public boolean getIsRealNameAuthForSingle()
  {
	    return this.prefs.getBoolean("isRealNameAuthForSingle", false);
  }

	public String getIsRemindUpgrade() {
		return this.prefs.getString("isRemindUpgrade", "0");
	}

	public boolean getIsSinglePay() {
		return this.prefs.getBoolean("isSinglePay", false);
	}

	public String getLastGamePackageName() {
		return this.prefs.getString("lastGamePackageName", "");
	}

	public int getLastSelectPayChannel() {
		// Keyed by getmainOpenId() rather than by the game package name, so the last pay channel
		// follows the main account across games; the default 0 is used when none is stored.
		return this.prefs.getInt(getmainOpenId()
				+ "_key_lastselect_paychannel", 0);
	}

	public String getLoginSk() {
		return this.prefs.getString(getGamePackageName() + "_sk", "");
	}

	public boolean getLoginSuccess() {
		return this.prefs.getBoolean("gameLoginSuccess", false);
	}

	public String getMainToken() {
		return this.prefs.getString(getGamePackageName() + "_mainauthtoken", "");
	}

	public boolean getNoticeOutThree() {
		return this.prefs.getBoolean("notice_out_three", true);
	}

	public String getOpenId() {
		return this.prefs.getString(getGamePackageName() + "_openid", "");
	}

	public int getOrientation() {
		return this.prefs.getInt(getGamePackageName() + "_Orientation", 1);
	}

	public String getPassword() {
		// A stored password is base64 text that wraps the SimpleCrypto output; setPassword writes
		// it that way.
		String str = this.prefs.getString(getGamePackageName() + "_password",
				"");
		if (str != null && !str.isEmpty() && str != "") {
			// Undoes setPassword in reverse order: base64-decode first, then decrypt with the same
			// constant key. If decrypting throws, the already-decoded text is returned; if
			// decoding throws, the raw stored text is returned. An absent key gives "".
			try {
				str = new String(Base64.decode(str, Base64.DEFAULT));
				str = SimpleCrypto.decrypt("1234567890123456", str);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return str;
	}

	public String getPay_gamePackageName() {
		return this.prefs.getString(getGamePackageName() + "_pay_gamePackageName", "");
	}

	public String getPay_msg() {
		return this.prefs.getString(getGamePackageName() + "_pay_msg", "");
	}

	public boolean getPay_result() {
		return this.prefs.getBoolean(getGamePackageName() + "_pay_result",
				false);
	}

	public long getPaytipsLastCloseTime() {
		return this.prefs.getLong(getGamePackageName()
				+ "_paytips_last_closetime", 0L);
	}

	public String getPhoneName() {
		return this.prefs.getString(getGamePackageName() + "_phonename", "");
	}

	public String getQuesTion() {
		return this.prefs.getString(getGamePackageName() + "_question", "");
	}

	/**
	 * Unlike getAnswer, this parses the JSON the caller passes in, not the stored copy. It returns
	 * the "question" text of the first entry whose "num" equals question_num, and null when the
	 * input is null, fails to parse, or has no match.
	 */
	public String getQuestion(int question_num, String question_string) {
		String question = null;
		JSONArray jsonQuestionArray;
		Log.d("BBKAccountManager", "question_num=" + question_num+", questionString="+question_string);
		if (question_string != null) {
			try {

				jsonQuestionArray = new JSONArray(question_string);
				int i = 0;
				int len = jsonQuestionArray.length();
				while (i < len) {
					JSONObject jsonQuestion = jsonQuestionArray
							.getJSONObject(i);
					if (jsonQuestion.getInt("num") == question_num) {
						question = jsonQuestion.getString("question");
						break;
					} else {
						i++;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return question;
	}

	/**
	 * Counts entries from the start until the first JSON null and ignores anything after it; for
	 * [q1, q2, null, q4] it returns 2. A null or unparsable string returns 0. Run the array
	 * through trimQuestions first to count every non-null entry.
	 */
	public int getQuestionNum(String question_string) {
		JSONArray jsonQuestionArray;
		int i = 0;
		if (question_string != null) {
			try {
				jsonQuestionArray = new JSONArray(question_string);
				while ((i < jsonQuestionArray.length())
						&& (!jsonQuestionArray.isNull(i))) {
					i++;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return i;
	}

	public long getRealNameAuthTime() {
		return this.prefs.getLong("realNameAuthTime", 0);
	}

	public String getRecharge_gamePackageName() {
		return this.prefs.getString(getGamePackageName()
				+ "_recharge_gamePackageName", "");
	}

	public boolean getReportActivate() {
		// Defaults to false, so activation counts as not yet reported until it is set.
		return this.prefs.getBoolean(getGamePackageName() + "_reportActivate",
				false);
	}

	public String getResult_code() {
		return this.prefs.getString(getGamePackageName() + "_result_code", "");
	}

	public int getSDKOrientation() {
		return this.prefs.getInt("orientation", 1);
	}

	public int getSdkVerCode() {
		// Like getAppId, the key has no underscore between the package name and "sdkVersionCode".
		return this.prefs.getInt(getGamePackageName() + "sdkVersionCode", 0);
	}

	public long getSingleDlgShowTime(String key) {
		// Global key built from the caller's key; 0 means the dialog has never been recorded as
		// shown.
		return this.prefs.getLong("singleDlgShowTime_" + key, 0L);
	}

	public String getTempUuid() {
		return this.prefs.getString(getGamePackageName() + "_tempUuid", "");
	}

	public String getToken() {
		return this.prefs.getString(getGamePackageName() + "_authtoken", "");
	}

	public String getTransNo() {
		return this.prefs.getString(getGamePackageName() + "_transNo", "");
	}

	public String getUid() {
		return this.prefs.getString(getGamePackageName() + "_uid", "");
	}

	public String getUserIDCard() {
		return this.prefs.getString("userIDCard", "");
	}

	public String getUserIDName() {
		return this.prefs.getString("userIDName", "");
	}

	public String getUserRealNameInfo(String pkgName) {
		// Defaults to null rather than "", so a caller can tell "never stored" from an empty
		// value. The stored form is name and card joined by "_", as written by
		// setUserRealNameInfo.
		return this.prefs.getString("userInfo" + pkgName, null);
	}

	public String getUuid() {
		return this.prefs.getString(getGamePackageName() + "_uuid", "");
	}

	public boolean getVisitor() {
		return this.prefs.getBoolean(getGamePackageName() + "_visitor", false);
	}

	public long getlastNoticeTime() {
		// Global key; as with the first-check time, an unset value reads as the current time.
		return this.prefs.getLong("last_install_notice_time",
				System.currentTimeMillis());
	}

	public String getmainOpenId()
  {
	    String str = this.prefs.getString(
	    		getGamePackageName() + "_mainopenid","");
	    Log.d("BBKAccountManager", "getGamePackageName()=" + getGamePackageName() + ", nickName=" + str);
	    return str;
  }

	public boolean getreportFirstLogin()
  {
	    boolean bl = this.prefs.getBoolean(getGamePackageName() + "_reportFirstLogin", false);
	    VivoLog.e("BBKAccountManager", "game: " + getGamePackageName() + " isReport:" + bl);
	    return bl;
  }

	public boolean hasLogined() {
		// Counts as logged in whenever an account number is stored; password and tokens are not
		// checked.
		String str = getAccountNum();
		return (str != null) && (!str.isEmpty());
	}

	public boolean isDeaultAccount() {
		return this.prefs.getBoolean(getGamePackageName() + "_defaultAccount",
				true);
	}

	/**
	 * Returns true only when two things hold. An account number must be stored along with at least
	 * one of password, main token or token. The last game package name must also be non-empty and
	 * equal to the current one. For example, with account "A", only a token, and last and current
	 * both "com.x", the result is true; if the last name is "com.y", the result is false.
	 */
	public boolean isLogin() {
		boolean flag = false;
		String accountNum = getAccountNum();
		String password = getPassword();
		String mainToken = getMainToken();
		String token = getToken();
		int i = 0;
		VivoLog.e("BBKAccountManager", (new StringBuilder(
				"accountNum: ")).append(accountNum).append("-----hasMainToken: ")
				.append(!TextUtils.isEmpty(mainToken)).append(" hasToken: ")
				.append(!TextUtils.isEmpty(token)).toString());
		if (!TextUtils.isEmpty(accountNum)) {
			int hasPassword;
			if (!TextUtils.isEmpty(password))
				hasPassword = 1;
			else
				hasPassword = 0;
			int hasMainToken;
			if (!TextUtils.isEmpty(mainToken))
				hasMainToken = 1;
			else
				hasMainToken = 0;
			// Combines the three flags with OR: i becomes 1 as soon as any one credential is
			// present, and stays 0 when the account number is empty.
			i = hasPassword | hasMainToken;
			byte hasToken;
			if (!TextUtils.isEmpty(token))
				hasToken = 1;
			else
				hasToken = 0;
			i |= hasToken;
		}
		if (i != 0) {
			String lastGamePkgName = getLastGamePackageName();
			String curGamePkgName = getGamePackageName();
			VivoLog.e("BBKAccountManager", (new StringBuilder(
					" lastGamePkgName: ")).append(lastGamePkgName)
					.append(" curGamePkgName: ").append(curGamePkgName).toString());
			byte sameGame;
			// An empty last game package name counts as a different game, so a first launch never
			// reports a login.
			if (!TextUtils.isEmpty(lastGamePkgName)) {
				if (!curGamePkgName.equals(lastGamePkgName))
					sameGame = 0;
				else
					sameGame = 1;
			} else {
				sameGame = 0;
			}
			if (sameGame != 0)
				flag = true;
			else
				flag = false;
			return flag;
		} else {
			return false;
		}

	}

	public boolean isTokenLogin() {
		// Spots a login made by token alone: the account number is set, the password is empty, and
		// the main token is non-empty. Any stored password makes this false.
		boolean flag = false;
		String accountNum = getAccountNum();
		String password = getPassword();
		if (accountNum != null && !accountNum.isEmpty())
			if (password == null || password.isEmpty() || password == "")
				if (getMainToken() != null && !getMainToken().isEmpty())
					flag = true;
				else
					flag = false;
			else
				flag = false;
		else
			flag = false;
		return flag;
	}

	/**
	 * Clears the account number, temp uuid and password for the current game. Tokens, open id and
	 * uuid stay, so isLogin still returns false after this, because the account number is empty.
	 */
	public void removeAccount() {
		setAccountNum("");
		setTempUuid("");
		setPassword("");
	}

	/**
	 * Three separate commits: a failure partway leaves the earlier values written.
	 */
	public void saveAccount(String accountNum, String password,
			String openId) {
		Log.i("BBKAccountManager", "accountNum" + accountNum + "openId" + openId);
		setAccountNum(accountNum);
		setPassword(password);
		setOpenId(openId);
	}

	public void setAccountId(String accountId) {
		this.editor.putString(getGamePackageName() + "_id", accountId);
		this.editor.commit();
	}

	public void setAccountNum(String accountNum) {
		// Goes through the shared editor like the other setters; the local is the same object as
		// this.editor.
		SharedPreferences.Editor localEditor = this.editor;

		String str = getGamePackageName() + "_accountNum";
		localEditor.putString(str, accountNum);
		this.editor.commit();
	}

	public void setApkPluginStarted(boolean started)
  {
		this.editor.putBoolean("apk_plugin_started", started);
		this.editor.commit();
  }

	public void setAppId(String appId)
  {
		this.editor.putString(getGamePackageName() + "appId", appId);
		this.editor.commit();
  }

	/**
	 * Writes under the caller's appId, the key that getAssitViewShow(appId) reads.
	 */
	public void setAssitViewShow(String appId, boolean viewShow)
  {
		this.editor.putBoolean(appId + "_assit_view_show", viewShow);
		this.editor.commit();
  }

	/**
	 * Uses the game package name as the prefix, so it matches getAssitViewShow only when that
	 * method is given the package name as its appId.
	 */
	public void setAssitViewShow(boolean viewShow)
  {
		this.editor.putBoolean(getGamePackageName() + "_assit_view_show", viewShow);
		this.editor.commit();
  }

	public void setAutoLogin(Boolean autoLogin) {
		this.editor.putBoolean(getGamePackageName() + "_autologin", autoLogin);
		this.editor.commit();
	}

	public void setCoordinatex(int x) {
		this.editor.putInt(getGamePackageName() + "_coordinatex", x);
		this.editor.commit();
	}

	public void setCoordinatey(int y) {
		this.editor.putInt(getGamePackageName() + "_coordinatey", y);
		this.editor.commit();
	}

	public void setEmmcId(String emmcId) {
		this.editor.putString(getGamePackageName() + "_emmcId", emmcId);
		this.editor.commit();
	}

	public void setGameActivityNotify(boolean show) {
		this.editor.putBoolean(getGamePackageName() + "_activityShow",
				show);
		this.editor.commit();
	}

	/**
	 * Takes a boxed Long; a null argument throws at longValue() before anything is written.
	 */
	public void setGameFirstCheckNoticeTime(Long time) {
		this.editor.putLong(getGamePackageName() + "_firstCheckTime",
				time.longValue());
		this.editor.commit();
	}

	public void setGameFirstNotice(boolean firstNotice) {
		this.editor.putBoolean(getGamePackageName() + "_firstNotice",
				firstNotice);
		this.editor.commit();
	}

	public void setGameFollowChecked(int state) {
		Log.d("BBKAccountManager", "setGameFollowChecked, state=" + state
				+ ", getGamePackageName()=" + getGamePackageName());
		this.editor.putInt(getGamePackageName() + "_followState", state);
		this.editor.commit();
	}

	public void setGameGiftNotify(boolean show) {
		this.editor
				.putBoolean(getGamePackageName() + "_giftShow", show);
		this.editor.commit();
	}

	public void setGameIsFirstIn(boolean isFirst) {
		this.editor.putBoolean(getGamePackageName() + "_isFirst", isFirst);
		this.editor.commit();
	}

	public void setGameKilled(boolean killed)
  {
		this.editor.putBoolean(getGamePackageName() + "_killed", killed);
		this.editor.commit();
  }

	/**
	 * Writes the global key that getGameLastTempUpNoticeTime reads.
	 */
	public void setGameLastTempUpNoNoticeTime(long time)
  {
		this.editor.putLong("lastTempUpNoticeTime", time);
		this.editor.commit();
  }

	public void setGameMainDestroy(boolean destroyed)
  {
		this.editor.putBoolean("gameMainDestroy", destroyed);
		this.editor.commit();
  }

	public void setGameNickName(String nickName)
  {
		this.editor.putString(getGamePackageName() + "_nickname", nickName);
		this.editor.commit();
  }

	/**
	 * Global key, and it sets the prefix for every per-game key. Call it first whenever the active
	 * game changes.
	 */
	public void setGamePackageName(String packageName) {
		this.editor.putString("gamePackageName", packageName);
		this.editor.commit();
	}

	public void setGamePackageNameList(String packageNameList) {
		this.editor.putString("gamePackageNamelist", packageNameList);
		this.editor.commit();
	}

	public void setGamePersonNotify(boolean show) {
		this.editor.putBoolean(getGamePackageName() + "_personShow",
				show);
		this.editor.commit();
	}

	/**
	 * Stored as one "x,y" string, which getGamePosX and getGamePosY split on the comma; for
	 * example (120, 45) is stored as "120,45".
	 */
	public void setGamePosition(int x, int y) {
		this.editor.putString(getGamePackageName() + "_gamePositon",
				String.valueOf(x) + "," + String.valueOf(y));
		this.editor.commit();
	}

	public void setHasLoginSuccHis(boolean hasLoginSucc) {
		this.editor.putBoolean("loginSuccHis", hasLoginSucc);
		this.editor.commit();
	}

	public void setIsAlreadyAuthForSingle(boolean alreadyAuth)
  {
		this.editor.putBoolean("isAlreadyAuthForSingle", alreadyAuth);
		this.editor.commit();
  }

	public void setIsDefaultAccount(boolean isDefault) {
		this.editor.putBoolean(getGamePackageName() + "_defaultAccount",
				isDefault);
		this.editor.commit();
	}

	public void setIsForceUpgrade(String forceUpgrade) {
		this.editor.putString("isForceUpgrade", forceUpgrade);
		this.editor.commit();
	}

	public void setIsRealNameAuth(boolean realNameAuth)
  {
		this.editor.putBoolean("isRealNameAuth", realNameAuth);
		this.editor.commit();
  }

	public void setIsRealNameAuthForSingle(boolean realNameAuth)
  {
		this.editor.putBoolean("isRealNameAuthForSingle", realNameAuth);
		this.editor.commit();
  }

	public void setIsRemindUpgrade(String remindUpgrade)
  {
		this.editor.putString("isRemindUpgrade", remindUpgrade);
		this.editor.commit();
  }

	public void setIsSinglePay(boolean singlePay)
  {
		this.editor.putBoolean("isSinglePay", singlePay);
		this.editor.commit();
  }

	public void setLastGamePackageName(String packageName)
  {
		this.editor.putString("lastGamePackageName", packageName);
		this.editor.commit();
  }

	public void setLastNoticeTime(long time)
  {
		this.editor.putLong("last_install_notice_time", time);
		this.editor.commit();
  }

	/**
	 * Writes under the main open id in force at call time; if that id changes later,
	 * getLastSelectPayChannel reads another key.
	 */
	public void setLastSelectPayChannel(int payChannel)
  {
		this.editor.putInt(getmainOpenId() + "_key_lastselect_paychannel", payChannel);
		this.editor.commit();
  }

	public void setLoginSk(String sk)
  {
		this.editor.putString(getGamePackageName() + "_sk", sk);
		this.editor.commit();
  }

	public void setLoginSuccess(boolean success)
  {
		this.editor.putBoolean("gameLoginSuccess", success);
		this.editor.commit();
  }

	public void setMainToken(String mainToken) {
		this.editor.putString(getGamePackageName() + "_mainauthtoken",
				mainToken);
		this.editor.commit();
	}

	public void setNoticeOutThree(Boolean noticeOutThree)
  {
		this.editor.putBoolean("notice_out_three", noticeOutThree);
		this.editor.commit();
  }

	public void setOpenId(String openId) {
		this.editor.putString(getGamePackageName() + "_openid", openId);
		this.editor.commit();
	}

	public void setOrientation(int orientation) {
		this.editor.putInt(getGamePackageName() + "_Orientation", orientation);
		this.editor.commit();
	}

	public void setPassword(String password) {
		// Empty or null removes the key rather than storing "", so getPassword then returns its ""
		// default and skips decoding.
		if (TextUtils.isEmpty(password)) {
			this.editor.remove(getGamePackageName() + "_password");
			this.editor.commit();
		} else {

			try {
				// Encrypts with the same constant key that getPassword uses to decrypt and trims
				// the result, then base64-encodes the bytes of that string. Any exception is
				// caught and printed, and nothing is written, so the old stored password stays.
				String encrypt = SimpleCrypto.encrypt("1234567890123456",
						password).trim();
				encrypt = android.util.Base64.encodeToString(encrypt.getBytes(), Base64.DEFAULT); 
	            this.editor.putString(this.getGamePackageName()+"_password", encrypt).commit(); 
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setPay_gamePackageName(String packageName)
  {
		this.editor.putString(getGamePackageName()+"_pay_gamePackageName", packageName);
		editor.commit();
  }

	public void setPay_msg(String payMsg)
  {
		  this.editor.putString(getGamePackageName()+"_pay_msg", payMsg);
		  this.editor.commit();
  }

	public void setPay_result(boolean payRusult)
  {
		  this.editor.putBoolean(getGamePackageName()+"_pay_result", payRusult);
		  editor.commit();
  }

	public void setPaytipsLastCloseTime(long paraLong)
  {
		  this.editor.putLong(getGamePackageName()+"_paytips_last_closetime", paraLong);
		  this.editor.commit();
  }

	public void setPhoneName(String phoneName) {
		this.editor.putString(getGamePackageName() + "_phonename", phoneName);
		this.editor.commit();
	}

	public void setQuesTion(String question) {
		this.editor.putString(getGamePackageName() + "_question", question);
		this.editor.commit();
	}

	public void setRealNameAuthTime(long time)
  {
		this.editor.putLong("realNameAuthTime", time);
		editor.commit();
  }

	public void setRecharge_gamePackageName(String packageName)
  {
		this.editor.putString(getGamePackageName()+"_recharge_gamePackageName", packageName);
		editor.commit();
  }

	public void setReportActivate(boolean reportActivate)
  {
		  this.editor.putBoolean(getGamePackageName() + "_reportActivate", reportActivate);
		  editor.commit();
  }

	public void setResult_code(String resultCode)
  {
		this.editor.putString(getGamePackageName() + "_result_code", resultCode);
		this.editor.commit();
  }

	public void setSDKOrientation(int orientation)
  {
		  this.editor.putInt("orientation", orientation);
		  this.editor.commit();
  }

	public void setSdkVerCode(int sdkVersionCode)
  {
		  this.editor.putInt(getGamePackageName() + "sdkVersionCode", sdkVersionCode);
		  editor.commit();
  }

	public void setSingleDlgShowTime(String key, long time)
  {
		  this.editor.putLong("singleDlgShowTime_" + key, time);
		  this.editor.commit();
  }

	public void setTempUuid(String tempUuid) {
		SharedPreferences.Editor localEditor = this.editor;

		String str = getGamePackageName() + "_tempUuid";
		localEditor.putString(str, tempUuid);
		this.editor.commit();
	}

	public void setToken(String token) {
		this.editor.putString(getGamePackageName() + "_authtoken", token);
		this.editor.commit();
	}

	public void setTransNo(String transNo) {
		this.editor.putString(getGamePackageName() + "_transNo", transNo);
		this.editor.commit();
	}

	public void setUid(String uid) {
		this.editor.putString(getGamePackageName() + "_uid", uid);
		this.editor.commit();
	}

	public void setUserIDCard(String idCard)
  {
		  this.editor.putString("userIDCard", idCard);
		  editor.commit();
  }

	public void setUserIDName(String idName)
  {
		this.editor.putString("userIDName", idName);
		this.editor.commit();
  }

	/**
	 * Joins name and card as name + "_" + card under a key made from the given package name, not
	 * from the current game package name.
	 */
	public void setUserRealNameInfo(String Pkgname, String infoName, String infoCard)
  {
		  this.editor.putString("userInfo" + Pkgname, infoName + "_" + infoCard);
		  this.editor.commit();
  }

	public void setUuid(String uuid) {
		this.editor.putString(getGamePackageName() + "_uuid", uuid);
		this.editor.commit();
	}

	public void setVisitor(boolean visitor) {
		this.editor.putBoolean(getGamePackageName() + "_visitor", visitor);
		this.editor.commit();
	}

	public void setmainOpenId(String subaccountId) {
		// The value given here becomes the prefix for getLastSelectPayChannel and
		// setLastSelectPayChannel.
		Log.d("BBKAccountManager", "setmainOpenId, subaccountId=" + subaccountId + ", getGamePackageName()=" + getGamePackageName());
		this.editor.putString(getGamePackageName() + "_mainopenid",
				subaccountId);
		this.editor.commit();
	}

	public void setreportFirstLogin(boolean reportFirstLogin)
  {
		this.editor.putBoolean(getGamePackageName() + "_reportFirstLogin", reportFirstLogin);
		this.editor.commit();
  }

	/**
	 * Builds a new array that keeps every entry except JSON nulls, in order, and returns it as a
	 * string. For [q1, null, q3] the result holds q1 and q3. If reading an element throws, the
	 * exception is caught and null is returned.
	 */
	public String trimQuestions(JSONArray question_array)
  {
		String question = null;
		try {
			JSONArray resubmitArray = new JSONArray();
			for (int i = 0; i < question_array.length(); i++) {
				if (!question_array.isNull(i)) {
					resubmitArray.put(question_array.get(i));
				}
			}
			question = resubmitArray.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return question;
  }

	/**
	 * The first entry whose "num" equals questionNum decides the result: true only when its
	 * "answer" equals inputAnswer exactly, including case. The loop stops at that entry, so later
	 * entries with the same num are never checked. No match, or a parse failure, gives false.
	 */
	public boolean verifyAnswer(String inputAnswer, int questionNum, String questionString)
  {
		boolean bool = false;
		try {
			JSONArray questionArray = new JSONArray(questionString);
			for (int i = 0; i < questionArray.length(); i++) {
				JSONObject json_question = questionArray.getJSONObject(i);
				if (json_question.getInt("num") == questionNum) {
					String answer = json_question.getString("answer");
					if (inputAnswer.equals(answer)) {
						bool = true;
					} else {
						bool = false;
					}
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bool;
  }

	/**
	 * Builds the request parameters for a password check and starts it through HttpConnect,
	 * passing a BBKRegisterResponder tied to this manager. It returns the same parameter map it
	 * sent, or null when the null-id branch is taken.
	 */
	public Map verifyPassword(String password)
  {
		HashMap params=null;
		String str="";
		str = getUuid();
		// Uses the stored uuid when there is one and falls back to the stored account id when it
		// is empty.
		if (((str == null) | (str == ""))
				| TextUtils.isEmpty(str)) {
			str = getAccountId();
		}

		if (str == null) {
			Log.e("BBKAccountManager", "no uuid error");
			this.handler.obtainMessage().what = 41;
		} else {

			// The password is sent as its MD5 hash from MD5.encode32, never as plain text,
			// together with the chosen id and "e" set to "1".
			params = new HashMap();
			params.put("uuid", str);
			params.put("e", "1");
			params.put("pwd", MD5.encode32(password));
			HttpConnect httpConnect = new HttpConnect(context, null, null);
			String connectURL = Contants.ACCOUNT_VARIFYASSWORD_URL;
			int GET_CONNECT = 1;
			int TIMEOUT = 1;
			BBKRegisterResponder registerResponder = new BBKRegisterResponder(this, (byte) 0);
			httpConnect.connect(connectURL, null, params,
					GET_CONNECT, TIMEOUT, null, registerResponder);
		}

		return params;
  }
}
