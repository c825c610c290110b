package gopro

import androidx.lifecycle.Observer
import com.android.billingclient.api.SkuDetails
import com.cytatro.ux.settings.GoProActivity

/**
 * Hands the go-pro screen the details of the item it sells ("block_ads"), once the billing client
 * has them; until then the screen's purchase button starts no billing flow.
 */
class SkuDetailsObserver(private val activity: GoProActivity) : Observer<Map<String, SkuDetails>> {
    override fun onChanged(value: Map<String, SkuDetails>) {
        activity.skuDetails = value[SKU]
    }

    companion object {
        const val SKU = "block_ads"
    }
}
