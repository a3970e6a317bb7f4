/*
 * Holds one audio message: file path, sender id, length and an optional group id. A message counts
 * as a group message only when its group id is non-null.
 */
package com.zenviro.arcvoice;

public class ArcAudioMessage {
    private String senderId;
    private String filePath;
    private String groupId;
    private int length;

    /**
     * This form leaves groupId null, so isGroupMessage() returns false for messages built with it.
     */
    public ArcAudioMessage(String filePath, String senderId, int length) {
        this.groupId = null;
        this.senderId = senderId;
        this.filePath = filePath;
        this.length = length;
    }

    public ArcAudioMessage(String filePath, String senderId, String groupId, int length) {
        this.senderId = senderId;
        this.filePath = filePath;
        this.groupId = groupId;
        this.length = length;
    }

    public boolean isGroupMessage() {
        return groupId != null;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getLength() {
        return length;
    }

    public String getGroupId() {
        return groupId;
    }

}
