/*
 * Holds a PayPal payment confirmation as nine immutable strings whose names match the keys in
 * PaypalDatabaseFieldsConstant. response_type comes from the top level; state, id, create_time and
 * intent come from the response object; the other four come from the client object. Only the id
 * has a getter, while toString prints every field.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.paypal;

/**
 * PayPal 支付确认的内容
 */
final class PaypalRespondBean {
	private final String response_type;
	private final String state;
	private final String id;
	private final String create_time;
	private final String intent;
	private final String platform;
	private final String paypal_sdk_version;
	private final String product_name;
	private final String environment;

	PaypalRespondBean(String response_type, String state, String id, String create_time, String intent, String platform,
			String paypal_sdk_version, String product_name, String environment) {
		this.response_type = response_type;
		this.state = state;
		this.id = id;
		this.create_time = create_time;
		this.intent = intent;
		this.platform = platform;
		this.paypal_sdk_version = paypal_sdk_version;
		this.product_name = product_name;
		this.environment = environment;
	}

	public String getId() {
		return id;
	}

	@Override
	public String toString() {
		return "PaypalRespondBean [response_type=" + response_type + ", state=" + state + ", id=" + id + ", create_time="
				+ create_time + ", intent=" + intent + ", platform=" + platform + ", paypal_sdk_version="
				+ paypal_sdk_version + ", product_name=" + product_name + ", environment=" + environment + "]";
	}
}
