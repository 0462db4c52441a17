package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

/** One entry inside a message's list, carried as its JSON text. */
public class RichContentItem implements Parcelable {
    public static final Parcelable.Creator<RichContentItem> CREATOR = new RichContentItemCreator();

    private final String json;

    public RichContentItem(Parcel in) {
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
