package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.decor.BaseThemedActivity
import com.cytatro.ux.ActivatedActivity
import kotlinx.coroutines.cancel

class ActivatedLifecycleCollector(private val owner: BaseThemedActivity, private val state: Lifecycle.State, private val host: ActivatedActivity) {
  suspend operator fun invoke() {
    owner.lifecycle.repeatOnLifecycle(state) {
      val consent = host.consentViewModel
      consent.initFlow.collect {
        if (it) {
          host.updatePagerState()
          val ui = host.uiViewModel
          ui.messageFlow.collect {
            host.activate()
          }
          // Reached only if messageFlow completes; it cancels the repeat block, so initFlow stops
          // being collected.
          cancel()
        }
      }
    }
  }
}
