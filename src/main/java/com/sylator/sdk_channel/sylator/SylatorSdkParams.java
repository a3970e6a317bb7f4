/*
 * Reads the integration settings once, in the constructor, from the application's manifest
 * meta-data Bundle, and keeps them for later getters. An empty location or product ID makes the
 * constructor throw. The union, game code and AppsFlyer values fall back to "0", and the
 * role-level list becomes a name-to-index map. Server and role IDs never come from the Bundle:
 * they start as null and an empty string until their setters run.
 */
package com.sylator.sdk_channel.sylator;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;

public class SylatorSdkParams {
	
	//接入方需要配置的参数名定义
	private final String LOCATION = "Sylator.location";
	private final String PRODUCTID = "Sylator.productId";
	private final String UNIONID = "Sylator.unionId";
	private final String UNIONSID = "Sylator.unionSid";
	private final String GAMECODE = "Sylator.gameCode";
	private final String APPSFLYERID = "Sylator.appsFlyerId";
	private final String ROLELEVELCHANGED = "Sylator.roleLevelChanged";
	private final String GOOGLESIGN = "Sylator.payChannel.GoogleSign";
	private final String CHANGEPAYMENTMETHOD = "Sylator.changePaymentMethod";
	private HashMap<String, String> roleLevel = null;
	private boolean changPayment = false;
	
	//接入方需要配置的参数
	//从AndroidManifest.xml配置文件获取，研发方需保证此接入方参数的有效性
	private final String location;
	private final String productId;//产品ID

	private final String unionId;
	private final String unionSid;
	private final String gameCode;

	private final String facebookId;
	private final String facebookAppName; 
	
	//研发商游戏分服
	private String serverID;
	//当前角色ID
	private String roleID = "";
	
	//AppsFlyer参数
	private String appsFlyerId;
	private String googleSign;
	
	public SylatorSdkParams(Bundle metaData) throws Exception {
		this.location = metaData.getString(LOCATION);
		// getString yields null for a missing or non-string key, and TextUtils.isEmpty treats both
		// null and "" as empty, so either case stops construction.
		if(TextUtils.isEmpty(location)) {
		    throw new Exception("研发方在AndroidManifest.xml文件中配置的" + LOCATION + "参数无效");
		}
		
		// The manifest gives a number or a string; a missing key leaves productId empty, which the
		// check below rejects.
		this.productId = metaData.get(PRODUCTID) == null ? "" : metaData.get(PRODUCTID).toString();
		if(TextUtils.isEmpty(productId)) {
		    throw new Exception("研发方在AndroidManifest.xml文件中配置的" + PRODUCTID + "参数无效");
		}
		
		//是否开启客户端修改支付方式
		this.changPayment = metaData.getBoolean(CHANGEPAYMENTMETHOD);
		if(TextUtils.isEmpty(productId)) {
		    throw new Exception("研发方在AndroidManifest.xml文件中配置的" + PRODUCTID + "参数无效");
		}
		
		//这些ID这里不做有效性校验
		this.unionId = Integer.toString(metaData.getInt(UNIONID));
		this.unionSid = Integer.toString(metaData.getInt(UNIONSID));
		this.gameCode = Integer.toString(metaData.getInt(GAMECODE));
		
		try {
			this.appsFlyerId = metaData.getString(APPSFLYERID);
			// A missing or non-string key gives null, which is replaced by "0" so that this field
			// never ends up null.
			if(appsFlyerId == null) {
			    this.appsFlyerId = "0";
			}
		} catch(Exception e) {
			this.appsFlyerId = "0";
		}
		// These read the standard Facebook SDK meta-data keys and may be null; nothing here checks
		// them.
		this.facebookId = metaData.getString("com.facebook.sdk.ApplicationId");
		this.facebookAppName = metaData.getString("com.facebook.sdk.ApplicationName");
		
		//解析是否有配置以下字段，有则修改对应的值，没有则不做处理
		String roleChangedName =  metaData.getString(ROLELEVELCHANGED);
		roleLevel = new HashMap<String, String>();
		if (roleChangedName != null) {
			// Example: "1@10@30" gives {"1"="0", "10"="1", "30"="2"}, each entry mapping to its
			// position as a string. A repeated entry keeps its last index, and without the key the
			// map stays empty but non-null.
			String[] infos = roleChangedName.split("@");
			for (int i = 0; i < infos.length; i++) {
				roleLevel.put(infos[i], i+"");
			}
		}
		googleSign =  metaData.getString(GOOGLESIGN);
	}

	public HashMap<String, String> getRoleLevel() {
		return roleLevel;
	}

	public String getAppsFlyerId() {
		return appsFlyerId;
	}

	public String getLocation() {
		return location;
	}

	public String getProductId() {
		return productId;
	}

	public String getUnionId() {
		return unionId;
	}

	public String getUnionSid() {
		return unionSid;
	}

	public String getGameCode() {
		return gameCode;
	}

	public String getFacebookId() {
		return facebookId;
	}
	
	public boolean isChangPayment() {
		return changPayment;
	}

	@Override
	public String toString() {
	    return "SdkParams [location=" + location +
	            ", productId=" + productId +
	            ", appsFlyerId=" + appsFlyerId +
	            ", facebookAppName=" + facebookAppName +
	            ", gameCode=" + gameCode +
	            ", serverID=" + serverID +
	            ", roleID=" + roleID +
	            ", Facebook Id=" + facebookId + "]";
	}

	public String getServerID() {
		return serverID;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}
	 public String getGoogleSign() {
			return googleSign;
		}
}
