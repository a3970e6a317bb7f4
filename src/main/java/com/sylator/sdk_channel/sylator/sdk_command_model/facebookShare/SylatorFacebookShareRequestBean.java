/*
 * Immutable share request built by SylatorSDK.FacebookShareLink from its four strings in the same
 * order. It has no getters, so toString is the only view of the fields.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.facebookShare;

/**
 * Facebook 分享请求
 */
public final class SylatorFacebookShareRequestBean {
	private final String value;
	private final String sourceAction;
	private final String msg;
	private final String linkUrl;

	public SylatorFacebookShareRequestBean(String value, String sourceAction, String msg, String linkUrl) {
		this.value = value;
		this.sourceAction = sourceAction;
		this.msg = msg;
		this.linkUrl = linkUrl;
	}

	@Override
	public String toString() {
		return "SylatorFacebookShareRequestBean [value=" + value + ", sourceAction=" + sourceAction + ", msg=" + msg + ", linkUrl=" + linkUrl + "]";
	}
}
