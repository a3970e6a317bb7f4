/*
 * Names the keys of a PayPal payment confirmation JSON as enum constants, with one enum for each
 * object: top level, response and client.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.paypal;

/**
 * PayPal 支付确认 JSON 的字段名
 */
final class PaypalDatabaseFieldsConstant {

	private PaypalDatabaseFieldsConstant() {
	}

	public enum respond {
		response_type, response, client;
	}

	public enum response {
		state, id, create_time, intent;
	}

	public enum client {
		platform, paypal_sdk_version, product_name, environment;
	}
}
