/*
 * Stand-in for the Play Store's in-app billing service (IInAppBillingService, which the Checkout
 * library binds to), for the start command and the tests. Billing is supported, SKU details are
 * made from the asked ids, and nothing is ever bought: buy requests are answered as not paid.
 * Only a test's own call to markBought records a purchase, signed with this stand-in's own key,
 * which the app does not trust unless that test builds its Billing with publicKey.
 */
package stubs

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import com.android.vending.billing.IInAppBillingService
import java.security.KeyPairGenerator
import java.security.Signature
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

class PlayBillingService : IInAppBillingService.Stub() {
    private val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.genKeyPair()
    val publicKey: String = Base64.encodeToString(keys.public.encoded, Base64.NO_WRAP)
    private val bought = mutableMapOf<String, String>()
    /** SKUs a buy was asked for, in order. */
    val buyRequests = mutableListOf<String>()

    /** Answers the app's bind requests to the store's billing service with this stand-in. */
    fun bindTo(application: Application): PlayBillingService {
        val intent = Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending")
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName("com.android.vending", "InAppBillingService"), this)
        return this
    }

    /** A test's own call: the store now reports a purchase of this in-app SKU (state 0: purchased). */
    fun markBought(packageName: String, sku: String, state: Int = 0) {
        bought[sku] = JSONObject().put("orderId", "stand-in.$sku").put("packageName", packageName)
            .put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", state)
            .put("purchaseToken", "token.$sku").toString()
    }

    private fun sign(data: String) = Signature.getInstance("SHA1withRSA").run {
        initSign(keys.private); update(data.toByteArray()); Base64.encodeToString(sign(), Base64.NO_WRAP)
    }

    override fun isBillingSupported(apiVersion: Int, packageName: String?, type: String?) = 0

    override fun isBillingSupportedExtraParams(apiVersion: Int, packageName: String?, type: String?, extraParams: Bundle?) = 0

    override fun getSkuDetails(apiVersion: Int, packageName: String?, type: String?, skusBundle: Bundle): Bundle {
        val details = ArrayList<String>()
        skusBundle.getStringArrayList("ITEM_ID_LIST")?.forEachIndexed { i, sku ->
            val micros = (i + 1) * 990_000L
            details += JSONObject().put("productId", sku).put("type", type).put("price", "$%.2f".format(micros / 1e6))
                .put("price_amount_micros", micros).put("price_currency_code", "USD")
                .put("title", "Title of $sku").put("description", "Description of $sku").toString()
        }
        return Bundle().apply { putInt("RESPONSE_CODE", 0); putStringArrayList("DETAILS_LIST", details) }
    }

    override fun getPurchases(apiVersion: Int, packageName: String?, type: String?, continuationToken: String?): Bundle {
        val data = if (type == "inapp") ArrayList(bought.values) else ArrayList()
        return Bundle().apply {
            putInt("RESPONSE_CODE", 0)
            putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ArrayList(data.map { JSONObject(it).getString("productId") }))
            putStringArrayList("INAPP_PURCHASE_DATA_LIST", data)
            putStringArrayList("INAPP_DATA_SIGNATURE_LIST", ArrayList(data.map { sign(it) }))
        }
    }

    override fun getPurchasesExtraParams(apiVersion: Int, packageName: String?, type: String?, continuationToken: String?, extraParams: Bundle?) =
        getPurchases(apiVersion, packageName, type, continuationToken)

    /** Not paid: the store answers 1 (the user cancelled). */
    override fun getBuyIntent(apiVersion: Int, packageName: String?, sku: String, type: String?, developerPayload: String?): Bundle {
        buyRequests += sku
        return Bundle().apply { putInt("RESPONSE_CODE", 1) }
    }

    override fun getBuyIntentExtraParams(apiVersion: Int, packageName: String?, sku: String, type: String?, developerPayload: String?, extraParams: Bundle?) =
        getBuyIntent(apiVersion, packageName, sku, type, developerPayload)

    override fun consumePurchase(apiVersion: Int, packageName: String?, purchaseToken: String?) = 8

    override fun stub(apiVersion: Int, packageName: String?, type: String?) = 0

    override fun getBuyIntentToReplaceSkus(apiVersion: Int, packageName: String?, oldSkus: MutableList<String>?, newSku: String?, type: String?, developerPayload: String?) =
        Bundle().apply { putInt("RESPONSE_CODE", 3) }

    override fun getPurchaseHistory(apiVersion: Int, packageName: String?, type: String?, continuationToken: String?, extraParams: Bundle?) =
        getPurchases(apiVersion, packageName, type, continuationToken)

    override fun getSubscriptionManagementIntent(apiVersion: Int, packageName: String?, sku: String?, type: String?, extraParams: Bundle?) =
        Bundle().apply { putInt("RESPONSE_CODE", 3) }

    override fun consumePurchaseExtraParams(apiVersion: Int, packageName: String?, purchaseToken: String?, extraParams: Bundle?) =
        Bundle().apply { putInt("RESPONSE_CODE", 8) }

    override fun getSkuDetailsExtraParams(apiVersion: Int, packageName: String?, type: String?, skusBundle: Bundle, extraParams: Bundle?) =
        getSkuDetails(apiVersion, packageName, type, skusBundle)

    override fun acknowledgePurchaseExtraParams(apiVersion: Int, packageName: String?, purchaseToken: String?, extraParams: Bundle?) =
        Bundle().apply { putInt("RESPONSE_CODE", 0) }
}
