/*
 * Keeps a message body as one JSON object that subclasses read and write through getString and
 * put. encode and writeToParcel emit its text, and the byte[] and Parcel constructors parse it
 * back, so a content keeps the same keys after either trip.
 */
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The body of a message. Its fields are kept as JSON: encode() gives the bytes that are sent and
 * stored, the byte[] constructor reads them back, and a Parcel carries the same JSON.
 */
public abstract class MessageContent implements Parcelable {
    /**
     * Shared with subclasses. It starts empty, so a content built with the no-argument constructor
     * encodes to an empty object.
     */
    protected JSONObject fields = new JSONObject();

    protected MessageContent() {
    }

    protected MessageContent(byte[] data) {
        if (data != null) {
            try {
                fields = new JSONObject(new String(data, StandardCharsets.UTF_8));
            } catch (JSONException e) {
                // Malformed bytes give an empty object instead of an exception, so every getter
                // then returns its absent value.
                fields = new JSONObject();
            }
        }
    }

    protected MessageContent(Parcel in) {
        // Reads the text that writeToParcel wrote and reuses the byte[] path, so both share the
        // same fallback.
        this(in.readString().getBytes(StandardCharsets.UTF_8));
    }

    public byte[] encode() {
        return fields.toString().getBytes(StandardCharsets.UTF_8);
    }

    protected String getString(String name) {
        // isNull is true both for a missing key and for a stored JSON null, so each case maps to
        // null.
        return fields.isNull(name) ? null : fields.optString(name, null);
    }

    protected void put(String name, Object value) {
        try {
            // A null value is stored as JSON null, so the key stays present and encodes as null.
            // setUserInfo(null) removes its key instead.
            fields.put(name, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public UserInfo getUserInfo() {
        JSONObject user = fields.optJSONObject("user");
        if (user == null) {
            return null;
        }
        String portrait = user.optString("portrait", null);
        return new UserInfo(user.optString("id", null), user.optString("name", null),
                portrait == null ? null : Uri.parse(portrait));
    }

    public void setUserInfo(UserInfo info) {
        if (info == null) {
            fields.remove("user");
            return;
        }
        JSONObject user = new JSONObject();
        try {
            // JSONObject.put with a null value drops the key, so a missing id or name reads back
            // as null in getUserInfo.
            user.put("id", info.getUserId());
            user.put("name", info.getName());
            if (info.getPortraitUri() != null) {
                user.put("portrait", info.getPortraitUri().toString());
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        put("user", user);
    }

    public String getExtra() {
        return getString("extra");
    }

    public void setExtra(String extra) {
        put("extra", extra);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fields.toString());
    }
}
