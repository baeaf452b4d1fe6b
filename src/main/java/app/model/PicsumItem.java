package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.File;

/**
 * One photo of the Lorem Picsum list.
 */
public final class PicsumItem implements Parcelable {

    @SerializedName("id")
    private String id;
    @SerializedName("author")
    public String author;
    /**
     * Page of the photo at its source.
     */
    @SerializedName("url")
    public String url;
    /**
     * Cached image file, set once the download is written.
     */
    public transient File file;

    public PicsumItem() {
    }

    private PicsumItem(Parcel in) {
        id = in.readString();
        author = in.readString();
        url = in.readString();
        String path = in.readString();
        file = path == null ? null : new File(path);
    }

    public String id() {
        return id;
    }

    /** The label a saved copy is named after. */
    public String name() {
        return id;
    }

    /** The cached file, as the list screen reads it. */
    public File getLocalFile() {
        return file;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(author);
        dest.writeString(url);
        dest.writeString(file == null ? null : file.getPath());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PicsumItem> CREATOR = new Creator<PicsumItem>() {
        @Override
        public PicsumItem createFromParcel(Parcel in) {
            return new PicsumItem(in);
        }

        @Override
        public PicsumItem[] newArray(int size) {
            return new PicsumItem[size];
        }
    };
}
