/*
 * Base model whose default serializers return an empty XML string and an empty JSON object, so
 * subclasses override toXMLString or toJSONObject only for the formats they actually produce.
 */
package com.sylator.platform_sdk;

import org.json.JSONObject;

/**
 * 最基础的Model类
 *
 */
public abstract class SylatorBaseModel
{
	/*&======================================================================================================&
	&=                                               公开方法                                                =&
	&======================================================================================================&*/
	
	
	/**
	 * 返回对应的XMLString
	 */
	public String toXMLString()
	{
		return "";
	}
	
	/**
	 * 返回对应的JSONObject
	 */
	public JSONObject toJSONObject()
	{
		return new JSONObject();
	}
	
}
