/*
 * Supplies the common parameters that the network engine adds to every DomainBean request: product
 * id, SDK version, a fixed "android" platform tag and, once a user is logged in, the login token.
 */
package com.sylator.sdk_channel.sylator.engine_helper;

import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.simple_network_engine.engine_helper.interfaces.IDomainBeanRequestPublicParams;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * @Title: DomainBeanRequestPublicParams.java
 * @Description: IDomainBeanRequestPublicParams 接口实现类, 用于 DomainBean 请求时提供公共参数, <br>
 *               公共参数为自动拼接于实例方法请求时的参数后面,
 */
public class DomainBeanRequestPublicParams implements
		IDomainBeanRequestPublicParams {

	@Override
	public ImmutableMap<String, String> publicParams() {
		Map<String, String> map = Maps.newHashMap();

		// productId
		map.put("productId", SylatorSDK.getInstance.getSdkParams()
				.getProductId());

		// sdkVersion
		map.put("sdkVersion", SylatorSDK.getInstance.getVersion());

		// devicePlatform(设备平台操作系统)
		map.put("devicePlatform", "android");

		// token
		if (SylatorSDK.getInstance.getUserLoginInfo() != null) { // 已经处于登录状态
			// 登录token值
			map.put("token", SylatorSDK.getInstance.getUserLoginInfo()
					.getToken());
		}
		// Guava's ImmutableMap.copyOf rejects null values, so a null product id, version or token
		// throws here instead of being sent as an empty field.
		return ImmutableMap.copyOf(map);
	}

}
