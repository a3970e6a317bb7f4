/*
 * Builds the full endpoint URLs the SDK calls by joining one domain prefix with a fixed endpoint
 * name for each field. The static block calls setMainUrlString when the class is loaded. That runs
 * after the field initializers, so bare names such as "login" are overwritten before any outside
 * read. The prefix depends on SylatorSDK state at that moment, so the SDK's debug flag and
 * parameters must be set before this class is first touched. Calling setMainUrlString again
 * recomputes every prefixed field from the current state.
 */
package com.sylator.sdk_channel.sylator;

import com.sylator.platform_sdk.SylatorSDK;

/**
 * 
 * @Title: URLConfigForSylator.java
 * @Description: SDK URL 链接配置类
 * 
 */
public final class URLConfigForSylator {

	/**
	 * 初始化服务器地址
	 */
	public static String InitServerUrl = "";

	/**
	 * 注册
	 */
	public static String registerUrl = "register";

	/**
	 * 登陆
	 */
	public static String loginUrl = "login";

	/**
	 * 第三方登陆
	 */
	public static String thirdPartyLoginUrl = "ThirdPartyLogin";

	/**
	 * 修改密码
	 */
	public static String changePasswordUrl = "ChangePassword";

	/**
	 * 获取订单签名
	 */
	public static String getOrderSingatureUrl = "GetOrderSingature";

	/**
	 * 游戏试玩账号与Eagamebox的账号绑定
	 */
	public static String tryGameUserBindUrl = "TryGameUserBind";

	/**
	 * 忘记密码
	 */
	public static String forgotPasswordUrl = "ForgotPassword";

	/**
	 * 用户从支付出来时候发送到自己服务器的支付信息
	 */
	public static String paymentCallBackUrl = "paymentCallBack";

	/**
	 * vnpt充值
	 */
	public static String vnptCardChargeUrl = "VNPTCardCharge";

	/**
	 * upay充值
	 */
	public static String upayCardChargeUrl = "UPayCardCharge";

	/**
	 * MyCard充值
	 */
	public static String myCardChargeUrl = "MyCardCharge";

	/**
	 * 用户验证
	 */
	public static String userVerifyUrl = "userVerify";
	/**
	 * 获取分享任务（JSON格式）
	 */
	public static String getShareTaskUrl = "GetShareTask";
	/**
	 * 加入分享资格任务
	 */
	public static String joinShareMemberUrl = "JoinShareMember";
	/**
	 * 执行任务奖励
	 */
	public static String executeShareTaskUrl = "ExecuteShareTask";
	/**
	 * 等级修改
	 */
	public static String roleLevelChangedUrl = "RoleLevelChanged";
	/**
	 * 从服务器获取计费点
	 */
	public static String getPaymentUrl = "GetPayment";
	/**
	 * 从服务器获取计费点支付方式
	 */
	public static String getPaymentMethodUrl = "getPaymentMethod";
	/**
	 * 发送log日志
	 */
	public static String logUrl = "receiveLog";
	/**
	 * App分享连接
	 */
	public static String appLink = "sharelink";
	/**
	 * 上报错误日志
	 */
	public static String lpLogUrl = "";

	/**
	 * 设置URL
	 */
	public static void setMainUrlString() {
		// 获取初始化地址
		String domainPrefix = "";
		// Debug mode points every endpoint at a fixed test host, while release mode derives a host
		// for each product from its product id.
		if (SylatorSDK.getInstance.isDebugModel()) {
			domainPrefix = "http://test.platform-host.example:8080/egame/api/open/";
		} else {
			// In release mode the product id must be non-null, or length() below throws and class
			// initialization fails.
			String productId = SylatorSDK.getInstance.getSdkParams()
					.getProductId();
			// Only the first seven characters of the id go into the host name: "1234567890"
			// becomes "1234567", giving a host that begins with "s1234567". Ids of seven
			// characters or fewer are used whole.
			productId = (productId.length() > 7 ? productId.substring(0, 7)
					: productId);
			// Each prefix ends in a slash because endpoint names are appended directly with no
			// separator, and a value supplied through the system property must end the same way.
			domainPrefix = "http://s" + productId
					+ ".platform-host.example:8080/egame/api/open/";
		}
		// 系统属性 sylator.serverUrl 可把全部接口指向另一台服务器 (例如本机的测试服务器)
		domainPrefix = System.getProperty("sylator.serverUrl", domainPrefix);
		// 注册
		registerUrl = domainPrefix + "register";
		// 登陆
		loginUrl = domainPrefix + "login";
		// 第三方登陆
		thirdPartyLoginUrl = domainPrefix + "ThirdPartyLogin";
		// 修改密码
		changePasswordUrl = domainPrefix + "ChangePassword";
		// 获取订单签名
		getOrderSingatureUrl = domainPrefix + "GetOrderSingature";
		// 游戏试玩账号与Eagamebox的账号绑定
		tryGameUserBindUrl = domainPrefix + "TryGameUserBind";
		// 忘记密码
		forgotPasswordUrl = domainPrefix + "ForgotPassword";
		// 用户从支付出来时候发送到自己服务器的支付信息
		paymentCallBackUrl = domainPrefix + "paymentCallBack";
		// vnpt充值
		vnptCardChargeUrl = domainPrefix + "VNPTCardCharge";
		// upay充值
		upayCardChargeUrl = domainPrefix + "UPayCardCharge";
		// MyCard充值
		myCardChargeUrl = domainPrefix + "MyCardCharge";
		// 用户验证
		userVerifyUrl = domainPrefix + "userVerify";
		// 获取分享任务（JSON格式）
		getShareTaskUrl = domainPrefix + "GetShareTask";
		// 加入分享资格任务
		joinShareMemberUrl = domainPrefix + "JoinShareMember";
		// 执行任务奖励
		executeShareTaskUrl = domainPrefix + "ExecuteShareTask";
		// 等级修改
		roleLevelChangedUrl = domainPrefix + "RoleLevelChanged";
		// 从服务器获取计费点
		getPaymentUrl = domainPrefix + "GetPayment";
		// 从服务器获取计费点支付方式
		getPaymentMethodUrl = domainPrefix + "getPaymentMethod";
		// 发送log日志
		logUrl = domainPrefix + "receiveLog";
		// App分享连接
		appLink = domainPrefix + "sharelink";

		/* 上报错误日志 */
		lpLogUrl = "";

		/* 初始化地址 */
		InitServerUrl = "";
	}

	static {
		setMainUrlString();
	}
}
