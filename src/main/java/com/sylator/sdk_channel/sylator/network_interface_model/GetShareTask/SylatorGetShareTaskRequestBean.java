/*
 * Carries no fields, so only its class tells this request apart.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.GetShareTask;

/**
 * 获取分享任务请求; 参数取自当前登录用户
 */
public final class SylatorGetShareTaskRequestBean {
	@Override
	public String toString() {
		return "SylatorGetShareTaskRequestBean []";
	}
}
