/*
 * Abstract command that runs a subclass's work on a main-looper Handler and reports one outcome to
 * a response listener. run posts execute to the handler; execute then calls onSdkSuccess or
 * onSdkFailure, which post the listener calls back to the same handler and finally clear the
 * command's references. The handler must be set before run, and whenever a listener is set the
 * future must be too, because its cancel state is read before notifying. A successful login
 * respond bean also updates the SDK's stored user info.
 */
package com.sylator.platform_sdk;

import android.content.Context;
import android.os.Handler;

import com.sylator.sdk_channel.sylator.network_interface_model.login.SylatorLoginRespondBean;
import com.sylator.sdk_log_collection.SdkLogCollectionSingleton;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListener;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListenerWithUIControl;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.simple_network_engine.error_bean.SylatorErrorCodeEnum;
import com.sylator.toolutils.DebugLog;

import java.util.concurrent.Future;

/**
 * 将一般命令都封装为此命令
 *
 */
public abstract class SDKCommand<K, V> implements Runnable
{
	/*&=======================================================================================================&
	&=                                              Runnable接口                                             =&
	&=======================================================================================================&*/
	
	@Override
	public void run()
	{
		// 在主线程中执行
		handlerInMainLooper.post(new Runnable() {
			
			@Override
			public void run()
			{
				// execute runs later on the handler's looper thread, not on the thread that called
				// run, and run returns as soon as the post is queued.
				execute();
			}
		});
		
	}
	
	
	
	/*&=======================================================================================================&
	&=                                              TAG标记                                                  =&
	&=======================================================================================================&*/
	private String								TAG						= getClass().getSimpleName();
	
	
	
	/*&=======================================================================================================&
	&=                                              构造/析构                                                =&
	&=======================================================================================================&*/
	
	/**
	 * 释放相关引用
	 */
	private void releaseReferences()
	{
		// Called as the last step of each posted outcome callback, so the command can report only
		// one outcome; context is not cleared here.
		requestBean = null;
		future = null;
		respondBeanAsyncResponseListener = null;
		handlerInMainLooper = null;
	}
	
	
	
	/*&=======================================================================================================&
	&=                                              数据源                                                   =&
	&=======================================================================================================&*/
	protected Context							context;
	/**
	 * Stored by setNetRequestBean for the subclass's execute to read.
	 */
	protected K									requestBean;
	/**
	 * Only its cancel state is used here: a cancelled future suppresses listener calls.
	 */
	protected Future<V>							future;
	/**
	 * Used for both the execute post in run and the outcome posts, so all of them run on the same
	 * looper.
	 */
	protected Handler							handlerInMainLooper;
	
	/**
	 * NetInterface请求后返回数据后的通知监听
	 */
	private IRespondBeanAsyncResponseListener<V>	respondBeanAsyncResponseListener;

	
	
	/*&=======================================================================================================&
	&=                                            参数设置接口                                               =&
	&=======================================================================================================&*/
	
	public void setContext(Context context)
	{
		this.context = context;
	}
	
	/**
	 * 设置请求请求对像
	 */
	public void setNetRequestBean(K requestBean)
	{
		this.requestBean = requestBean;
	}

	/**
	 * 设置可打断可取消状态的Future
	 */
	public void setFuture(Future<V> future)
	{
		this.future = future;
	}
	
	/**
	 * 设置NetInterface请求后返回数据后的通知监听
	 */
	public void setRespondBeanAsyncResponseListener(IRespondBeanAsyncResponseListener<V> iRespondBeanAsyncResponseListener)
	{
		this.respondBeanAsyncResponseListener = iRespondBeanAsyncResponseListener;
	}

	/**
	 * 设置在主线程中运行的Handler
	 */
	public void setHandlerInMainLooper(Handler handlerInMainLooper)
	{
		this.handlerInMainLooper = handlerInMainLooper;
	}
	
	
	
	/*&=======================================================================================================&
	&=                                               状态通知                                                =&
	&=======================================================================================================&*/
	
	/**
	 * 调用监听接口＋更新sdk登录用户信息
	 */
	public void onSdkSuccess(final V respondBean)
	{
		// Checked on the caller's thread before posting, so the login info is stored even if the
		// future is later found cancelled or no listener is set.
		if(respondBean instanceof SylatorLoginRespondBean)
		{
			SylatorSDK.getInstance.setUserLoginInfo((SylatorLoginRespondBean) respondBean);
			DebugLog.i(TAG, "\n\n\n--------------  更新登录用户信息  --------------\n" + respondBean.toString() + "\n--------------  更新登录用户信息  --------------\n\n\n");
		}
		
		
		// 调用监听接口
		handlerInMainLooper.post(new Runnable() {

			@Override
			public void run()
			{
				// 调用监听接口
				if (null != respondBeanAsyncResponseListener)
				{
					// When cancelled, neither onSuccess nor onEnd fires, yet releaseReferences
					// below still runs.
					if (!future.isCancelled())
					{
						try
						{
							respondBeanAsyncResponseListener.onSuccess(respondBean);
						} catch (ClassCastException e)
						{
							// A ClassCastException from onSuccess, such as a listener typed for a
							// different bean class, is turned into an onFailure with the client
							// class-cast error code and also logged.
							SylatorErrorBean errBean = new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_Client_RespondBeanClassCastEception.getCode(), SylatorErrorCodeEnum.kErrorCodeEnum_Client_RespondBeanClassCastEception.getMessage());
							respondBeanAsyncResponseListener.onFailure(errBean);
							
							SdkLogCollectionSingleton.getInstance.recordLog(TAG, "onSdkFailure", errBean.getMsg());
						}

						// onEnd follows either onSuccess or the converted onFailure, but only for
						// listeners that take UI control.
						if (respondBeanAsyncResponseListener instanceof IRespondBeanAsyncResponseListenerWithUIControl)
						{
							((IRespondBeanAsyncResponseListenerWithUIControl) respondBeanAsyncResponseListener).onEnd();
						}
					}
				}

				releaseReferences();
			}

		});
	}
	
	public void onSdkFailure(final String tag, final SylatorErrorBean errBean)
	{
		handlerInMainLooper.post(new Runnable() {

			@Override
			public void run()
			{
				// Logged under the caller's tag before the listener checks, so failures are
				// recorded even when cancelled or unheard.
				SdkLogCollectionSingleton.getInstance.recordLog(tag, "onSdkFailure", errBean.getMsg());
				
				if (respondBeanAsyncResponseListener != null)
				{
					if (!future.isCancelled())
					{
						respondBeanAsyncResponseListener.onFailure(errBean);

						// As on success, UI-control listeners get onEnd right after onFailure.
						if (respondBeanAsyncResponseListener instanceof IRespondBeanAsyncResponseListenerWithUIControl)
						{
							((IRespondBeanAsyncResponseListenerWithUIControl) respondBeanAsyncResponseListener).onEnd();
						}
					}
				}

				releaseReferences();
			}

		});
	}
	
	public void onSdkFailure(String tag, Exception e)
	{
		// Wraps any exception into the generic client error code; the message comes from
		// getLocalizedMessage and can be null.
		onSdkFailure(tag, new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_Client_Error.getCode(), e.getLocalizedMessage()));
	}

	
	
	/*&=======================================================================================================&
	&=                                              抽象方法                                                 =&
	&=======================================================================================================&*/
	
	/**
	 * 执行处理
	 */
	protected abstract void execute();
	
}
