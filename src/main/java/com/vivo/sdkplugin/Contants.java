/*
 * Holds the plugin's shared constants: string keys for preferences, intents and request or
 * response fields, integer message, status and result codes, and the server request URLs. The
 * domain fields start as empty strings and the static block fills them in. The URL fields further
 * down are then built by joining a domain with a path while the class initializes, in the order
 * they appear in the source. The class is abstract and implements HttpResponed, so subclasses
 * inherit every name here unqualified and must supply that interface's methods. The only mutable
 * shared state is the set of public, non-final domain strings and TEST_FLAG.
 */
package com.vivo.sdkplugin;

import com.vivo.sdkplugin.activity.AccountAssistWebViewActivity;
import com.vivo.sdkplugin.net.HttpResponed;

/**
 * Being abstract, this type is used through subclasses or through static access like
 * Contants.ACCOUNT_LOGIN_URL, and it adds no instance state of its own.
 */
public abstract class Contants  implements HttpResponed{
	
	// 文件里面的所有Key
	public static final String VERIFY_PCS_TOKEN_KEY ="verify_pcs_token_key";
	public static final String VALID_PCS_TOKEN_VALUE ="valid_pcs_token_value";
	public static final String INVALID_PCS_TOKEN_VALUE ="invalid_pcs_token_value";
	public static final String PCS_TOKEN ="pcstoken" ;
	/**
	 * 30 * 24 * 3600 is evaluated in int arithmetic as 2,592,000 and then widened to long, which
	 * is the number of seconds in 30 days if the unit is seconds. The product is far below
	 * Integer.MAX_VALUE, so it cannot overflow.
	 */
	public static final long VALID_TIME =30*24*3600;
	public static final String PCS_LOGINED = "pcs_logined";

	public static final String VIVO_UNION_NAME= "VivoUnionApk.apk";

	//from [0-Phone,1-PC] for login ,register

		public static final String  FROM_PHONE="0";
		public static final String  FROM_PC="1";
	//constants for token
		public static final String  TOKEN="token";
		public static final String  TOKEN_SRC="src";
		public static final String  TOKEN_CS="cs";


	 //constants for  plugin package name
	public final static String PLUGIN_APK_PACKAGE_NAME =  "com.vivo.sdkplugin";
	public static final String  TAG_ISFORCEUPGRADE = "isForceUpgrade";
	public static final String  TAG_ISREMINDUPGRADE = "isRemindUpgrade";

	public static final String  TAG_REPORTACTIVATE="reportActivate";
	public static final String  TAG_REPORTFIRSTLOGIN="reportFirstLogin";
	public static final String   KEY_REGISTRATION_RESULT="RegistrationResult";
	public final static String PREFERENCES_VIVO_REGISTER = "VivoRegister";
	public final static String PREFERENCES_VIVO_BASE_ACCOUNT = "VivoBaseAccount";
	public static final String KEY_LOGIN_RESULT="LoginResult";
	public static final String KEY_SHOW_TEMPLOGIN="showTempLogin";
    public static final String KEY_GAME_MAIN_DESTROY="gameMainDestroy";
    public static final String KEY_SWITCH_ACCOUNT="switchAccount";
    public static final String KEY_TEMP_UUID="tempUuid";

	/**
	 * The domain fields are public and non-final, so other code can reassign them. But each final
	 * URL below copies the value present when this class initialized. A later assignment changes
	 * only the domain field and never a URL already built from it.
	 */
	public static String USER_FEEDBACK_DOMAIN = "";
	public static String GAMEDYNAMIC_DOMAIN = "";
	public static String COMMON_DOMAIN_CONFIG="";
	public static String USRSYS_DOMAIN = "";
	public static String COMMON_DOMAIN = "";
	public static String SELF_UPDATE_DEMAIN = ""; //用于升级的请求地址
	public static String COMMON_IS_OLD_USER_DEMAIN = "";  //用于判断老用户的请求地址
	public static String ONE_KEY_LOGIN_DEMAIN = "";  //用于手机号一键登录
	public static String COMMON_MAI_DIAN = "";
	public static String COMMON_REPORT_ACTIVATE = "";   //用于上报激活请求地点
	public static String COMMON_REPORT_PLAYTIME = "";   //用于上报在线时长请求地址
	public static String COMMON_REPORT_FIRST_LOGIN = "";   //用于上报第一次登录请求地址
	public static String COMMON_REPORT_ROLE = "";   //用于上报游戏角色信息请求地址
	public static String COMMON_IS_ACTIVATE = "";
	public static String COMMIT_USER_INFO = "";   //用于上报用户实名认证信息使用
	public static String CHECK_USER_INFO = "";   //用于获取用户实名认证信息使用
	public static boolean TEST_FLAG = false;

	// 请求地址需在下方拼接URL之前设置好
	static {
		COMMON_DOMAIN = "http://common.service.example";
		USRSYS_DOMAIN = "https://account.service.example";
		COMMON_DOMAIN_CONFIG = "https://pay.service.example";
		GAMEDYNAMIC_DOMAIN = "http://games.service.example";
		USER_FEEDBACK_DOMAIN = "http://common.service.example";
		SELF_UPDATE_DEMAIN = "http://common.service.example";
		// Assigning a static field of another class makes the JVM initialize the class that
		// declares that field at this point. That class's own static setup therefore runs during
		// this class's initialization.
		AccountAssistWebViewActivity.giftpackageurl = "http://h5.games.service.example/h5/gift-certificate.html";
		ONE_KEY_LOGIN_DEMAIN = "https://account.service.example";
		COMMON_MAI_DIAN = "http://track.service.example";
		COMMON_REPORT_ACTIVATE = "http://report.service.example";
		COMMON_REPORT_PLAYTIME = "http://report.service.example";
		COMMON_REPORT_FIRST_LOGIN = "http://report.service.example";
		COMMON_REPORT_ROLE = "http://report.service.example";
		COMMON_IS_OLD_USER_DEMAIN = "http://check.service.example";
		COMMIT_USER_INFO = "https://account.service.example";
		CHECK_USER_INFO = "https://account.service.example";
	}

	public static final String  VERSION_CODE_KEY="verCode";

	public static final String VERSION_CODE_VAL="apk_2.0.08";
	public static final String  KEY_EMAIL ="key_email";
    public static final String  KEY_USERNAME ="key_username";
    public static final String  KEY_PHONE_NUM ="key_phone_num";
    public static final String  KEY_CONF_TYPE ="key_conf_type";
    public static final String  KEY_CONF_INFO ="key_conf_info";
    public static final String  KEY_FROM_FIND_PASSWD ="key_from_find_passwd";
    public static final String  KEY_NEED_CHANGE_PWD ="key_need_change_pwd";

	/**
	 * The login and find conflict types share one range of 1 to 6. The confirm-info types at the
	 * next group reuse 1 for name and 2 for email, so a value is only meaningful together with the
	 * key it was stored under.
	 */
	public static final int     TYPE_LOGIN_CONF_NAME = 1;
	public static final int     TYPE_LOGIN_CONF_EMAIL = 2;
	public static final int     TYPE_LOGIN_CONF_NAME_AND_EMAIL = 3;
	public static final int     TYPE_LOGIN_CONF_NAME_OR_EMAIL = 4;
	public static final int     TYPE_FIND_CONF_EMAIL = 5;
	public static final int     TYPE_FIND_CONF_NAME = 6;
	
	public static final int  CONFIRM_INFO_TYPE_NAME = 1;
	public static final int  CONFIRM_INFO_TYPE_EMAIL = 2;
	public static final String  KEY_CONFIRM_INFO_TYPE = "key_confirm_info_type";
	public static final String  KEY_ACTIVITY_RESULT_DATA = "key_activity_result_data";
	public static final String KEY_CONF_INFOLIST = "key_conf_infolist";
	
	public static final String ACTION_UPDATE_VERIFY_CODE="android.intent.action.UPDATE_VERIFY_CODE";
	
	public static final String TAG_CLIENTUUID="clientuuid";
	/**
	 * KEY_ACCOUNT_AUTHTOKEN and TAG_ACCOUNT_AUTHTOKEN hold the same string "authtoken". A value
	 * written under one name is read back under the other.
	 */
	public static final String  KEY_ACCOUNT_AUTHTOKEN="authtoken";
	public static final String  TAG_ACCOUNT_AUTHTOKEN="authtoken";
	
	public static final String  TAG_TOKEN_UPTIME="tokenUpTime";
	/**
	 * These integer status codes are in the same numeric space as the SERVER_* codes declared
	 * further down, such as 200, 400 and 512.
	 */
	public static final int    SERVER_STAT_SMS_ERROR=404;
	public static final int    SERVER_STAT_NICKNAME_ERROR=440;
	public static final String  TAG_VISITOR="visitor";
	public static final String  TAG_ACCOUNT_ID="id";
	public static final String  TAG_ACCOUNT_NUM="account";
	public static final String  TAG_ACCOUNT_NAME_TYPE="accountNameType";
	public static final String  TAG_NEW_PASSWORD="newpwd"; 
	public static final String  TAG_QUESTION="question"; 
	public static final String  TAG_QUESTIONS="questions"; 
	public static final String  TAG_STAT="stat"; 
	public static final String  TAG_SYSTEM_QUESTION="sysquestion"; 
	public static final String  TAG_ANSWER="answer"; 
	/**
	 * TAG_ACCOUNT_TOKEN has the same value, "token", as TOKEN above, so the two names address the
	 * same map or JSON entry.
	 */
	public static final String  TAG_ACCOUNT_TOKEN="token"; 
	public static final String  TAG_NUM="num"; 
	public static final String  TAG_UUID="uuid";
	public static final String  TAG_NAME="name";
	public static final String  TAG_PWD="pwd";
	public static final String  TAG_PHONE_NUM="phonenum";
	
	public static final String  TAG_FILE="file";
	
	public static final String ACCOUNT_TYPE="BBKOnLineService";
	/**
	 * The account type is a string used as a key, while ACCOUNT_TYPE_VIVO and ACCOUNT_TYPE_BBS are
	 * separate int codes, 1 and 2, and are not interchangeable with it.
	 */
	public static final int ACCOUNT_TYPE_VIVO=1;
	public static final int ACCOUNT_TYPE_BBS=2;
	public static final String AUTHTOKEN_TYPE_FOR_PCS_ACCOUNT="PcsAuthToken";
	public static final String AUTHTOKEN_TYPE_FOR_ONLINE_SERVICE="BBKOnLineServiceAuthToken";
	public static final String  KEY_ACCOUNT_NAME="authAccount";
	public static final String  KEY_ACCOUNT_ID="accountId";
	public static final String  KEY_ACCOUNT_PASSWORD="password";
	/**
	 * KEY_ACCOUNT_PASSWORD and KEY_PASSWORD are both "password". Data stored under either name
	 * collides with the other in the same bundle or map.
	 */
	public static final String  KEY_PASSWORD="password";
	public static final String  KEY_ACCOUNT_TYPE="utype";
	public static final String  KEY_MERGED_TYPE="mtype";
	public static final String  KEY_ACCOUNT_EMAIL="accountEmail";
	public static final String KEY_ACCOUNTNUM="accountNum";
	
	public static final String  TAG_OPEN_ID="openid";
	public static final String  TAG_MAIN_OPEN_ID="mainopenid"; 
	public static final String  TAG_LOGIN_SK="sk"; 

	/**
	 * TAG_SUBID and KEY_SUBACCOUNTID are both "subid", so they address one entry.
	 */
	public static final String  TAG_SUBID="subid";
	public static final String  KEY_SUBACCOUNTID="subid";

	public static final String   KEY_UPDATE_USERNAME="key_update_username";
	public static final String   KEY_NICKNAME="nickname";
	
	public static final String   TAG_SUBINFO="subinfo";
    /**
     * TAG_ACCOUNT_ACCESS_TOKEN and ACCESS_TOKEN are both "access_token".
     */
    public static final String   TAG_ACCOUNT_ACCESS_TOKEN="access_token";
    public static final String   ACCESS_TOKEN="access_token";
	public static final String   TAG_GAME_PKGNAME_LIST="gamePackageNamelist";
	public static final String   TAG_GAME_PKGNAME="gamePackageName";
	
	public static final String   TAG_ACCOUNT_MAINAUTHTOKEN="mainauthtoken"; 


   	public static final String   TAG_EMMC_ID="emmcId"; 

	public static final String   TAG_VIVO_TOKEN="vivoToken"; 

	public static final String   TAG_NUMBER="number"; 

	public static final String   TAG_LOCALE="locale";


	public static final String   TAG_PHONE_PWD="accountpwd"; 

	public static final String   TAG_SDK_EVENT_DATA="sdkeventdata";
	public static final String   TAG_GATE_WAY="gateway";
	public static final String   TAG_ORIENTATION="Orientation";
	public static final String   TAG_AUTOLOGIN="autologin";
	public static final String   TAG_NEED_NOTIFY="needNotify";
	
	
    public static final String TEST_TAG="TestLogTAG";
    public static final int HTTP_RECONNECT_TIME = 1;
    public static final int HTTP_RECONNECT_TIME_NO_RETRY = 0;
    public static final String KEY_NORMAL_USER = "user";
    public static final String KEY_CONF_USER1 = "cuser1";
    public static final String KEY_CONF_USER2 = "cuser2";
    public static final String KEY_CONF_USER = "cuser";
    public static final String USER_NAME = "userName";
    public static final String PASS_WORD = "passWord";
    public static final String TYPE = "type";
    /**
     * This is a standard HTTP content-type value naming HTML encoded as UTF-8.
     */
    public static final String CONTENT_TYPE = "text/html; charset=UTF-8";
    public static final String DOMAIN_NAME = "/v2";
    public static final String CHECK_PWDCONFLICT_PASSWORDKEY = "p";


	public static final String CHECK_USER_INFO_URL =  CHECK_USER_INFO + "/realNameAuth/getAuthInfo";
	public static final String COMMIT_USER_INFO_URL = COMMIT_USER_INFO + "/realNameAuth/addAuthInfo";
	public static final String ONE_KEY_LOGIN_URL = ONE_KEY_LOGIN_DEMAIN + "/v2/register/oneKeyLogin";
	public static final String USER_PRIVATE_PROTOCOL_URL = USER_FEEDBACK_DOMAIN + "/userInfoFeedback/upload";
	public static final String CHECK_APP_UPDATE_URL=SELF_UPDATE_DEMAIN+"/upapk/apk/query";
	public static final String ACCOUNT_COMMIT_URL=COMMON_MAI_DIAN+"/usrsys/reportUsrsys";

	/**
	 * The four report URLs each read a separate domain field. All four are currently set to the
	 * same report host, so any one can be moved to another host by editing only its line in the
	 * static block.
	 */
	public static final String ACCOUNT_REPORTACTIVATE_URL=COMMON_REPORT_ACTIVATE+"/usrsys/reportActivate";

	public static final String ACCOUNT_REPORTPLAYTIME_URL=COMMON_REPORT_PLAYTIME+"/usrsys/reportPlayTime";

	public static final String ACCOUNT_REPORTFIRSTLOGIN_URL=COMMON_REPORT_FIRST_LOGIN+"/usrsys/reportFirstLogin";

	public static final String ACCOUNT_REPORTROLE_URL=COMMON_REPORT_ROLE+"/usrsys/reportRole";

	public static final String IS_OLD_USER_CHECK_URL = COMMON_IS_OLD_USER_DEMAIN+"/usrsys/sdk/isactivate"; //用于判断老用户
    /**
     * From here on, most account endpoints share USRSYS_DOMAIN, so changing that one field in the
     * static block moves all of them together.
     */
    public static final String CHAT_SERVICE_URL=USRSYS_DOMAIN+"/v2/main/cinfo/get";
    public static final String ACCOUNT_ADDSUBACCOUNT_URL=USRSYS_DOMAIN+"/v2/main/sub/create";  //添加角色信息
	public static final String ACCOUNT_CHANGESUBACCOUNT_URL=USRSYS_DOMAIN+"/v2/main/sub/change"; //账号切换时游戏上报角色信息
    
	public static final String ACCOUNT_EDITSUBACCOUNT_URL=USRSYS_DOMAIN+"/v2/main/sub/edit";
    public static final String ACCOUNT_GETSUBACCOUNTINFO_URL=USRSYS_DOMAIN+"/v2/main/sub/get"; //拉取角色信息
    public static final String ACCOUNT_FINDPASSWORD_BY_PHONE_URL=USRSYS_DOMAIN+"/v2/main/findPwdByPhoneNum"; //通过手机号找回密码
    public static final String ACCOUNT_FINDPWDSUBGAMEINFO_URL=USRSYS_DOMAIN+"/v2/main/findPwdSubGameInfo";
    public static final String ACCOUNT_FINDPWDFORVALIDATECODE_URL=USRSYS_DOMAIN+"/v2/main/findPwdForValidateCode";
    

    public static final String ACCOUNT_REGISTE_SUBPHONECODE_URL=USRSYS_DOMAIN+"/v2/register/subPhoneCode";  //提交手机号和验证码
    public static final String ACCOUNT_REGISTE_SUBREGFORSDK_URL=USRSYS_DOMAIN+"/v2/register/subRegForSDK";  //提交注册数据
    public static final String ACCOUNT_REGISTE_GETPHONECODE_URL=USRSYS_DOMAIN+"/v2/register/getPhoneCode"; //获取验证码
    public static final String ACCOUNT_REGISTE_GETREGCODEFORSDK_URL=USRSYS_DOMAIN+"/v2/register/getRegCodeForSDK"; //游戏SDK获取验证码
    public static final String ACCOUNT_REGISTE_SUBALL_URL=USRSYS_DOMAIN+"/v2/register/subAll";  //提交所有提交项
    
    public static final String ACCOUNT_REGISTE_FINISHONEKEYREG_URL=USRSYS_DOMAIN+"/v2/register/finishOneKeyReg";
    public static final String ACCOUNT_REGISTE_GETMSGNUMBERFORONEKEYREG=USRSYS_DOMAIN+"/v2/register/getMsgNumberForOneKeyReg"; //通过短信方式注册
    
    public static final String ACCOUNT_REGISTE_GETPHONENUMOFONEKEY_URL=USRSYS_DOMAIN+"/v2/register/getPhoneNumOfOneKey";
    public static final String ACCOUNT_REGISTE_ONEKEYREGFORSDK_URL=USRSYS_DOMAIN+"/v2/register/oneKeyRegForSDK"; //一键注册
    
    /**
     * Unlike most account paths, this one and a few below, such as "/found/byemail" and
     * "/pro/regpro", do not start with "/v2".
     */
    public static final String ACCOUNT_GETTOKEN_URL = USRSYS_DOMAIN + "/auth/user/validateToken";
    
    public static final String ACCOUNT_ISEXISTTEMPUSER_URL=USRSYS_DOMAIN+"/v2/register/isExistTempUser"; //是否是游客账号
    
    
    public static final String ACCOUNT_LOGIN_URL=USRSYS_DOMAIN+"/v2/login"; //登录
    public static final String ACCOUNT_REGISTE_TEMP_URL=USRSYS_DOMAIN+"/v2/register/temReg";
    public static final String ACCOUNT_NAME_REGISTE_URL=USRSYS_DOMAIN+"/v2/register/nameReg";
    public static final String ACCOUNT_EMAIL_REGISTE_URL=USRSYS_DOMAIN+"/v2/register/emailReg";
    public static final String ACCOUNT_REGISTE_COMMIT_VERIFY_CODE_URL=USRSYS_DOMAIN+"/v2/register/register";

    public static final String ACCOUNT_REGISTE_GET_VERIFY_CODE_URL=USRSYS_DOMAIN+"/v2/register/getValidateCode";  //获取验证码
    public static final String VERIFY_PWD_QUESTION_URL=USRSYS_DOMAIN+"/v2/main/pwdque/verify";
    public static final String ACCOUNT_FINDPASSWORD_COMMIT_ACCOUNT_NUM_URL=USRSYS_DOMAIN+"/v2/main/fpw";
    
    public static final String ACCOUNT_FINDPASSWORD_BY_EMAIL_URL=USRSYS_DOMAIN+"/v2/main/findPwdByEmail";
    public static final String ACCOUNT_FINDPASSWORD_BY_QUESTION_URL=USRSYS_DOMAIN+"/v2/main/pwdque/get";
    public static final String ACCOUNT_RESETPASSWORD_URL=USRSYS_DOMAIN+"/v2/main/pwd/reset";
    /**
     * This path is "/found/byemail", which differs from ACCOUNT_FINDPASSWORD_BY_EMAIL_URL's
     * "/v2/main/findPwdByEmail" above, so the two names are not interchangeable.
     */
    public static final String ACCOUNT_FINDPASSWORD_URL=USRSYS_DOMAIN+"/found/byemail";
    public static final String ACCOUNT_REGISTE_PROTOCOL_URL=USRSYS_DOMAIN+"/pro/regpro";
    public static final String ACCOUNT_REGISTE_CHECK_EXIST=USRSYS_DOMAIN+"/v2/register/userExist";
    
    public static final String ACCOUNT_BIND_UPDATE_PASSWORD_URL=USRSYS_DOMAIN+"/v2/main/updatePwd";
    public static final String ACCOUNT_VARIFYASSWORD_URL=USRSYS_DOMAIN+"/v2/main/verifyPwd";
    public static final String ACCOUNT_BIND_UPDATE_GET_VERIFY_CODE_URL=USRSYS_DOMAIN+"/v2/main/phone/code/get";
    public static final String ACCOUNT_BIND_UPDATE_PHONE_NUM_URL=USRSYS_DOMAIN+"/v2/main/bandOrUpdatePhone";
    public static final String ACCOUNT_COMMIT_ANSWER_URL=USRSYS_DOMAIN+"/v2/main/pwdque/sub";
    public static final String ACCOUNT_GET_QUESTION_URL=USRSYS_DOMAIN+"/v2/main/getSysQuestion";
    public static final String ACCOUNT_GET_ACCOUNT_INFO_URL=USRSYS_DOMAIN+"/v2/main/user/showSdk";
	public static final String ACCOUNT_VCOIN_QUERYBALANCE_URL=COMMON_DOMAIN_CONFIG+"/windows/queryuserbalance";

	public static final String ACCOUNT_CONFIG_URL=COMMON_DOMAIN_CONFIG+"/windows/config";

	public static final String ACCOUNT_CLIENTREQUEST_GAMEDYNAMIC_URL=GAMEDYNAMIC_DOMAIN+"/clientRequest/gameDynamic";

    /**
     * An ampersand is the character that separates key=value pairs in URL-encoded parameter
     * strings.
     */
    public static final  String splitChar="&"; 
    public static final String PARAM_KEY_ALGORITHM_VERSION_LOGIN="sVer";//登录/注册接口
    public static final String PARAM_KEY_TIME="time";
    public static final String PARAM_KEY_VERIFY_DODE="code";
    public static final String PARAM_KEY_EMAIL="email";
    public static final String PARAM_KEY_USERNAME="name";
    public static final String PARAM_KEY_PASSWORD="pwd";
    public static final String PARAM_KEY_OLD_PASSWORD="oldPwd";
    public static final String PARAM_KEY_INFO="info";

    public static final String PARAM_KEY_NEW_ACCOUNT="newAcc";
    /**
     * PARAM_KEY_SERVICE_TYPE and PARAM_KEY_FROM are both "from". Setting both on one request
     * writes the same parameter name twice.
     */
    public static final String PARAM_KEY_SERVICE_TYPE="from";
    public static final String PARAM_KEY_EMMC_ID="ec";
    public static final String PARAM_KEY_MIEI="imei";
    public static final String PARAM_KEY_MODEL_NUMBER="model";
    public static final String PARAM_KEY_PUBLIC_KEY="cpk";
    public static final String PARAM_KEY_ACCOUNT_NUM="account";
    public static final String PARAM_KEY_FROM="from";
    public static final String PARAM_KEY_NEW_PASSWORD="newPwd";
    public static final String PARAM_KEY_LOGIN_TIME="loginTime";
	public static final String PARAM_KEY_GAMENAME = "gamename";
	public static final String PARAM_KEY_ROLENAME = "rolename";
	public static final String PARAM_KEY_ROLELEVEL = "rolelevel";
	public static final String PARAM_KEY_GAMEAREA = "gamearea";
	public static final String PARAM_KEY_ROLEPROFESSION = "roleprofession";
    public static final String PARAM_KEY_DEVICE_IP="cip";
    public static final String PARAM_KEY_PAYRECORD="payrecord";
    public static final String PARAM_KEY_PACAKGEFROM="pacakgefrom";
    public static final String PARAM_KEY_SDKEVENT_PACAKGEFROM="p_n";
    public static final String PARAM_KEY_REGISTER_TIME="registerTime";
    /**
     * The value "cs" is also TOKEN_CS above, so a token field and this request parameter use the
     * same key text.
     */
    public static final String PARAM_KEY_REQUEST_SOURCE="cs";
    public static final String PARAM_KEY_VACCSIGN="s";

    // constants for tag
    public static final String TAG_MESSAGE="msg";
    public static final String TAG_NOTIFY_MSG="notify_msg";
    public static final String TAG_EMAIL="email";
    public static final String TAG_HAS_EMAIL="hasEmail";
    public static final String TAG_HAS_PHONENUM="hasPhoneNum";
    public static final String TAG_AVATAR_URL="avatarURL";
    public static final String TAG_PHONENAME="phonename";

    public static final String TAG_HAS_PWDPRO="hasPwdPro";
    public static final String TAG_UPEMAIL="upemail";
    public static final String TAG_UPPWD="uppwd";
    /**
     * The two request codes differ, 100 and 1000, so a result handler can tell which launch a
     * returned result belongs to. DLG_NO_NETWORK below also uses 100, but dialog ids are a
     * separate domain.
     */
    public static final int REQUEST_CODE_SET_NEWTWORK = 100;
    public static final int REQUEST_CODE_SOLVE_CONF = 1000;
    
    // 账号管理界面当访问某些网络时，的msgcode码定义。
    public static final int ID_USERNAME=2; 
    public static final int ID_EMAIL=1;
    public static final int ID_PHONE_NUM=0; 
    
    public static final int SERVER_EMAIL_EXIST=513;
    /**
     * SERVER_USERNAME_EXIST and SERVER_ACCOUNT_NUM_EXIST are both 512. A returned 512 cannot be
     * told apart between them, and the two cannot both be case labels in one switch.
     */
    public static final int SERVER_USERNAME_EXIST=512;
    public static final int SERVER_ACCOUNT_NUM_EXIST=512;
    public static final int SERVER_REGISTER_FAILED=511;
    public static final int SERVER_STAT_SUCCESS=200;
    public static final int SERVER_LOGIN_PWDERROR=400;
    
    public static final int SERVER_USERNAME_ILLEGAL=514;
    public static final int SERVER_EMAIL_NOEXIST=551;   
    public static final int SERVER_SENDEMAIL_FAILED=552;
    //发送验证码失败服务器返回的stat
    public static final int SERVER_SENT_VERIFY_CODE_FAILED=554;
    public static final int SERVER_VERIFY_PASSWORD_FAILED=522;
    /**
     * Codes written as MSG_BASE + n move if MSG_BASE changes, but those given as bare literals,
     * such as 23, 24, 41, 48 and 50 to 56, do not. Changing MSG_BASE would therefore create or
     * remove overlaps. With MSG_BASE at 0, MSG_LOGIN is 0 + 1 = 1.
     */
    public static final int MSG_BASE=0;
    public static final int MSG_NO_UUID_ERROR=41;
    public static final int MSG_REQUEST_ERROR=48;
    public static final int MSG_LOGIN=MSG_BASE+1;
    /**
     * MSG_LOGIN_TEMP_USER_UPDATE is 55, the same as MSG_WEBVIEW_PROGRESS_WHAT further down, so a
     * handler seeing 55 cannot tell them apart by value.
     */
    public static final int MSG_TEMP_LOGIN_SUCCESS=50;
    public static final int MSG_TEMP_LOGIN_FAIL=56;
    public static final int MSG_LOGIN_TEMP_USER_UPDATE=55;
    public static final int MSG_SERVER_LOGIN_PWDERROR=52;
    public static final int MSG_SERVER_STAT_SMS_ERROR=53;
    public static final int MSG_SERVER_USERNAME_EXIST=54;
    /**
     * MSG_BASE + 56 equals 56, the same as MSG_TEMP_LOGIN_FAIL two fields above. A handler
     * switching on these message codes cannot hold both as separate cases.
     */
    public static final int MSG_GETACCOUNTINFO=MSG_BASE+56;

    public static final int MSG_ACCOUNT_NUM_EXIST=MSG_BASE+46;
    public static final int MSG_COMMIT_FAILED=MSG_BASE+28;
    public static final int MSG_COMMIT_FAILED_NOT_SHOW=MSG_BASE+47;

    public static final int MSG_COMMIT_SUCCESS=MSG_BASE+27;
    public static final int MSG_UPLOAD_AVATAR=MSG_BASE+26;

    /**
     * These two bare values, 23 and 24, sit between MSG_GET_VERIFY_CODE_FAILED (22) and
     * MSG_BIND_EMAIL_FAILED (25). They only stay in sequence while MSG_BASE is 0.
     */
    public static final int MSG_BIND_EMAIL=23;
    public static final int MSG_BIND_EMAIL_SUCCESS=24;

   public static final int DLG_LOADING=0;
   public static final int DLG_CHECK_EMAIL=1;
   public static final int DLG_NO_NETWORK=100;

    public static final String TAG_MERGED_ID="mid";
    public static final String TAG_MERGED_PWD="mpwd";
    
    
    
    /**
     * The password check results use 1 to 8, with 7 meaning success. None of them is 0, so a
     * default 0 is never a valid check result.
     */
    public static final int CONFIRM_PASSWORD_EMPTY_WRONG=8;
    public static final int PASSWORD_SUCCESS=7;
    public static final int PASSWORD_CONFIRM_WRONG=6;
    public static final int PASSWORD_EMPTY_WRONG=1;
    public static final int PASSWORD_FORMAT_CHARACTER_WRONG=5;
    public static final int PASSWORD_FORMAT_MORE_WRONG=3;
    public static final int PASSWORD_FORMAT_LESS_WRONG=2;
    public static final int PASSWORD_UNFINISHED=4;
    /**
     * The security levels 0 to 2 overlap numerically with the check results above. They must be
     * kept in separate variables and never compared against each other.
     */
    public static final int PASSWORD_SECURITY_LEVEL_LOW=0;
    public static final int PASSWORD_SECURITY_LEVEL_MID=1;
    public static final int PASSWORD_SECURITY_LEVEL_HIGH=2;

    public static final String TAG_MERGEABLE="mergeable";

    public static final int CHANGE_PASSWORD=0;
    public static final int SET_PASSWORD=1;
    public static final int CHANGE_CONF_PASSWORD=2;

    public static final String LOGIN_TYPE="loginType";
    /**
     * The login types run 0 to 3 and are stored under the LOGIN_TYPE key.
     */
    public static final int VIVO_LOGIN=0;
    public static final int PCS_LOGIN=1;
    public static final int VIVO_PCS_LOGIN=2;
    public static final int VIVO_AUTO_LOGIN=3;
    /**
     * The login results run from -1 to 4 with no 3, so a switch over them has no case for 3.
     */
    public static final int ACCOUNT_LOGIN_DEFAULT_ERROR = -1;
    public static final int ACCOUNT_LOGIN_SUCCESS = 0;
    public static final int ACCOUNT_LOGIN_EMPTY_ERROR = 1;
    public static final int ACCOUNT_LOGIN_NO_NETWORK_ERROR = 2;
    public static final int ACCOUNT_RELOGIN = 4;

    /**
     * The MSG_BASE + n codes from here on fill 2 through 51 together with the earlier ones, apart
     * from the gaps taken by bare literals such as 23, 24, 41, 48 and 50.
     */
    public static final int MSG_ACCOUNT_CONF = MSG_BASE + 42;

    public static final int MSG_MERGE_SUCCESS= MSG_BASE + 43;
    public static final int MSG_NETWORK_GET_MSGSTSTE_CONNECT_FAILED= MSG_BASE + 51;
    public static final int MSG_VERFIFY_EMAIL_SUCCESS= MSG_BASE + 44;
    public static final int MSG_MERGE_BIND_EMAIL_SUCCESS= MSG_BASE + 45;
    public static final int MSG_CHECK_PWDCONFLICT_SUCCESS= MSG_BASE + 49;
    public static final int MSG_NETWORK_CONNECT_FAILED= MSG_BASE + 13;
    public static final int MSG_SAVE_PCSTOKEN_SUCCESS= MSG_BASE + 14;
    public static final int MSG_SAVE_PCSTOKEN_FAIL= MSG_BASE + 15;
    public static final int MSG_REGISTE_USERNAME_ILLEGAL= MSG_BASE + 16;
    public static final int MSG_REGISTE_CIMMIT_INFO_SUCCESS= MSG_BASE + 17;
    public static final int MSG_REGISTE_CIMMIT_INFO_FAILED= MSG_BASE + 18;
    public static final int MSG_CIMMIT_VERIFY_CODE= MSG_BASE + 19;
    public static final int MSG_GET_VERIFY_CODE= MSG_BASE + 20;
    public static final int MSG_GET_VERIFY_CODE_SUCCESS= MSG_BASE + 21;
    public static final int MSG_GET_VERIFY_CODE_FAILED= MSG_BASE + 22;
    public static final int MSG_BIND_EMAIL_FAILED= MSG_BASE + 25; 
    public static final int MSG_BIND_PHONE= MSG_BASE + 29; 
    public static final int MSG_BIND_PHONE_SUCCESS= MSG_BASE + 30;
    public static final int MSG_BIND_PHONE_FAILED= MSG_BASE + 31;
    public static final int MSG_COMMIT_VERIFY_CODE_SUCCESS= MSG_BASE + 32;
    public static final int MSG_COMMIT_VERIFY_CODE_FAILED= MSG_BASE + 33;
    public static final int MSG_GET_ACCOUNT_INFO_SUCCESS= MSG_BASE + 34;
    public static final int MSG_GET_ACCOUNT_INFO_FAILED= MSG_BASE + 35;
    public static final int MSG_GET_QUESTION_SUCCESS= MSG_BASE + 36;
    public static final int MSG_GET_QUESTION_FAILED= MSG_BASE + 37;
    public static final int MSG_VERIFY_PASSWORD= MSG_BASE + 38;
    public static final int MSG_VERIFY_PASSWORD_SUCCESS= MSG_BASE + 39;
    public static final int MSG_VERIFY_PASSWORD_FAILED= MSG_BASE + 40;
    /**
     * With MSG_BASE at 0, the PCS token results are 4, 5 and 6, and the register and update
     * results continue in order from 7 to 12.
     */
    public static final int MSG_GET_PCSTOKEN_SUCCESS= MSG_BASE + 4;
    public static final int MSG_GET_PCSTOKEN_FAILED= MSG_BASE + 5;
    public static final int MSG_GET_PCSTOKEN_CANCELED= MSG_BASE + 6;
    public static final int MSG_REGISTE_ACCOUNT= MSG_BASE + 7;
    public static final int MSG_UPDATE_ACCOUNT= MSG_BASE + 8;
    public static final int MSG_REGISTE_ACCOUNT_SUCCESS= MSG_BASE + 9;
    public static final int MSG_REGISTE_ACCOUNT_FAILED= MSG_BASE + 10;
    public static final int MSG_UPDATE_ACCOUNT_SUCCESS= MSG_BASE + 11;
    public static final int MSG_UPDATE_ACCOUNT_FAILED= MSG_BASE + 12;
    public static final int MSG_LOGIN_SUCCESS= MSG_BASE + 2;
    public static final int MSG_LOGIN_FAILED= MSG_BASE + 3;
    /**
     * This 55 matches MSG_LOGIN_TEMP_USER_UPDATE. If one handler receives both, the value alone
     * does not identify the message.
     */
    public static final int MSG_WEBVIEW_PROGRESS_WHAT=55;
    /**
     * The merge codes are offsets from 600: MODIFY_NAME_OR_MERGE is 601, MODIFY_EMAIL_OR_MERGE is
     * 602, MODIFY_NAME_EMAIL_OR_MERGE is 603 and MERGED_VERFIFY_EMAIL is 610. Changing MERGE_ONLY
     * shifts all of them together.
     */
    public static final int MERGE_ONLY=600;
    public static final int MODIFY_NAME_OR_MERGE=MERGE_ONLY +1;
    public static final int MODIFY_EMAIL_OR_MERGE=MERGE_ONLY +2;
    public static final int MODIFY_NAME_EMAIL_OR_MERGE=MERGE_ONLY +3;
    
    public static final int MERGED_VERFIFY_EMAIL=MERGE_ONLY +10;
    
    // Add new Flag for merge,when name or email cannot be merged reason
    public static final int UPDATE_NAME_BUT_CANNOT_MERGE=MERGE_ONLY +7;
    public static final int UPDATE_EMAIL_BUT_CANNOT_MERGE=MERGE_ONLY +8;
    public static final int UPDATE_NAME_EMAIL_BUT_CANNOT_MERGE=MERGE_ONLY +9;
    
    /**
     * The login-assist codes chain off MODIFY_NAME_EMAIL_OR_MERGE: 603 + 1 = 604 for name, 605 for
     * email and 606 for from. They fit exactly between 603 and 607, so adding another code in this
     * chain would collide with UPDATE_NAME_BUT_CANNOT_MERGE.
     */
    public static final int LOGIN_ASSIST_USE_NAME=MODIFY_NAME_EMAIL_OR_MERGE+1;
    public static final int LOGIN_ASSIST_USE_EMAIL=LOGIN_ASSIST_USE_NAME+1;
    public static final int LOGIN_ASSIST_USER_FROM=LOGIN_ASSIST_USE_EMAIL+1;
	/**
	 * "userid" differs from TAG_ACCOUNT_ID, which is "id", so the two read different fields.
	 */
	public static final String    TAG_USERID ="userid";
}
