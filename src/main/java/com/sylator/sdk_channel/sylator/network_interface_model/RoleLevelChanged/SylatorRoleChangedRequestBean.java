/*
 * Immutable report of a role reaching a level, built by SylatorSDK.traceRoleLevelChanged after its
 * level filter. The level is held as the decimal string of the int, so level 20 is stored as the
 * string 20.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.RoleLevelChanged;

/**
 * 角色等级变化请求
 */
public final class SylatorRoleChangedRequestBean {
	private final String roleId;
	private final String serverId;
	private final String level;

	public SylatorRoleChangedRequestBean(String roleId, String serverId, String level) {
		this.roleId = roleId;
		this.serverId = serverId;
		this.level = level;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getServerId() {
		return serverId;
	}

	public String getLevel() {
		return level;
	}

	@Override
	public String toString() {
		return "SylatorRoleChangedRequestBean [roleId=" + roleId + ", serverId=" + serverId + ", level=" + level + "]";
	}
}
