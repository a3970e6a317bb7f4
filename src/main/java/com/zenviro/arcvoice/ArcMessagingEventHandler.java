/*
 * Upload and download outcome callbacks; AudioMessageClient calls them only after initialize() has
 * set a non-null handler.
 */
package com.zenviro.arcvoice;

public interface ArcMessagingEventHandler {

    void onAudioFileUploadSuccess(String fileUrl, String path);

    void onAudioFileDownloadSuccess(String fileUrl, String path);

    void onAudioFileUploadFailure(String path, ArcError error);

    void onAudioFileDownloadFailure(String fileUrl, String path, ArcError error, Exception cause);

}
