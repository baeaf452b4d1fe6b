package app.model;

import f.l.a;

import h.c.e.d0.b;

import l.n.b.g_2;

/**
 * Wallpaper data model configuration.
 */
public final class WallpaperConfig extends a {
    /**
     * Whether the wallpaper cycle is enabled or disabled.
     */
    @b("enabled")
    public boolean enabled;
    /**
     * Whether to apply wallpaper to home screen.
     */
    @b("homeEnabled")
    public boolean homeEnabled = true;
    /**
     * Whether to apply wallpaper to lock screen.
     */
    @b("lockEnabled")
    public boolean lockEnabled = true;
    /**
     * Wallpaper mode.
     */
    @b("mode")
    public WallpaperMode mode = WallpaperMode.BING;
    /**
     * Whether the wallpaper will be applied in portrait mode.
     */
    @b("portraitMode")
    public boolean portraitMode = true;
    /**
     * File path to local media.
     */
    @b("localPath")
    public String localPath = "";
    /**
     * Wallpaper cycle duration for local media.
     */
    @b("localRecurrent")
    public int localRecurrent = 10;
    /**
     * Preferred language tag.
     */
    @b("languageTag")
    public String languageTag = "";
    /**
     * Wallpaper cycle duration for Lorem Picsum photos.
     */
    @b("picsumphotos.recurrent")
    public int picsumRecurrent = 10;
    /**
     * Last index of the displayed wallpaper for home screen.
     */
    @b("homeIndex")
    public int homeIndex;
    /**
     * Last index of the displayed wallpaper for lock screen.
     */
    @b("lockIndex")
    public int lockIndex;
    /**
     * Custom time when initializing wallpaper.
     */
    @b("timeInDay")
    public int timeInDay;
    /**
     * Lorem Picsum wallpaper blur level.
     */
    @b("picsumphotos.blur")
    public int picsumBlur;
    /**
     * Whether the wallpaper image is grey.
     */
    @b("picsumphotos.grayscale")
    public boolean picsumGrayscale;

    /**
     * Each setter assigns the field before calling c(1), so anything reacting to that call sees
     * the new value.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        c(1);
    }

    public final void setHomeEnabled(boolean homeEnabled) {
        this.homeEnabled = homeEnabled;
        c(1);
    }

    public final void setLockEnabled(boolean lockEnabled) {
        this.lockEnabled = lockEnabled;
        c(1);
    }

    public final void setPortraitMode(boolean portraitMode) {
        this.portraitMode = portraitMode;
        c(1);
    }

    /**
     * Copy constructor.
     */
    public WallpaperConfig(WallpaperConfig configuration) {
        // Copies all fourteen serialized fields. The copy constructor, equals and hashCode must
        // cover the same set, so a new field needs adding to all three.
        this();
        g_2.e(configuration, "configuration");
        this.setEnabled(configuration.enabled);
        this.setHomeEnabled(configuration.homeEnabled);
        this.setLockEnabled(configuration.lockEnabled);
        WallpaperMode mode = configuration.mode;
        g_2.e(mode, "value");
        this.mode = mode;
        c(1);
        this.setPortraitMode(configuration.portraitMode);
        String localPath = configuration.localPath;
        g_2.e(localPath, "value");
        this.localPath = localPath;
        c(1);
        this.localRecurrent = configuration.localRecurrent;
        c(1);
        this.homeIndex = configuration.homeIndex;
        c(1);
        this.lockIndex = configuration.lockIndex;
        c(1);
        this.timeInDay = configuration.timeInDay;
        c(1);
        String languageTag = configuration.languageTag;
        g_2.e(languageTag, "value");
        this.languageTag = languageTag;
        c(1);
        this.picsumBlur = configuration.picsumBlur;
        c(1);
        this.picsumGrayscale = configuration.picsumGrayscale;
        c(1);
        this.picsumRecurrent = configuration.picsumRecurrent;
        c(1);
    }

    @Override
    public boolean equals(Object other) {
        boolean equal = false;
        // Mode is compared by identity, which suffices for enum constants; the two strings go
        // through g_2.a.
        if (other instanceof WallpaperConfig && this.enabled == ((WallpaperConfig)other).enabled && this.mode == ((WallpaperConfig)other).mode && this.homeEnabled == ((WallpaperConfig)other).homeEnabled && this.lockEnabled == ((WallpaperConfig)other).lockEnabled && this.portraitMode == ((WallpaperConfig)other).portraitMode && g_2.a(this.localPath, ((WallpaperConfig)other).localPath) && this.localRecurrent == ((WallpaperConfig)other).localRecurrent && this.homeIndex == ((WallpaperConfig)other).homeIndex && this.lockIndex == ((WallpaperConfig)other).lockIndex && this.timeInDay == ((WallpaperConfig)other).timeInDay && g_2.a(this.languageTag, ((WallpaperConfig)other).languageTag) && this.picsumGrayscale == ((WallpaperConfig)other).picsumGrayscale && this.picsumBlur == ((WallpaperConfig)other).picsumBlur && this.picsumRecurrent == ((WallpaperConfig)other).picsumRecurrent) {
            equal = true;
        }

        return equal;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier fold over the same fields as equals, where int overflow simply wraps. A
        // null mode, localPath or languageTag makes this throw NullPointerException.
        int result = Boolean.hashCode(this.enabled) * 31;
        result = ((((this.mode.hashCode() + result) * 31 + Boolean.hashCode(this.homeEnabled)) * 31 + Boolean.hashCode(this.lockEnabled)) * 31 + Boolean.hashCode(this.portraitMode)) * 31;
        result = (((((this.localPath.hashCode() + result) * 31 + this.localRecurrent) * 31 + this.homeIndex) * 31 + this.lockIndex) * 31 + this.timeInDay) * 31;
        return (((this.languageTag.hashCode() + result) * 31 + Boolean.hashCode(this.picsumGrayscale)) * 31 + this.picsumBlur) * 31 + this.picsumRecurrent;
    }

    /**
     * Defaults are: home, lock and portrait on; mode BING; both recurrent values 10; strings
     * empty; indices, time, blur and grayscale zero or false.
     */
    public WallpaperConfig() {
    }
}
