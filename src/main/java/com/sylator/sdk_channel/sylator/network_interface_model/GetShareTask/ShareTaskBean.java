/*
 * Mutable holder for one share task's id, title, info, kind and link, filled through setters after
 * construction. Any field never set stays null, and toString prints all five. Each setter replaces
 * the stored value without checks, so a later call overwrites an earlier one.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.GetShareTask;

/**
 * 一个分享任务
 */
public final class ShareTaskBean {
	private String taskId;
	private String taskTitle;
	private String taskInfo;
	private String taskKind;
	private String taskLink;

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskTitle() {
		return taskTitle;
	}

	public void setTaskTitle(String taskTitle) {
		this.taskTitle = taskTitle;
	}

	public String getTaskInfo() {
		return taskInfo;
	}

	public void setTaskInfo(String taskInfo) {
		this.taskInfo = taskInfo;
	}

	public String getTaskKind() {
		return taskKind;
	}

	public void setTaskKind(String taskKind) {
		this.taskKind = taskKind;
	}

	public String getTaskLink() {
		return taskLink;
	}

	public void setTaskLink(String taskLink) {
		this.taskLink = taskLink;
	}

	@Override
	public String toString() {
		return "ShareTaskBean [taskId=" + taskId + ", taskTitle=" + taskTitle + ", taskInfo=" + taskInfo + ", taskKind=" + taskKind + ", taskLink=" + taskLink + "]";
	}
}
