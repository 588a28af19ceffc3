/*
 * Wraps a service request in a JSON envelope. Client IP, login id, platform type and user id go
 * into a JsonInfoEntity, which is nested in a JSONEntity together with a service code and an inObj
 * string, and Gson then serializes the whole envelope. The four methods build the same envelope
 * and differ only in how the inObj text is produced: from a single name/value pair, from
 * caller-supplied text, or from a JSONObject with escaped slashes restored.
 */
package com.velbevex.net;

import com.google.gson.Gson;
import com.velbevex.entity.JSONEntity;
import com.velbevex.entity.JsonInfoEntity;

import org.json.JSONObject;

public class JsonGenerateUtil {
	public static String generateJson(String ClientIP, String loginId,
			String ptype, String userID, String code, String name, String values) {
		JSONEntity entity = new JSONEntity();
		JsonInfoEntity infoEntity = new JsonInfoEntity();
		infoEntity.setClientIP(ClientIP);
		infoEntity.setLoginID(loginId);
		infoEntity.setPlatformType(ptype);
		infoEntity.setUserId(userID);
		entity.setServiceInfo(infoEntity);
		entity.setServiceCode(code);
		JSONObject jsonObject = new JSONObject();
		try {
			// If the put throws, for example on a null name, the exception is swallowed and the
			// object stays empty, so inObj becomes "{}".
			jsonObject.put(name, values);
		} catch (Exception e) {
		}
		entity.setInObj(jsonObject.toString());
		Gson gson = new Gson();
		return gson.toJson(entity);
	}

	public static String generateJson(String ClientIP, String loginId,
			String ptype, String userID, String code, String values) {
		JSONEntity entity = new JSONEntity();
		JsonInfoEntity infoEntity = new JsonInfoEntity();
		infoEntity.setClientIP(ClientIP);
		infoEntity.setLoginID(loginId);
		infoEntity.setPlatformType(ptype);
		infoEntity.setUserId(userID);
		entity.setServiceInfo(infoEntity);
		entity.setServiceCode(code);
		// values is stored verbatim, so the caller must pass text that is already serialized.
		entity.setInObj(values);
		Gson gson = new Gson();
		return gson.toJson(entity);
	}

	public static String generateJsonMoreInObj(String ClientIP, String loginId,
			String ptype, String userID, String code, JSONObject jsonObject) {
		JSONEntity entity = new JSONEntity();
		JsonInfoEntity infoEntity = new JsonInfoEntity();
		infoEntity.setClientIP(ClientIP);
		infoEntity.setLoginID(loginId);
		infoEntity.setPlatformType(ptype);
		infoEntity.setUserId(userID);
		entity.setServiceInfo(infoEntity);
		entity.setServiceCode(code);
		entity.setInObj(jsonObject.toString().replace("\\/", "/"));
		Gson gson = new Gson();
		return gson.toJson(entity);
	}

	public static String generateJsonVersion(String ClientIP, String loginId,
			String ptype, String userID, String code, String inObj) {
		JSONEntity entity = new JSONEntity();
		JsonInfoEntity infoEntity = new JsonInfoEntity();
		infoEntity.setClientIP(ClientIP);
		infoEntity.setLoginID(loginId);
		infoEntity.setPlatformType(ptype);
		infoEntity.setUserId(userID);
		entity.setServiceInfo(infoEntity);
		entity.setServiceCode(code);
		// Builds exactly what the six-argument generateJson builds.
		entity.setInObj(inObj);
		Gson gson = new Gson();
		return gson.toJson(entity);
	}
}
