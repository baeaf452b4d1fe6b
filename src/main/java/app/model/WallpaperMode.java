/*
 * Enum of wallpaper sources, each carrying an integer code. A static map built when the class
 * loads turns a code back into its mode: map.get(2) is PICSUM_PHOTOS, and an unknown code gives
 * null. The Companion class has no members here.
 */
package app.model;

import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Wallpaper mode.
 */

public enum WallpaperMode {
    /**
     * Bing photos.
     */
    BING(0),
    /**
     * Local media.
     */
    LOCAL(1),
    /**
     * Lorem Picsum Photos.
     */
    PICSUM_PHOTOS(2);

    public static final WallpaperMode.Companion Companion = new WallpaperMode.Companion(null);
    public static final Map<Integer, WallpaperMode> map;
    public final int value;

    public final int getValue() {
        return this.value;
    }

    private WallpaperMode(int value) {
        this.value = value;
    }

    static {
        WallpaperMode[] modes = values();
        // Map capacity for the number of modes, at least 16
        int capacity = MapsKt.mapCapacity(modes.length);
        if(capacity < 16) {
            capacity = 16;
        }
        // LinkedHashMap keeps declaration order when the map is iterated.
        LinkedHashMap<Integer, WallpaperMode> valueMap = new LinkedHashMap<>(capacity);

        for (WallpaperMode mode : modes) {
            // If two modes shared a code, the later one would replace the earlier one in the map.
            valueMap.put(mode.value, mode);
        }

        map = valueMap;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker constructorMarker) {
        }
    }
}
