/*
 * Gives the native layer searchable text for a stored message. The payload is decoded by its
 * object name, and the content's search text is returned as bytes. Content that decodes to
 * UnknownMessage yields an empty array.
 */
package io.rong.imlib;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UnknownMessage;

class SearchableWordListener implements NativeObject.GetSearchableWordListener {
    final NativeClient client;

    SearchableWordListener(NativeClient client) {
        this.client = client;
    }

    @Override
    public byte[] getSearchableWord(String objectName, byte[] data) {
        MessageContent content = NativeClient.decodeMessageContent(client, objectName, data);
        String searchable = content instanceof UnknownMessage ? "" : NativeClient.encodeSearchText(NativeClient.searchTextCodec, content);
        // getBytes uses the platform's default charset.
        return searchable.getBytes();
    }

}
