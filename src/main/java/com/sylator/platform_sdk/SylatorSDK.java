/*
 * Holds the SDK's process-wide state in one enum instance: the application, the manifest
 * parameters, the debug flag, the logged-in user and one progress dialog. initSDK must run first,
 * because traceRoleLevelChanged and other readers rely on the parameters and application it
 * stores. requestCommand maps a request bean's class name to a command class and fills a new
 * command with context, bean, listener and a main-looper handler before running it. The trace and
 * share methods only build a bean and hand it to requestCommand.
 */
package com.sylator.platform_sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sylator.sdk_channel.sylator.SDKCommadMappingForSylator;
import com.sylator.sdk_channel.sylator.SylatorSdkParams;
import com.sylator.sdk_channel.sylator.URLConfigForSylator;
import com.sylator.sdk_channel.sylator.network_interface_model.RoleLevelChanged.SylatorRoleChangedRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.login.SylatorLoginRespondBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.GetPayment.GetPaymentTask;
import com.sylator.sdk_channel.sylator.sdk_command_model.facebookShare.SylatorFacebookShareRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_pay.SylatorNativePayRespondBean;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListener;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListenerWithUIControl;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.simple_network_engine.error_bean.SylatorErrorCodeEnum;
import com.sylator.toolutils.DebugLog;
import com.sylator.toolutils.ToolsFunctionForThisProgect;
import com.sylator.toolutils.ToolsFunctionForThisProgect.EaGameProgressDialog;

import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.FutureTask;

/**
 * SDK 入口: 初始化, 执行请求命令, 保存登录用户
 */
public enum SylatorSDK {
	/**
	 * The only instance, and every caller shares the state below through it.
	 */
	getInstance;

	public static String sdkversion = "1.5.0";

	private final String TAG = getClass().getSimpleName();
	private Application application;
	private SylatorSdkParams sdkParams;
	private boolean debugModel;
	/**
	 * Set by a login flow through setUserLoginInfo and reset to null by LogoutCommand.
	 */
	private SylatorLoginRespondBean userLoginInfo;
	/**
	 * Only one dialog is tracked, because showGameProgressDialog dismisses the previous one first.
	 */
	private EaGameProgressDialog progressDialog;

	/**
	 * 读取 AndroidManifest.xml 的 meta-data 初始化 SDK; 缺少 Sylator.location 时通知 onFailure
	 */
	public void initSDK(Application application, Activity activity, IRespondBeanAsyncResponseListener<String> listener) {
		this.application = application;
		try {
			Bundle metaData = application.getPackageManager()
					.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// An app without meta-data gets an empty Bundle, so the parameters are built from
			// nothing and getBoolean yields false for the debug flag instead of failing.
			if (metaData == null) {
				metaData = new Bundle();
			}
			sdkParams = new SylatorSdkParams(metaData);
			debugModel = metaData.getBoolean("Sylator.isDebugModel");
		} catch (Exception e) {
			// Returning here skips the URL setup and onSuccess, so the listener hears exactly one
			// outcome.
			listener.onFailure(new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_Client_Error.getCode(), e.getMessage()));
			return;
		}
		URLConfigForSylator.setMainUrlString();
		DebugLog.i(TAG, "initSDK " + sdkParams);
		listener.onSuccess(sdkParams.getLocation());
	}

	public void requestCommand(Context context, Object requestBean) {
		requestCommand(context, requestBean, null);
	}

	/**
	 * 按请求 bean 的类创建对应的命令并执行; 结果在主线程通知 listener
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void requestCommand(Context context, Object requestBean, IRespondBeanAsyncResponseListener listener) {
		// A null bean gets no command class and takes the same failure path as an unmapped class.
		Class<? extends SDKCommand<?, ?>> commandClass = requestBean == null ? null
				: SDKCommadMappingForSylator.getInstace.getSdkCommadMapping().get(requestBean.getClass().getName());
		SDKCommand command;
		try {
			if (commandClass == null) {
				throw new IllegalArgumentException(SylatorErrorCodeEnum.kErrorCodeEnum_Client_NoCommandForRequestBean.getMessage()
						+ ": " + requestBean);
			}
			// Needs a public no-argument constructor, and any failure here is reported with the
			// no-command error code.
			command = commandClass.newInstance();
		} catch (Exception e) {
			// Without a listener the failure is dropped silently.
			if (listener != null) {
				listener.onFailure(new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_Client_NoCommandForRequestBean.getCode(), e.getMessage()));
			}
			return;
		}
		command.setContext(context);
		command.setNetRequestBean(requestBean);
		command.setRespondBeanAsyncResponseListener(listener);
		// Each command gets a fresh handler on the main looper, whatever thread called this.
		command.setHandlerInMainLooper(new Handler(Looper.getMainLooper()));
		// onBegin fires before the command runs, on the calling thread.
		if (listener instanceof IRespondBeanAsyncResponseListenerWithUIControl) {
			((IRespondBeanAsyncResponseListenerWithUIControl) listener).onBegin();
		}
		FutureTask future = new FutureTask(command, null);
		command.setFuture(future);
		// run executes the command synchronously on this thread. The future is set on the command
		// first, so the command already holds it when it runs.
		future.run();
	}

	public SylatorLoginRespondBean getUserLoginInfo() {
		return userLoginInfo;
	}

	public void setUserLoginInfo(SylatorLoginRespondBean userLoginInfo) {
		this.userLoginInfo = userLoginInfo;
	}

	public SylatorSdkParams getSdkParams() {
		return sdkParams;
	}

	public Application getApplication() {
		return application;
	}

	public boolean isDebugModel() {
		return debugModel;
	}

	/** 充值中心是否开放, 由 meta-data Sylator.changePaymentMethod 决定 */
	public boolean isShowRechargeCenter() {
		return sdkParams != null && sdkParams.isChangPayment();
	}

	/** 推广码与广告 ID: 本版本没有来源, 总是 null */
	public String getRefCode() {
		return null;
	}

	public String getAdvId() {
		return null;
	}

	public String getVersion() {
		return sdkversion;
	}

	public String getDeviceId() {
		return ToolsFunctionForThisProgect.getDeviceUuid();
	}

	public void showGameProgressDialog(Context context) {
		dismissGameProgressDialog();
		progressDialog = new EaGameProgressDialog(context);
		progressDialog.show();
	}

	public void dismissGameProgressDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Cleared even if the dialog was already hidden, so the next show starts fresh.
			progressDialog = null;
		}
	}

	/**
	 * 支付完成后向服务器查询该订单, 成功后向 AppsFlyer 报告充值事件
	 */
	public void tracePayment(SylatorNativePayRespondBean respondBean) {
		// A daemon Timer runs the lookup once with zero delay on its own thread, so the caller
		// returns at once.
		new Timer(true).schedule(new GetPaymentTask(respondBean), 0);
	}

	/**
	 * 上报角色等级; 配置了 Sylator.roleLevelChanged 时只上报其中列出的等级
	 */
	public void traceRoleLevelChanged(String roleId, String serverId, int level) {
		HashMap<String, String> roleLevel = sdkParams.getRoleLevel();
		// An empty map means every level is reported, and otherwise only listed keys pass.
		// Example: with keys 10 and 20, level 15 returns here and level 20 is sent as the string
		// 20.
		if (!roleLevel.isEmpty() && !roleLevel.containsKey(String.valueOf(level))) {
			return;
		}
		// No listener is passed, so the server result is not reported back.
		requestCommand(application, new SylatorRoleChangedRequestBean(roleId, serverId, String.valueOf(level)));
	}

	public void FacebookShareLink(Context context, String value, String sourceAction, String msg, String linkUrl) {
		requestCommand(context, new SylatorFacebookShareRequestBean(value, sourceAction, msg, linkUrl));
	}
}
