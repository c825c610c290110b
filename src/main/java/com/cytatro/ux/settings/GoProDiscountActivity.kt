/*
 * Shows a discount offer whose product id, texts and picture arrive as intent extras, and lets the
 * user buy that product. onCreate binds the views, posts RevealAnimator so the entry animation
 * runs after layout, and loads the picture with Glide. Taps on the button, discount text or image
 * go through ActivityClickListener, which finds the product's SkuDetails in the application's
 * billing lifecycle and starts the billing flow. When that lifecycle later emits a purchase
 * update, the activity returns RESULT_OK to its caller and finishes.
 */
package com.cytatro.ux.settings

import app.decor.BaseThemedActivity
import app.settings2.EventObserver

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.android.billingclient.api.BillingFlowParams
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.cytatro.BZApplication
import com.cytatro.R
import com.cytatro.utils.billing.BillingClientLifecycle
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import java.lang.ref.WeakReference

class GoProDiscountActivity : BaseThemedActivity() {

    /**
     * Product id used to look up SkuDetails on every click; set once in onCreate from the
     * "extra_sku" extra.
     */
    private lateinit var sku: String
    private lateinit var linearLayout: LinearLayout
    private lateinit var imageView: ImageView
    private lateinit var textTitle: TextView
    private lateinit var textDiscount: TextView
    private lateinit var textDescription: TextView
    private lateinit var fab: FloatingActionButton
    private lateinit var billingClientLifecycle: BillingClientLifecycle

    /**
     * One listener instance is shared by the button, the discount text and the image, so all three
     * start the same purchase.
     */
    private val clickListener = ActivityClickListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and setContentView so the inflated views pick it
        // up.
        setTheme(R.style.Theme_BZ_GoPro_Discount)
        super.onCreate(savedInstanceState)
        // Zero for both resources means no window transition animation; RevealAnimator supplies
        // the entry motion instead.
        overridePendingTransition(DEFAULT_FLAGS, DEFAULT_FLAGS)
        setContentView(R.layout.activity_go_pro_discount)

        // The extra is required: casting a missing (null) extra to the non-null String throws
        // here.
        sku = intent.getStringExtra("extra_sku") as String

        linearLayout = findViewById(R.id.linear1)
        imageView = findViewById(R.id.image1)
        textTitle = findViewById(R.id.text1)
        textDiscount = findViewById(R.id.text2)
        textDescription = findViewById(R.id.text3)
        fab = findViewById(R.id.btn1)

        textTitle.text = intent.getStringExtra("extra_title")
        textDiscount.text = intent.getStringExtra("extra_discount")
        textDescription.text = intent.getStringExtra("extra_description")

        fab.setOnClickListener(clickListener)
        textDiscount.setOnClickListener(clickListener)
        imageView.setOnClickListener(clickListener)

        // Posting defers the run until after layout, so RevealAnimator reads the container's
        // measured height instead of zero.
        linearLayout.post(
                RevealAnimator(
                        container = linearLayout,
                        image = imageView,
                        title = textTitle,
                        discount = textDiscount,
                        description = textDescription,
                        fab = fab
                )
        )

        Glide.with(this)
                .load(intent.getStringExtra("extra_picture"))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView)

        // Registered as a lifecycle observer so the billing lifecycle follows this activity's
        // lifecycle. The event observer is tied to this activity, so once a purchase update fires,
        // the caller sees RESULT_OK.
        billingClientLifecycle = (application as BZApplication).billingClientLifecycle().also {
            lifecycle.addObserver(it)
            it.purchaseUpdateEvent.observe(this, EventObserver { setResult(Activity.RESULT_OK); finish() })
        }
    }

    private class ActivityClickListener(
            activity: GoProDiscountActivity
    ) : View.OnClickListener {

        /**
         * Held weakly so the listener does not keep the activity reachable; if it has been
         * collected, a click does nothing.
         */
        private val activityRef = WeakReference(activity)

        override fun onClick(view: View) {
            val activity = activityRef.get() ?: return

            val sku = activity.sku

            // Discount SKUs make sure the analytics instance is created
            when (sku) {
                "block_ads_discount_25" -> Firebase.analytics
                "block_ads_discount_50" -> Firebase.analytics
                "block_ads_discount_75" -> Firebase.analytics
            }

            val billingClientLifecycle = activity.billingClientLifecycle

            // If the product map has not loaded yet or lacks this sku, the click is silently
            // ignored.
            val skuDetails = billingClientLifecycle.productWithSkuDetails.value?.get(sku)
            if (skuDetails != null) {
                val billingFlowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .build()
                // The result is not handled here; completion arrives through purchaseUpdateEvent
                // observed in onCreate.
                billingClientLifecycle.launchBillingFlow(activity, billingFlowParams)
            }
        }
    }

    /**
     * Staggered entry animation. The container slides up from one full height below its place over
     * 400 ms; each child then animates for 200 ms with delays 50 ms apart. The image starts at 450
     * ms, so the sequence ends with the button at 850 ms.
     */
    internal class RevealAnimator(
            private val container: LinearLayout,
            private val image: ImageView,
            private val title: TextView,
            private val discount: TextView,
            private val description: TextView,
            private val fab: View
    ) : Runnable {

        override fun run() {
            // The container is made visible only here, after its start state (offset by its own
            // height) is applied in the same frame.
            container.visibility = View.VISIBLE
            ViewCompat.setTranslationY(container, container.height.toFloat())
            image.alpha = 0f
            title.alpha = 0f
            description.alpha = 0f
            discount.scaleX = 0f
            discount.scaleY = 0f
            fab.scaleX = 0f
            fab.scaleY = 0f

            ViewCompat.animate(container).translationY(0f)
                    .setDuration(400L)
                    .setInterpolator(AccelerateInterpolator())
                    .start()
            ViewCompat.animate(image).alpha(1f)
                    .setDuration(200L)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setStartDelay(450L)
                    .start()
            ViewCompat.animate(title).alpha(1f)
                    .setDuration(200L)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setStartDelay(500L)
                    .start()
            // The discount's X and Y scale run as two animations with equal delay and duration so
            // the text grows evenly.
            ViewCompat.animate(discount).scaleX(1f)
                    .setDuration(200L)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setStartDelay(550L)
                    .start()
            ViewCompat.animate(discount).scaleY(1f)
                    .setDuration(200L)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setStartDelay(550L)
                    .start()
            ViewCompat.animate(description).alpha(1f)
                    .setDuration(200L)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setStartDelay(600L)
                    .start()
            ViewCompat.animate(fab).scaleX(1f)
                    .setDuration(200L)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setStartDelay(650L)
                    .start()
            ViewCompat.animate(fab).scaleY(1f)
                    .setDuration(200L)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setStartDelay(650L)
                    .start()
        }
    }

    companion object {
        private const val DEFAULT_FLAGS = 0b0
    }
}
