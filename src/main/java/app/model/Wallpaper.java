/*
 * Holds one archive image as Gson fills it from the JSON fields named in the annotations, plus a
 * local cache file that Gson skips because it is transient. The Parcelable pair lets an image pass
 * between components. writeToParcel writes the date, the four strings and the file path in a fixed
 * order, and the private Parcel constructor reads them back in that same order, so the two must
 * change together.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.Date;

/**
 * One image of the Bing archive.
 */
public final class Wallpaper implements Parcelable {

    /**
     * Day of the image, read with the client's "yyyyMMdd" date format.
     */
    @SerializedName("startdate")
    public Date startDate;
    /**
     * Image path relative to the Bing host.
     */
    @SerializedName("url")
    public String url;
    @SerializedName("title")
    public String title;
    @SerializedName("copyright")
    public String copyright;
    @SerializedName("copyrightlink")
    public String copyrightLink;
    /**
     * Cached image file, set once the download is written.
     */
    public transient File file;

    public Wallpaper() {
    }

    private Wallpaper(Parcel in) {
        // A null date is written as -1, so reading -1 gives back null instead of a Date.
        long time = in.readLong();
        startDate = time == -1L ? null : new Date(time);
        url = in.readString();
        title = in.readString();
        copyright = in.readString();
        copyrightLink = in.readString();
        // The file travels as its path, and a null path restores a null file.
        String path = in.readString();
        file = path == null ? null : new File(path);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startDate == null ? -1L : startDate.getTime());
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(copyright);
        dest.writeString(copyrightLink);
        dest.writeString(file == null ? null : file.getPath());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Wallpaper> CREATOR = new Creator<Wallpaper>() {
        @Override
        public Wallpaper createFromParcel(Parcel in) {
            return new Wallpaper(in);
        }

        @Override
        public Wallpaper[] newArray(int size) {
            return new Wallpaper[size];
        }
    };
}
