package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.decor.BaseThemedActivity
import com.cytatro.ux.ActivatedActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class ActivatedLifecycleCollector(private val owner: BaseThemedActivity, private val state: Lifecycle.State, private val host: ActivatedActivity)
  : (CoroutineScope, Continuation<Unit>) -> Any? {

  /** The form the screens launch as a coroutine block; the continuation slot is unused. */
  constructor(owner: BaseThemedActivity, state: Lifecycle.State, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, host: ActivatedActivity)
    : this(owner, state, host)

  suspend operator fun invoke() {
    owner.lifecycle.repeatOnLifecycle(state) {
      val consent = host.consentViewModel
      consent.initFlow.collect {
        if (it == Unit) {
          host.loadInterstitialAd()
          // ActivityContinuation 1 stores each interstitial the consent view model loads.
          consent.interstitialFlow.collect(ActivityContinuation(host, 1))
          // Reached only if interstitialFlow completes; it cancels the repeat block, so initFlow
          // stops being collected.
          cancel()
        }
      }
    }
  }

  /** Runs [invoke] as the body of the coroutine it is launched as. */
  override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
    suspend { this@ActivatedLifecycleCollector.invoke() }.startCoroutineUninterceptedOrReturn(completion)
}
