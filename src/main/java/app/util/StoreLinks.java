package app.util;

public final class StoreLinks {
    /**
     * Both URLs are built once at class load, so reassigning this name later leaves them
     * unchanged.
     */
    public static String developerName = "Example Publisher";

    public static final StoreLinks companion = null;

    /**
     * Url to developer on Google Play Store Market.
     */
    public static final String marketUrl = "market://search?q=pub:" + developerName;

    /**
     * Url to developer on Google Play Store.
     */
    public static final String developerUrl = "https://play.google.com/store/apps/developer?id=" + developerName;
}
