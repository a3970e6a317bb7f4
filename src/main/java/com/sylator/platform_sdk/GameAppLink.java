package com.sylator.platform_sdk;

/**
 * 外部调用回调接口
 *
 */
public interface GameAppLink
{
	/**
	 * 外部调用回调
	 * 
	 * @param eventAction 事件
	 * @param typeString 类别
	 */
	public boolean callback(String eventAction, String typeString);
	
}
