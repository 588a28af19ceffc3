package com.velbevex.datacenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * 存取版本信息、api信息及用户信息
 * 
 */
public class UserPreferences {

	/**
	 * Every key below is stored in the one preferences file named by PREF_NAME. These strings are
	 * what sits on disk. Changing one leaves values saved under the old string unreadable, and two
	 * constants sharing a string would overwrite each other.
	 */
	private static String PREF_NAME = "userinfo";
	private static String FINAL_VERSION = "version";
	private static String PREF_APIURL = "apiurl";
	private static String PREF_KEY = "key";
	private static String CURRENT_CITY_NAME = "current_city_name";
	private static String CURRENT_CITY_ID = "current_city_id";
	private static String CURRENT_LOCATION_CITY_NAME = "current_location_city_name";
	private static String PUSH_APP_ID = "appid";
	private static String PUSH_CHANNEL_ID = "channel_id";
	private static String PUSH_USER_ID = "user_id";
	private static String LOGIN_USERNAME = "login_user_name";
	
	/**
	 * Keys for the logged-in customer. clearAll removes all of these except Gender.
	 */
	private static String CUSTOMER_ID = "CustomerId";
	private static String CUSTOMER_CODE = "CustomerCode";
	private static String CUSTOMER_NAME = "CustomerName";
	private static String PASSWORD = "PassWord";
	private static String TEL = "Tel";
	private static String EMAIL = "EMail";
	private static String CUSTOMER_PHOTO = "CustomerPhoto";
	private static String CUSTOMER_PHOTO_LOCAL = "CustomerPhotoLocal";
	private static String TAG = "Tag";
	private static String GENDER = "Gender";
	
	/**
	 * Each focus entry keeps an ID and a display name under separate keys. They are saved and
	 * cleared one at a time, so nothing keeps a pair in step.
	 */
	private static String FOCUSCITY = "FocusCity";
	private static String CITYNAME = "CityName";
	
	private static String PROPERTY = "Property";
	private static String PROPERTYNAME = "PropertyName";
	
	private static String FOCUSPROJECTID = "FocusProjectId";
	private static String PROJECTNAME = "ProjectName";
	
	private static String TOKEGROUPID = "TokeGroupId";
	private static String TUOKE = "Tuoke";

	/**
	 * Replaced by every save and clear method, and never read anywhere else.
	 */
	private SharedPreferences.Editor editor;
	private SharedPreferences sharedPreferences;

	/**
	 * <strong> 构造方法 </strong><br>
	 * 获得一个偏好操作对象
	 * 
	 * @param context
	 *          上下文
	 */
	public UserPreferences(Context context) {
		// Mode 0 is Context.MODE_PRIVATE, so only this app can read the file. All instances open
		// the same file by name, so a value saved through one is visible through another.
		sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * <strong> 存入 </strong><br>
	 * 以字符串的形式存入版本号
	 * 
	 * @param key 版本号
	 */
	public void saveVersion(String key) {
		// commit() writes synchronously on the calling thread and returns once the write has
		// finished.
		editor = sharedPreferences.edit();
		editor.putString(FINAL_VERSION, key);
		editor.commit();
	}

	/**
	 * On an Android editor, putting null is the same as remove(). Afterwards loadVersion returns
	 * its null default, not an empty string.
	 */
	public void clearVersion() {
		editor = sharedPreferences.edit();
		editor.putString(FINAL_VERSION, null);
		editor.commit();
	}

	/**
	 * <strong> 读取 </strong><br>
	 * 读出存入的版本号
	 * 
	 * @return String
	 */
	public String loadVersion() {
		// Null if nothing was ever saved or after clearVersion.
		return sharedPreferences.getString(FINAL_VERSION, null);
	}

	/**
	 * <strong> 存入 </strong><br>
	 * 存入apiurl
	 * 
	 * @param apiurl
	 *          string
	 */
	public void saveApiUrl(String apiurl) {
		editor = sharedPreferences.edit();
		editor.putString(PREF_APIURL, apiurl);
		editor.commit();
	}

	/**
	 * Null removes the key, as in clearVersion, so loadApiUrl returns null afterwards.
	 */
	public void clearApiUrl() {
		editor = sharedPreferences.edit();
		editor.putString(PREF_APIURL, null);
		editor.commit();
	}

	/**
	 * <strong> 读取 </strong><br>
	 * 读取apiurl
	 * 
	 * @return String
	 */
	public String loadApiUrl() {
		// Null until saveApiUrl has run, so callers must handle a missing address.
		return sharedPreferences.getString(PREF_APIURL, null);
	}
	
	/**
	 * <strong> 读取 </strong><br>
	 * 从偏好中读取当前访问的城市名称
	 * 
	 * @return String
	 */
	public String loadCurrentCityName() {
		return sharedPreferences.getString(CURRENT_CITY_NAME, null);
	}
	
	/**
	 * <strong> 存入 </strong><br>
	 * 向偏好中存入当前访问的城市名称
	 * 
	 * @param key CurrentCityName
	 */
	public void saveCurrentCityName(String key) {
		editor = sharedPreferences.edit();
		editor.putString(CURRENT_CITY_NAME, key);
		editor.commit();
	}
	
	/**
	 * Removes only the name. CURRENT_CITY_ID has its own clear method and stays until that is
	 * called.
	 */
	public void clearCurrentCityName() {
		editor = sharedPreferences.edit();
		editor.putString(CURRENT_CITY_NAME, null);
		editor.commit();
	}
	
	/**
	 * <strong> 读取 </strong><br>
	 * 从偏好中读取定位的城市名称
	 * 
	 * @return String
	 */
	public String loadCurrentLocationCityName() {
		return sharedPreferences.getString(CURRENT_LOCATION_CITY_NAME, null);
	}
	
	/**
	 * <strong> 存入 </strong><br>
	 * 向偏好中存入定位的城市名称
	 * 
	 * @param key CurrentLocationCityName
	 */
	public void saveCurrentLocationCityName(String key) {
		editor = sharedPreferences.edit();
		editor.putString(CURRENT_LOCATION_CITY_NAME, key);
		editor.commit();
	}
	
	/**
	 * The located city is stored apart from the visited city. Clearing one leaves the other in
	 * place.
	 */
	public void clearCurrentLocationCityName() {
		editor = sharedPreferences.edit();
		editor.putString(CURRENT_LOCATION_CITY_NAME, null);
		editor.commit();
	}
	
	/**
	 * <strong> 读取 </strong><br>
	 * 从偏好中读取当前访问的城市ID
	 * 
	 * @return String
	 */
	public String loadCurrentCityId() {
		return sharedPreferences.getString(CURRENT_CITY_ID, null);
	}
	
	/**
	 * <strong> 存入 </strong><br>
	 * 向偏好中存入当前访问的城市ID
	 * 
	 * @param key CurrentCityId
	 */
	public void saveCurrentCityId(String key) {
		editor = sharedPreferences.edit();
		editor.putString(CURRENT_CITY_ID, key);
		editor.commit();
	}
	
	public void clearCurrentCityId() {
		editor = sharedPreferences.edit();
		editor.putString(CURRENT_CITY_ID, null);
		editor.commit();
	}
	
	/**
	 * <strong> 读取 </strong><br>
	 * 从偏好中读取推送PUSH_APP_ID
	 * 
	 * @return String
	 */
	public String loadPushAppId() {
		return sharedPreferences.getString(PUSH_APP_ID, null);
	}
	
	/**
	 * <strong> 存入 </strong><br>
	 * 
	 * @param key 推送PUSH_APP_ID
	 */
	public void savePushAppId(String key) {
		editor = sharedPreferences.edit();
		editor.putString(PUSH_APP_ID, key);
		editor.commit();
	}
	
	/**
	 * The push IDs are cleared one key at a time and are not part of clearAll.
	 */
	public void clearPushAppId() {
		editor = sharedPreferences.edit();
		editor.putString(PUSH_APP_ID, null);
		editor.commit();
	}
	
	/**
	 * <strong> 读取 </strong><br>
	 * 从偏好中读取推送PUSH_CHANNEL_ID
	 * 
	 * @return String
	 */
	public String loadPushChannelId() {
		return sharedPreferences.getString(PUSH_CHANNEL_ID, null);
	}
	
	/**
	 * <strong> 存入 </strong><br>
	 * 
	 * @param key 推送PUSH_CHANNEL_ID
	 */
	public void savePushChannelId(String key) {
		editor = sharedPreferences.edit();
		editor.putString(PUSH_CHANNEL_ID, key);
		editor.commit();
	}
	
	public void clearPushChannelId() {
		editor = sharedPreferences.edit();
		editor.putString(PUSH_CHANNEL_ID, null);
		editor.commit();
	}
	
	/**
	 * <strong> 存入 </strong><br>
	 * 
	 * @param key 登录用户名
	 */
	public void saveLoginUserName(String key) {
		// The login user name is not removed by clearAll, so it stays after the customer fields
		// are cleared.
		editor = sharedPreferences.edit();
		editor.putString(LOGIN_USERNAME, key);
		editor.commit();
	}
	
	public void clearLoginUserName() {
		editor = sharedPreferences.edit();
		editor.putString(LOGIN_USERNAME, null);
		editor.commit();
	}
	
	/**
	 * <strong> 读取 </strong><br>
	 * 从偏好中读取登录用户名
	 * 
	 * @return String
	 */
	public String loadLoginUserName() {
		return sharedPreferences.getString(LOGIN_USERNAME, null);
	}
	
	/**
	 * <strong> 读取 </strong><br>
	 * 从偏好中读取推送PUSH_USER_ID
	 * 
	 * @return String
	 */
	public String loadPushUserId() {
		return sharedPreferences.getString(PUSH_USER_ID, null);
	}
	
	/**
	 * <strong> 存入 </strong><br>
	 * 
	 * @param key 推送PUSH_USER_ID
	 */
	public void savePushUserId(String key) {
		editor = sharedPreferences.edit();
		editor.putString(PUSH_USER_ID, key);
		editor.commit();
	}
	
	/**
	 * Clears only PUSH_USER_ID. The app and channel IDs have their own clear methods.
	 */
	public void clearPushUserId() {
		editor = sharedPreferences.edit();
		editor.putString(PUSH_USER_ID, null);
		editor.commit();
	}
	
	/**
	 * <strong> 读取 </strong><br>
	 * 从偏好中读取登录客户的ID
	 * 
	 * @return String
	 */
	public String loadCustomer_id() {
		return sharedPreferences.getString(CUSTOMER_ID, null);
	}
	
	/**
	 * <strong> 存入 </strong><br>
	 * 向偏好中存入登录客户的ID
	 * 
	 * @param key CustomerId
	 */
	public void saveCustomer_id(String key) {
		editor = sharedPreferences.edit();
		editor.putString(CUSTOMER_ID, key);
		editor.commit();
	}
	
	/**
	 * Also called first by clearAll.
	 */
	public void clearCustomer_id() {
		editor = sharedPreferences.edit();
		editor.putString(CUSTOMER_ID, null);
		editor.commit();
	}
	
	/**
	 * <strong> 读取 </strong><br>
	 * 从偏好中读取客户性别
	 * 
	 * @return String
	 */
	public String loadGender() {
		return sharedPreferences.getString(GENDER, null);
	}
	
	/**
	 * <strong> 存入 </strong><br>
	 * 向偏好中存入客户性别
	 * 
	 * @param key Gender
	 */
	public void saveGender(String key) {
		editor = sharedPreferences.edit();
		editor.putString(GENDER, key);
		editor.commit();
	}
	
	/**
	 * Gender is left out of clearAll and survives it unless this is called directly.
	 */
	public void clearGender() {
		editor = sharedPreferences.edit();
		editor.putString(GENDER, null);
		editor.commit();
	}
	
	/**
	 * <strong> 读取 </strong><br>
	 * 从偏好中读取客户编号
	 * 
	 * @return String
	 */
	public String loadCustomerCode() {
		return sharedPreferences.getString(CUSTOMER_CODE, null);
	}
	
	/**
	 * <strong> 存入 </strong><br>
	 * 向偏好中存入客户编号
	 * 
	 * @param key CustomerCode
	 */
	public void saveCustomerCode(String key) {
		editor = sharedPreferences.edit();
		editor.putString(CUSTOMER_CODE, key);
		editor.commit();
	}
	
	/**
	 * Clears CustomerCode. clearAll calls it by this name, so renaming it means updating clearAll
	 * too.
	 */
	public void clearCustomerCoded() {
		editor = sharedPreferences.edit();
		editor.putString(CUSTOMER_CODE, null);
		editor.commit();
	}
	
	/**
	 * <strong> 读取 </strong><br>
	 * 从偏好中读取客户名
	 * 
	 * @return String
	 */
	public String loadCustomerName() {
		return sharedPreferences.getString(CUSTOMER_NAME, null);
	}
	
	/**
	 * <strong> 存入 </strong><br>
	 * 向偏好中存入客户名
	 * 
	 * @param key CustomerName
	 */
	public void saveCustomerName(String key) {
		editor = sharedPreferences.edit();
		editor.putString(CUSTOMER_NAME, key);
		editor.commit();
	}
	
	public void clearCustomerName() {
		editor = sharedPreferences.edit();
		editor.putString(CUSTOMER_NAME, null	);
		editor.commit();
	}
	
	/**
	 * <strong> 读取 </strong><br>
	 * 从偏好中读取登录密码的加盐散列 (salt:hash, Base64)
	 * 
	 * @return String
	 */
	public String loadPassword() {
		return sharedPreferences.getString(PASSWORD, null);
	}
	
	/**
	 * <strong> 存入 </strong><br>
	 * 向偏好中存入登录密码的加盐散列, 不存密码本身
	 * 
	 * @param key  PassWord
	 */
	public void savePassword(String key) {
		editor = sharedPreferences.edit();
		editor.putString(PASSWORD, hashPassword(key));
		editor.commit();
	}
	
	/** PBKDF2 of the password with a random salt, as "salt:hash" in Base64. */
	private static String hashPassword(String key) {
		try {
			byte[] salt = new byte[16];
			new SecureRandom().nextBytes(salt);
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
					.generateSecret(new PBEKeySpec(key.toCharArray(), salt, 10000, 256)).getEncoded();
			return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
	
	/**
	 * Removes the stored password. clearAll calls this as well.
	 */
	public void clearPassword() {
		editor = sharedPreferences.edit();
		editor.putString(PASSWORD, null);
		editor.commit();
	}
	
	/**
	 * <strong> 读取 </strong><br>
	 * 从偏好中读取客户电话
	 * 
	 * @return String
	 */
	public String loadTel() {
		return sharedPreferences.getString(TEL, null);
	}
	
	/**
	 * <strong> 存入 </strong><br>
	 * 向偏好中存入客户电话
	 * 
	 * @param key Tel
	 */
	public void saveTel(String key) {
		editor = sharedPreferences.edit();
		editor.putString(TEL, key);
		editor.commit();
	}
	
	public void clearTel() {
		editor = sharedPreferences.edit();
		editor.putString(TEL, null);
		editor.commit();
	}
	
	/**
	 * <strong> 读取 </strong><br>
	 * 从偏好中读取客户电子邮件
	 * 
	 * @return String
	 */
	public String loadEmail() {
		return sharedPreferences.getString(EMAIL, null);
	}
	
	/**
	 * <strong> 存入 </strong><br>
	 * 向偏好中存入客户电子邮件
	 * 
	 * @param key EMail
	 */
	public void saveEmail(String key) {
		editor = sharedPreferences.edit();
		editor.putString(EMAIL, key);
		editor.commit();
	}
	
	public void clearEmail() {
		editor = sharedPreferences.edit();
		editor.putString(EMAIL, null);
		editor.commit();
	}
	
	/**
	 * <strong> 读取 </strong><br>
	 * 从偏好中读取客户头像服务器端地址
	 * 
	 * @return String
	 */
	public String loadCustomerPhoto() {
		return sharedPreferences.getString(CUSTOMER_PHOTO, null);
	}
	
	/**
	 * <strong> 存入 </strong><br>
	 * 向偏好中存入客户头像服务器端地址
	 * 
	 * @param key CustomerPhoto
	 */
	public void saveCustomerPhoto(String key) {
		editor = sharedPreferences.edit();
		editor.putString(CUSTOMER_PHOTO, key);
		editor.commit();
	}
	
	public void clearCustomerPhoto() {
		editor = sharedPreferences.edit();
		editor.putString(CUSTOMER_PHOTO, null);
		editor.commit();
	}
	
	/**
	 * <strong> 读取 </strong><br>
	 * 从偏好中读取客户头像本地地址
	 * 
	 * @return String
	 */
	public String loadCustomerPhotoLocal() {
		return sharedPreferences.getString(CUSTOMER_PHOTO_LOCAL, null);
	}
	
	/**
	 * <strong> 存入 </strong><br>
	 * 向偏好中存入客户头像本地地址
	 * 
	 * @param key CustomerPhotoLocal
	 */
	public void saveCustomerPhotoLocal(String key) {
		editor = sharedPreferences.edit();
		editor.putString(CUSTOMER_PHOTO_LOCAL, key);
		editor.commit();
	}
	
	/**
	 * clearAll calls this after clearTag, but each key is independent, so the order has no effect
	 * on the result.
	 */
	public void clearCustomerPhotoLocal() {
		editor = sharedPreferences.edit();
		editor.putString(CUSTOMER_PHOTO_LOCAL, null);
		editor.commit();
	}
	
	/**
	 * <strong> 读取 </strong><br>
	 * 从偏好中读取Tag
	 * 
	 * @return String
	 */
	public String loadTag() {
		return sharedPreferences.getString(TAG, null);
	}
	
	/**
	 * <strong> 存入 </strong><br>
	 * 向偏好中存入Tag
	 * 
	 * @param key Tag
	 */
	public void saveTag(String key) {
		editor = sharedPreferences.edit();
		editor.putString(TAG, key);
		editor.commit();
	}
	
	public void clearTag() {
		editor = sharedPreferences.edit();
		editor.putString(TAG, null);
		editor.commit();
	}
	
	/**
	 * <strong> 读取 </strong><br>
	 * 从偏好中读取关注城市ID
	 * 
	 * @return String
	 */
	public String loadFocusCity() {
		return sharedPreferences.getString(FOCUSCITY, null);
	}
	
	/**
	 * <strong> 存入 </strong><br>
	 * 向偏好中存入关注城市ID
	 * 
	 * @param key FocusCity
	 */
	public void saveFocusCity(String key) {
		editor = sharedPreferences.edit();
		editor.putString(FOCUSCITY, key);
		editor.commit();
	}
	
	/**
	 * Clears the focus city ID only. CityName stays until clearCityName is called.
	 */
	public void clearFocusCity() {
		editor = sharedPreferences.edit();
		editor.putString(FOCUSCITY, null);
		editor.commit();
	}
	
	/**
	 * <strong> 读取 </strong><br>
	 * 从偏好中读取关注物管ID
	 * 
	 * @return String
	 */
	public String loadProperty() {
		return sharedPreferences.getString(PROPERTY, null);
	}
	
	/**
	 * <strong> 存入 </strong><br>
	 * 向偏好中存入关注物管ID
	 * 
	 * @param key Property
	 */
	public void saveProperty(String key) {
		editor = sharedPreferences.edit();
		editor.putString(PROPERTY, key);
		editor.commit();
	}
	
	/**
	 * Clears the property ID only. PropertyName stays until clearPropertyName is called.
	 */
	public void clearProperty() {
		editor = sharedPreferences.edit();
		editor.putString(PROPERTY, null);
		editor.commit();
	}
	
	/**
	 * <strong> 读取 </strong><br>
	 * 从偏好中读取物管名称
	 * 
	 * @return String
	 */
	public String loadPropertyName() {
		return sharedPreferences.getString(PROPERTYNAME, null);
	}
	
	/**
	 * <strong> 存入 </strong><br>
	 * 向偏好中存入物管名称
	 * 
	 * @param key PropertyName
	 */
	public void savePropertyName(String key) {
		editor = sharedPreferences.edit();
		editor.putString(PROPERTYNAME, key);
		editor.commit();
	}
	
	public void clearPropertyName() {
		editor = sharedPreferences.edit();
		editor.putString(PROPERTYNAME, null);
		editor.commit();
	}
	
	/**
	 * <strong> 读取 </strong><br>
	 * 从偏好中读取关注城市名称
	 * 
	 * @return String
	 */
	public String loadCityName() {
		return sharedPreferences.getString(CITYNAME, null);
	}
	
	/**
	 * <strong> 存入 </strong><br>
	 * 向偏好中存入关注城市名称
	 * 
	 * @param key CityName
	 */
	public void saveCityName(String key) {
		editor = sharedPreferences.edit();
		editor.putString(CITYNAME, key);
		editor.commit();
	}
	
	public void clearCityName() {
		editor = sharedPreferences.edit();
		editor.putString(CITYNAME, null);
		editor.commit();
	}
	
	/**
	 * <strong> 读取 </strong><br>
	 * 从偏好中读取关注项目名
	 * @return String
	 */
	public String loadProjectName() {
		return sharedPreferences.getString(PROJECTNAME, null);
	}
	
	/**
	 * <strong> 存入 </strong><br>
	 * 向偏好中存入关注项目名
	 * 
	 * @param key projectname
	 */
	public void saveProjectName(String key) {
		editor = sharedPreferences.edit();
		editor.putString(PROJECTNAME, key);
		editor.commit();
	}
	
	/**
	 * Clears the project name only. FocusProjectId stays until clearFocusProjectId is called.
	 */
	public void clearProjectName() {
		editor = sharedPreferences.edit();
		editor.putString(PROJECTNAME, null);
		editor.commit();
	}
	
	/**
	 * <strong> 读取 </strong><br>
	 * 从偏好中读取拓客名称
	 * 
	 * @return String
	 */
	public String loadTuokeName() {
		return sharedPreferences.getString(TUOKE, null);
	}
	
	/**
	 * <strong> 存入 </strong><br>
	 * 向偏好中存入拓客名称
	 * 
	 * @param key Tuoke
	 */
	public void saveTuokeName(String key) {
		editor = sharedPreferences.edit();
		editor.putString(TUOKE, key);
		editor.commit();
	}
	
	/**
	 * Clears the Tuoke name only. TokeGroupId has its own clear method.
	 */
	public void clearTuokeName() {
		editor = sharedPreferences.edit();
		editor.putString(TUOKE, null);
		editor.commit();
	}
	
	/**
	 * <strong> 读取 </strong><br>
	 * 从偏好中读取拓客组ID
	 * 
	 * @return String
	 */
	public String loadTokeGroupId() {
		return sharedPreferences.getString(TOKEGROUPID, null);
	}
	
	/**
	 * <strong> 存入 </strong><br>
	 * 向偏好中存入拓客组ID
	 * 
	 * @param key TokeGroupId
	 */
	public void saveTokeGroupId(String key) {
		editor = sharedPreferences.edit();
		editor.putString(TOKEGROUPID, key);
		editor.commit();
	}
	
	public void clearTokeGroupId() {
		editor = sharedPreferences.edit();
		editor.putString(TOKEGROUPID, null);
		editor.commit();
	}
	
	/**
	 * <strong> 读取 </strong><br>
	 * 从偏好中读取关注项目ID
	 * 
	 * @return String
	 */
	public String loadFocusProjectId() {
		return sharedPreferences.getString(FOCUSPROJECTID, null);
	}
	
	/**
	 * <strong> 存入 </strong><br>
	 * 向偏好中存入关注项目ID
	 * 
	 * @param key FocusProjectId
	 */
	public void saveFocusProjectId(String key) {
		editor = sharedPreferences.edit();
		editor.putString(FOCUSPROJECTID, key);
		editor.commit();
	}
	
	/**
	 * Not part of clearAll, like the other focus keys.
	 */
	public void clearFocusProjectId() {
		editor = sharedPreferences.edit();
		editor.putString(FOCUSPROJECTID, null);
		editor.commit();
	}
	
	/**
	 * 清除登录客户的相关信息
	 */
	public void clearAll() {
		// Each call below commits on its own, giving nine separate synchronous writes. An
		// exception partway leaves the keys before it cleared and the rest intact. Version, API
		// address, city names and IDs, push IDs, login user name, Gender and all focus, property,
		// project and Tuoke keys are kept.
		clearCustomer_id(); 
		clearCustomerCoded(); 
		clearCustomerName();
		clearPassword();
		clearTel();
		clearEmail();
		clearCustomerPhoto();
		clearTag();
		clearCustomerPhotoLocal();
	}
}
