/*
 * Immutable third-party login request carrying a signature string and a platform suffix. Both are
 * passed in unchanged and both are printed by toString.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.ThirdPartyLogin;

/**
 * 第三方登录请求: 签名数据和平台后缀
 */
public final class SylatorThirdPartyLoginRequestBean {
	private final String checkSign;
	private final String suffix;

	public SylatorThirdPartyLoginRequestBean(String checkSign, String suffix) {
		this.checkSign = checkSign;
		this.suffix = suffix;
	}

	public String getCheckSign() {
		return checkSign;
	}

	public String getSuffix() {
		return suffix;
	}

	@Override
	public String toString() {
		return "SylatorThirdPartyLoginRequestBean [checkSign=" + checkSign + ", suffix=" + suffix + "]";
	}
}
