/*
 * Builds the purchase dialog's product list once the billing inventory has loaded, and records
 * which in-app SKUs the user already owns. onLoaded collects the purchased SKU codes and writes
 * them into the shared RewardStore state map under PurchaseType.IAP. It then inflates one row per
 * in-app SKU into the fragment's skuGroup. Each row's button carries a PurchaseClickListener,
 * which waits for the view model's Checkout to be ready and then starts an in-app purchase through
 * a purchase flow that must already be registered on that Checkout.
 */
package app.purchase.ui

import android.util.Log
import android.view.View
import app.billing.RewardStore
import app.model.PurchaseType
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import net.garnovan.android.dynamicwallpapers.paid.R
import org.solovyev.android.checkout.ProductTypes
import org.solovyev.android.checkout.Purchase
import org.solovyev.android.checkout.BillingRequests
import org.solovyev.android.checkout.PurchaseFlow
import org.solovyev.android.checkout.Checkout
import org.solovyev.android.checkout.Sku
import org.solovyev.android.checkout.Inventory

class ProductsCallback(private val fragment: PurchaseDialogFragment) : Inventory.Callback {
    override fun onLoaded(products: Inventory.Products) {
        // The !! makes a missing IN_APP entry throw NullPointerException rather than show an empty
        // list.
        val inAppProducts = products[ProductTypes.IN_APP]!!
        // Collect owned SKUs
        val purchasedSkus: MutableList<String> = mutableListOf()
        for (purchase in inAppProducts.purchases) {
            // Only PURCHASED states count, and the contains check keeps each SKU listed once; two
            // purchased records for the same SKU yield a single entry.
            if (purchase.state == Purchase.State.PURCHASED && !purchasedSkus.contains(purchase.sku)) {
                purchasedSkus.add(purchase.sku)
            }
        }
        // Store owned SKUs in the state live data, or clear them when there are none
        val purchaseStates = RewardStore.instance!!.getStateLiveData().value
        // If the live data holds no map yet, the safe calls skip both the put and the remove, so
        // ownership is not recorded anywhere.
        if (purchasedSkus.isNotEmpty()) {
            purchaseStates?.put(PurchaseType.IAP, purchasedSkus)
        } else {
            purchaseStates?.remove(PurchaseType.IAP)
        }
        // Set up sku views
        for (inAppSku in inAppProducts.skus) {
            // Inflate sku item for the sku group
            val skuView = fragment.layoutInflater
                .inflate(R.layout.item_purchase_sku, fragment.binding!!.skuGroup, false)
            // Set up item
            Log.d("Purchase", "sku: ${inAppSku.id.code}, p: ${inAppSku.price}, t: ${inAppSku.title}")
            val skuTitle = inAppSku.displayTitle
            val skuDescription = inAppSku.description
            skuView.findViewById<MaterialTextView>(R.id.item_purchase_sku_title).text = skuTitle
            skuView.findViewById<MaterialTextView>(R.id.item_purchase_sku_description).text =
                skuDescription
            val skuButton: MaterialButton = skuView.findViewById(R.id.item_purchase_sku_price)
            var buttonText = inAppSku.price
            // Ownership is matched by comparing this SKU's code with the purchase sku strings
            // collected above. An owned SKU shows the purchased text instead of its price, and its
            // disabled button cannot start another purchase.
            if (purchasedSkus.contains(inAppSku.id.code)) {
                buttonText = fragment.getString(R.string.purchased)
                skuButton.isEnabled = false
            }
            skuButton.text = buttonText
            skuButton.setOnClickListener(PurchaseClickListener(this, inAppSku))
            // Add view to container
            fragment.binding!!.skuGroup.addView(skuView)
        }
    }

    private class PurchaseClickListener(
        private val productsCallback: ProductsCallback,
        private val sku: Sku
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            PurchaseDialogFragment.viewModelOf(productsCallback.fragment).checkout
                .whenReady(PurchaseRequestCallback())
        }

        inner class PurchaseRequestCallback : Checkout.EmptyListener() {
            override fun onReady(requests: BillingRequests) {
                val skuId = sku.id.code
                // Purchase flow registered under request code 2
                val purchaseFlow: PurchaseFlow = PurchaseDialogFragment.viewModelOf(productsCallback.fragment).checkout
                    .getPurchaseFlow(2)
                    ?: throw IllegalArgumentException("Purchase flow doesn't exist. Have you forgotten to create it?")
                // The purchase is sent with a null developer payload. The flow fetched under code
                // 2 must already exist, or onReady throws IllegalArgumentException before any
                // request is made.
                requests.purchase(
                    ProductTypes.IN_APP, skuId, null, purchaseFlow
                )
            }
        }
    }
}
