/*
 * Callback that hands a list of Product objects to its implementer.
 */
package app.listener;

import app.model.Product;

import java.util.ArrayList;

public interface ProductsListener {
    void onProductsReceived(ArrayList<Product> productList);
}
