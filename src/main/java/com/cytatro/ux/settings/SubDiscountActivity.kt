/*
 * Shows a discount offer for one product and lets the user buy it. onCreate fills a data-bound
 * layout from intent extras, starts a reveal animation, and attaches BillingClientLifecycle to the
 * activity lifecycle. A toggle event from the bound StateViewModel launches the billing flow, and
 * a purchased event of true returns RESULT_OK and closes the screen.
 */
package com.cytatro.ux.settings

import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import app.ui.GeneratedActivityBase
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.cytatro.R
import com.cytatro.utils.billing.BillingClientLifecycle
import app.ui.binding.SubDiscountBinding
import javax.inject.Inject
import app.settings2.EventObserver
import app.settings.StateViewModel

class SubDiscountActivity : GeneratedActivityBase(13) {
    lateinit var productId: String

    @Inject
    lateinit var billingClientLifecycle: BillingClientLifecycle

    lateinit var binding: SubDiscountBinding

    val viewModel: StateViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Zero for both animations disables the enter transition.
        overridePendingTransition(0, 0)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_sub_discount)
        binding.viewModel = viewModel

        // The cast requires extra_product_id; if that extra is missing, this line throws.
        productId = intent.getStringExtra("extra_product_id") as String
        binding.text1.text = intent.getStringExtra("extra_title")
        binding.text2.text = intent.getStringExtra("extra_discount")
        binding.text3.text = intent.getStringExtra("extra_description")
        binding.btn1.text = intent.getStringExtra("extra_action")

        with(binding) {
            // Posted to the view so the animation starts after the views have been laid out.
            linear1.post(GoProDiscountActivity.RevealAnimator(linear1, image1, text1, text2, text3, btn1))
        }

        Glide.with(this).load(intent.getStringExtra("extra_picture")).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.image1)

        lifecycle.addObserver(billingClientLifecycle)

        billingClientLifecycle.isPurchasedEvent.observe(this) { purchased ->
            if (purchased == true) {
                setResult(RESULT_OK)
                finish()
            }
        }

        viewModel.toggle.observe(this, EventObserver {
            billingClientLifecycle.launchBillingFlow(this, productId)
        })
    }
}
