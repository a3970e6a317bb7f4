/*
 * Result of the share-task call: a list of ShareTaskBean that callers read through getTasks or
 * extend through addTask.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.GetShareTask;

import com.sylator.platform_sdk.SylatorBaseModel;

import java.util.ArrayList;

public final class SylatorGetShareTaskRespondBean extends SylatorBaseModel {

    private final ArrayList<ShareTaskBean> tasks;

    /**
     * Keeps the given list itself, so addTask and getTasks work on the caller's list; a null list
     * makes addTask and toString throw.
     */
    public SylatorGetShareTaskRespondBean(ArrayList<ShareTaskBean> tasks) {
        this.tasks = tasks;
    }

    public SylatorGetShareTaskRespondBean() {
        this.tasks = new ArrayList<ShareTaskBean>();
    }

    public ArrayList<ShareTaskBean> getTasks() {
        return tasks;
    }

    public void addTask(ShareTaskBean shareTaskBean) {
        this.tasks.add(shareTaskBean);
    }

    @Override
    public String toString() {
        return "SylatorGetShareTaskRespondBean [taskCount=" + this.tasks.size() + "]";
    }
}
