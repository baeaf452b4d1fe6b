package app.model;

/**
 * Product data model.
 */
public final class Product {

    public Product(boolean active, boolean trial) {
    }


}
