package app.model;

/**
 * Item purchase type.
 */

public enum PurchaseType {
    /**
     * IAP maps to a list of SKUs, and REWARDED maps to an end time in milliseconds.
     */
    IAP,
    REWARDED;

    private PurchaseType() {
    }
}
