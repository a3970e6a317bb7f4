package mobi.normerio.lib.chat;

import mobi.normerio.lib.net.SuperChatMessage;

/**
 * How a received media message is fetched: a message without a preview comes in one download.
 */
final class MediaTypes {
    private MediaTypes() {
    }

    /**
     * Without a preview URL, the whole file comes in one fetch.
     */
    static boolean isSingleDownload(SuperChatMessage message) {
        return message.getPreviewUrl() == null;
    }

    /** A preview may fail when the full file can still be fetched. */
    static boolean isPreviewOptional(SuperChatMessage message) {
        return message.getUrl() != null;
    }

    /** A message that only carries a preview is not fetched again by its sender. */
    static boolean isSendOnly(SuperChatMessage message) {
        // Always the opposite of isPreviewOptional for the same message.
        return message.getUrl() == null;
    }
}
