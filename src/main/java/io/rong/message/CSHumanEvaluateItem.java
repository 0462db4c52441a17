/*
 * Holds one JSON string read from a Parcel and writes it back unchanged, so it passes between
 * processes without being parsed; CREATOR is the factory Android uses to read it.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

/** One entry inside a message's list, carried as its JSON text. */
public class CSHumanEvaluateItem implements Parcelable {
    public static final Parcelable.Creator<CSHumanEvaluateItem> CREATOR = new CSHumanEvaluateItemCreator();

    private final String json;

    public CSHumanEvaluateItem(Parcel in) {
        json = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
    }
}
