/*
 * Mutable holder for one public service account, filled through setters; each field stays null
 * until it is set.
 */
package io.rong.imlib.model;

import android.net.Uri;

/** A public service account: id, name, kind, avatar and extra data. */
public class PublicServiceProfile {
    private String targetId;
    private String name;
    private Conversation.ConversationType publicServiceType;
    /**
     * Kept as a parsed Uri, while UserData keeps its portrait as a String.
     */
    private Uri portraitUri;
    private String extra;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the kind stored by setPublicServiceType; the getter and the setter have different
     * names but share one field.
     */
    public Conversation.ConversationType getConversationType() {
        return publicServiceType;
    }

    public void setPublicServiceType(Conversation.ConversationType publicServiceType) {
        this.publicServiceType = publicServiceType;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(Uri portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
