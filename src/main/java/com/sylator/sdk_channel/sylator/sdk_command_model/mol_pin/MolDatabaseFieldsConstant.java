/*
 * Holds the key names result, resultInfo and referenceId used in MOL result Bundles.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.mol_pin;

/**
 * MOL 支付结果 Bundle 的字段名
 */
public final class MolDatabaseFieldsConstant {

	private MolDatabaseFieldsConstant() {
	}

	public enum respond {
		result, resultInfo, referenceId;
	}
}
