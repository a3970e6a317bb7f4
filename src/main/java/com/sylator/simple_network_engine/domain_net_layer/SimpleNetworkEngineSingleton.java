/*
 * Sends one request bean to the server and reports a respond bean or an error to the listener. The
 * bean's class name selects its IDomainBeanHelper. Parameters, URL and packaged request are built
 * synchronously, and only the HTTP exchange runs asynchronously through the one shared
 * AsyncHttpClient. Failures before sending, HTTP failures and SylatorExceptions while reading the
 * reply become SylatorErrorBeans passed to onFailure instead of exceptions to the caller.
 */
package com.sylator.simple_network_engine.domain_net_layer;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sylator.sdk_channel.DomainBeanStub;
import com.sylator.sdk_channel.sylator.NetworkInterfaceMappingForSylator;
import com.sylator.sdk_channel.sylator.engine_helper.DomainBeanRequestPublicParams;
import com.sylator.sdk_channel.sylator.engine_helper.NetRequestParamsPackage;
import com.sylator.sdk_channel.sylator.engine_helper.NetResponseRawEntityDataUnpackForAsyncHttpClient;
import com.sylator.sdk_channel.sylator.engine_helper.ServerResponseDataValidityTest;
import com.sylator.sdk_channel.sylator.engine_helper.SpliceFullUrlByDomainBeanSpecialPath;
import com.sylator.simple_network_engine.domain_layer.IDomainBeanHelper;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListener;
import com.sylator.simple_network_engine.engine_helper.interfaces.IDomainBeanRequestPublicParams;
import com.sylator.simple_network_engine.engine_helper.interfaces.INetRequestParamsPackage;
import com.sylator.simple_network_engine.engine_helper.interfaces.INetResponseRawEntityDataUnpack;
import com.sylator.simple_network_engine.engine_helper.interfaces.IServerResponseDataValidityTest;
import com.sylator.simple_network_engine.engine_helper.interfaces.ISpliceFullUrlByDomainBeanSpecialPath;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.simple_network_engine.error_bean.SylatorErrorCodeEnum;
import com.sylator.simple_network_engine.error_bean.SylatorException;
import com.sylator.toolutils.DebugLog;

import java.util.HashMap;
import java.util.Map;

import cz.msebera.android.httpclient.Header;

/**
 * 网络引擎: 请求 bean → 键值对 + 公共参数 → 完整 URL → 表单 POST → 解包 → 合法性检测 → 解析为 respondBean → 通知
 */
public enum SimpleNetworkEngineSingleton {
	getInstance;

	private final String TAG = getClass().getSimpleName();
	private final AsyncHttpClient client = new AsyncHttpClient();
	private final IDomainBeanRequestPublicParams publicParams = new DomainBeanRequestPublicParams();
	private final ISpliceFullUrlByDomainBeanSpecialPath spliceFullUrl = new SpliceFullUrlByDomainBeanSpecialPath();
	private final INetRequestParamsPackage paramsPackage = new NetRequestParamsPackage();
	private final INetResponseRawEntityDataUnpack unpack = new NetResponseRawEntityDataUnpackForAsyncHttpClient();
	private final IServerResponseDataValidityTest validityTest = new ServerResponseDataValidityTest();

	/**
	 * 发起网络请求, 结果通过 listener 通知 (在调用线程的 Looper 上)
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void requestDomainBean(final Object netRequestDomainBean, final IRespondBeanAsyncResponseListener listener) {
		// With stubbing on and a stub found, the listener gets it at once, synchronously, with no
		// network call. A null stub falls through to the real request.
		if (DomainBeanStub.isUseStubDomainBean) {
			Object stub = DomainBeanStub.getNetRespondBeanStubByNetRequestBean(netRequestDomainBean);
			if (stub != null) {
				listener.onSuccess(stub);
				return;
			}
		}
		try {
			// The mapping is keyed by the bean's fully qualified class name, so a subclass needs
			// its own entry. A null bean throws here and is reported with code -1.
			final IDomainBeanHelper helper = NetworkInterfaceMappingForSylator.getInstace.getNetworkInterfaceMapping()
					.get(netRequestDomainBean.getClass().getName());
			if (helper == null) {
				throw new SylatorException(SylatorErrorCodeEnum.kErrorCodeEnum_Client_NoNetworkInterfaceForRequestBean.getCode(),
						SylatorErrorCodeEnum.kErrorCodeEnum_Client_NoNetworkInterfaceForRequestBean.getMessage());
			}
			// The public parameters are copied into a mutable map first so that bean parameters
			// with the same key replace them. For example, a public "a"="1" and a bean "a"="2"
			// send "a"="2".
			Map<String, String> dataDictionary = new HashMap<String, String>(publicParams.publicParams());
			Map<String, String> beanParams = helper.parseNetRequestDomainBeanToDataDictionaryFunction()
					.parseNetRequestBeanToDataDictionary(netRequestDomainBean);
			if (beanParams != null) {
				dataDictionary.putAll(beanParams);
			}
			final String url = spliceFullUrl.fullUrlByDomainBeanSpecialPath(helper.specialUrlPath(netRequestDomainBean));
			RequestParams requestParams = paramsPackage.packageNetRequestParams(url, dataDictionary);
			DebugLog.i(TAG, "request " + url);
			AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					Object respondBean;
					try {
						// Unpacking, the validity test and parsing run in this order, and a
						// SylatorException from any of them stops the chain.
						Object data = unpack.unpackNetResponseRawEntityDataToDataExchangeProtocolObject(responseBody);
						validityTest.serverResponseDataValidityTest(data);
						respondBean = helper.parseNetResponseDataToNetRespondBeanFunction().parseNetResponseDataToNetRespondBean(data);
					} catch (SylatorException e) {
						listener.onFailure(new SylatorErrorBean(e.getCode(), e.getMessage()));
						return;
					}
					// This call sits outside the try, so an exception from the listener's own
					// onSuccess is not reported back as a failure.
					listener.onSuccess(respondBean);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					// HTTP failures all map to -201, with the status and error appended, e.g.
					// "Network request failed (404) " followed by the error.
					listener.onFailure(new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_Server_HttpRequestFailed.getCode(),
							SylatorErrorCodeEnum.kErrorCodeEnum_Server_HttpRequestFailed.getMessage() + " (" + statusCode + ") " + error));
				}
			};
			// Only "GET", ignoring case, sends a GET; anything else, null included, sends a POST.
			if ("GET".equalsIgnoreCase(helper.httpRequestMethod())) {
				client.get(url, requestParams, handler);
			} else {
				client.post(url, requestParams, handler);
			}
		} catch (SylatorException e) {
			listener.onFailure(new SylatorErrorBean(e.getCode(), e.getMessage()));
		} catch (Exception e) {
			// Any other exception while building the request, such as one from the bean parser, is
			// reported as -1 with its message.
			listener.onFailure(new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_Client_Error.getCode(), e.getMessage()));
		}
	}
}
