/*
 * Immutable request naming the product whose payment methods are asked for. The product ID is its
 * only field and appears in toString.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.GetPaymentMethod;

/**
 * 获取支付方式请求
 */
public final class SylatorGetPaymentMethodRequestBean {
	private final String productId;

	public SylatorGetPaymentMethodRequestBean(String productId) {
		this.productId = productId;
	}

	public String getProductId() {
		return productId;
	}

	@Override
	public String toString() {
		return "SylatorGetPaymentMethodRequestBean [productId=" + productId + "]";
	}
}
