/*
 * Observable, Gson-serialized settings for the wallpaper cycle: target screens, source mode, local
 * path, Picsum options, cycle durations and last shown indexes. The setters and the copy
 * constructor call notifyPropertyChanged with id 1 after each write, so a ConfigLiveData holding
 * the object republishes it. Fields written directly notify only when notifyChanged or update is
 * called afterwards. equals and hashCode cover the same fourteen fields, which keeps them
 * consistent.
 */
package app.model;

import androidx.databinding.BaseObservable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wallpaper data model configuration.
 */
public final class WallpaperConfig extends BaseObservable {
    /**
     * Whether the wallpaper cycle is enabled or disabled.
     */
    @SerializedName("enabled")
    public boolean enabled;
    /**
     * Whether to apply wallpaper to home screen.
     */
    @SerializedName("homeEnabled")
    public boolean homeEnabled = true;
    /**
     * Whether to apply wallpaper to lock screen.
     */
    @SerializedName("lockEnabled")
    public boolean lockEnabled = true;
    /**
     * Wallpaper mode.
     */
    @SerializedName("mode")
    public WallpaperMode mode = WallpaperMode.BING;
    /**
     * Whether the wallpaper will be applied in portrait mode.
     */
    @SerializedName("portraitMode")
    public boolean portraitMode = true;
    /**
     * File path to local media.
     */
    @SerializedName("localPath")
    public String localPath = "";
    /**
     * Wallpaper cycle duration for local media.
     */
    @SerializedName("localRecurrent")
    public int localRecurrent = 10;
    /**
     * Preferred language tag.
     */
    @SerializedName("languageTag")
    public String languageTag = "";
    /**
     * Wallpaper cycle duration for Lorem Picsum photos.
     */
    @SerializedName("picsumphotos.recurrent")
    public int picsumRecurrent = 10;
    /**
     * Last index of the displayed wallpaper for home screen.
     */
    @SerializedName("homeIndex")
    public int homeIndex;
    /**
     * Last index of the displayed wallpaper for lock screen.
     */
    @SerializedName("lockIndex")
    public int lockIndex;
    /**
     * Custom time when initializing wallpaper.
     */
    @SerializedName("timeInDay")
    public int timeInDay;
    /**
     * Lorem Picsum wallpaper blur level.
     */
    @SerializedName("picsumphotos.blur")
    public int picsumBlur;
    /**
     * Whether the wallpaper image is grey.
     */
    @SerializedName("picsumphotos.grayscale")
    public boolean picsumGrayscale;

    /**
     * Notifies even when the new value equals the old one.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyPropertyChanged(1);
    }

    public final void setHomeEnabled(boolean homeEnabled) {
        this.homeEnabled = homeEnabled;
        notifyPropertyChanged(1);
    }

    public final void setLockEnabled(boolean lockEnabled) {
        this.lockEnabled = lockEnabled;
        notifyPropertyChanged(1);
    }

    public final void setPortraitMode(boolean portraitMode) {
        this.portraitMode = portraitMode;
        notifyPropertyChanged(1);
    }

    /**
     * Tells observers that a field was changed in place; the settings listeners call it under
     * these two names.
     */
    public final void notifyChanged(int fieldId) {
        notifyPropertyChanged(fieldId);
    }

    public final void update(int fieldId) {
        notifyPropertyChanged(fieldId);
    }

    /**
     * Copy constructor.
     */
    public WallpaperConfig(WallpaperConfig configuration) {
        // this() applies the field defaults first. The copy then notifies once per field, but a
        // new object has no registered callbacks yet, so those notifications reach nobody.
        this();
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        this.setEnabled(configuration.enabled);
        this.setHomeEnabled(configuration.homeEnabled);
        this.setLockEnabled(configuration.lockEnabled);
        WallpaperMode mode = configuration.mode;
        // A null mode, path or language tag in the source makes this check throw, leaving the copy
        // unfinished.
        Intrinsics.checkNotNullParameter(mode, "value");
        this.mode = mode;
        notifyPropertyChanged(1);
        this.setPortraitMode(configuration.portraitMode);
        String localPath = configuration.localPath;
        Intrinsics.checkNotNullParameter(localPath, "value");
        this.localPath = localPath;
        notifyPropertyChanged(1);
        // Int and boolean fields are copied directly because they cannot be null.
        this.localRecurrent = configuration.localRecurrent;
        notifyPropertyChanged(1);
        this.homeIndex = configuration.homeIndex;
        notifyPropertyChanged(1);
        this.lockIndex = configuration.lockIndex;
        notifyPropertyChanged(1);
        this.timeInDay = configuration.timeInDay;
        notifyPropertyChanged(1);
        String languageTag = configuration.languageTag;
        Intrinsics.checkNotNullParameter(languageTag, "value");
        this.languageTag = languageTag;
        notifyPropertyChanged(1);
        this.picsumBlur = configuration.picsumBlur;
        notifyPropertyChanged(1);
        this.picsumGrayscale = configuration.picsumGrayscale;
        notifyPropertyChanged(1);
        this.picsumRecurrent = configuration.picsumRecurrent;
        notifyPropertyChanged(1);
    }

    @Override
    public boolean equals(Object other) {
        boolean equal = false;
        // Strings are compared by value with null tolerated, and mode by identity, which is
        // sufficient for enum constants.
        if (other instanceof WallpaperConfig && this.enabled == ((WallpaperConfig)other).enabled && this.mode == ((WallpaperConfig)other).mode && this.homeEnabled == ((WallpaperConfig)other).homeEnabled && this.lockEnabled == ((WallpaperConfig)other).lockEnabled && this.portraitMode == ((WallpaperConfig)other).portraitMode && Intrinsics.areEqual(this.localPath, ((WallpaperConfig)other).localPath) && this.localRecurrent == ((WallpaperConfig)other).localRecurrent && this.homeIndex == ((WallpaperConfig)other).homeIndex && this.lockIndex == ((WallpaperConfig)other).lockIndex && this.timeInDay == ((WallpaperConfig)other).timeInDay && Intrinsics.areEqual(this.languageTag, ((WallpaperConfig)other).languageTag) && this.picsumGrayscale == ((WallpaperConfig)other).picsumGrayscale && this.picsumBlur == ((WallpaperConfig)other).picsumBlur && this.picsumRecurrent == ((WallpaperConfig)other).picsumRecurrent) {
            equal = true;
        }

        return equal;
    }

    @Override
    public int hashCode() {
        // Each term is added, then the running total is multiplied by 31; with enabled false,
        // Boolean.hashCode gives 1237, so result starts at 1237 * 31 = 38347.
        int result = Boolean.hashCode(this.enabled) * 31;
        // An enum's hashCode is its identity hash, so this value can differ between runs even for
        // equal configs; only compare hashes within one process.
        result = ((((this.mode.hashCode() + result) * 31 + Boolean.hashCode(this.homeEnabled)) * 31 + Boolean.hashCode(this.lockEnabled)) * 31 + Boolean.hashCode(this.portraitMode)) * 31;
        result = (((((this.localPath.hashCode() + result) * 31 + this.localRecurrent) * 31 + this.homeIndex) * 31 + this.lockIndex) * 31 + this.timeInDay) * 31;
        return (((this.languageTag.hashCode() + result) * 31 + Boolean.hashCode(this.picsumGrayscale)) * 31 + this.picsumBlur) * 31 + this.picsumRecurrent;
    }

    /**
     * Leaves every field at the defaults declared above; the copy constructor starts from here.
     */
    public WallpaperConfig() {
    }
}
