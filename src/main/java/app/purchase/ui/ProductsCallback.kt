package app.purchase.ui

import android.util.Log
import android.view.View
import app.billing.RewardStore
import app.model.PurchaseType
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import net.garnovan.android.dynamicwallpapers.paid.R
import o.b.a.a.f_2
import o.b.a.a.g0
import o.b.a.a.i_2
import o.b.a.a.j0
import o.b.a.a.o0
import o.b.a.a.o_2
import o.b.a.a.u0
import o.b.a.a.y

/**
 * Shows one row per in-app product and marks the ones already bought; rows are appended to
 * skuGroup, never cleared here.
 */
class ProductsCallback(private val fragment: PurchaseDialogFragment) : y.a {
    override fun a(products: y.c) {
        // Throws if the result has no "inapp" entry.
        val inAppProducts = products.e["inapp"]!!
        // Collect owned SKUs
        val purchasedSkus: MutableList<String> = mutableListOf()
        for (purchase in inAppProducts.c) {
            // Only PURCHASED entries count, and each SKU is kept once even if several purchases
            // carry it.
            if (purchase.c == g0.a.PURCHASED && !purchasedSkus.contains(purchase.a_5)) {
                purchasedSkus.add(purchase.a_5)
            }
        }
        // Store owned SKUs in the state live data, or clear them when there are none
        val purchaseStates = RewardStore.instance!!.getStateLiveData().value
        if (purchasedSkus.isNotEmpty()) {
            purchaseStates?.put(PurchaseType.IAP, purchasedSkus)
        } else {
            purchaseStates?.remove(PurchaseType.IAP)
        }
        // Set up sku views
        for (inAppSku in inAppProducts.d) {
            // Inflate sku item for the sku group
            val skuView = fragment.layoutInflater
                .inflate(R.layout.item_purchase_sku, fragment.binding!!.skuGroup, false)
            // Set up item
            Log.d("Purchase", "sku: ${inAppSku.a_5.b}, p: ${inAppSku.b}, t: ${inAppSku.c}")
            val skuTitle = inAppSku.a()
            val skuDescription = inAppSku.d
            skuView.findViewById<MaterialTextView>(R.id.item_purchase_sku_title).text = skuTitle
            skuView.findViewById<MaterialTextView>(R.id.item_purchase_sku_description).text =
                skuDescription
            val skuButton: MaterialButton = skuView.findViewById(R.id.item_purchase_sku_price)
            var buttonText = inAppSku.b
            // An owned product shows the "purchased" text and a disabled button, so it cannot be
            // bought twice.
            if (purchasedSkus.contains(inAppSku.a_5.b)) {
                buttonText = fragment.getString(R.string.purchased)
                skuButton.isEnabled = false
            }
            skuButton.text = buttonText
            skuButton.setOnClickListener(PurchaseClickListener(this, inAppSku))
            // Add view to container
            fragment.binding!!.skuGroup.addView(skuView)
        }
    }

    /**
     * Each button gets its own listener bound to its SKU, so the request always names the product
     * that was tapped.
     */
    private class PurchaseClickListener(
        private val productsCallback: ProductsCallback,
        private val sku: u0
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            PurchaseDialogFragment.viewModelOf(productsCallback.fragment).viewModel
                .b(PurchaseRequestCallback())
        }

        inner class PurchaseRequestCallback : o_2.b() {
            override fun a(requests: i_2) {
                val skuId = sku.a_5.b
                // Purchase flow registered under request code 2
                val purchaseFlow: o0 = PurchaseDialogFragment.viewModelOf(productsCallback.fragment).viewModel
                    .g.get(2)
                    ?: throw IllegalArgumentException("Purchase flow doesn't exist. Have you forgotten to create it?")
                val billingRequests = requests as f_2.j_2
                billingRequests.`this$0`.m(
                    j0("inapp", skuId, null),
                    if (billingRequests.b) f_2.a(billingRequests.`this$0`, purchaseFlow) else purchaseFlow,
                    billingRequests.a
                )
            }
        }
    }
}
