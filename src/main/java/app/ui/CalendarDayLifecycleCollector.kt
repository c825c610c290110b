package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.decor.BaseThemedActivity
import com.cytatro.ux.CalendarDayActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

class CalendarDayLifecycleCollector(private val owner: BaseThemedActivity, private val state: Lifecycle.State, private val host: CalendarDayActivity) {
  suspend operator fun invoke() {
    // The block restarts each time the lifecycle reaches the given state and is cancelled when it
    // drops below that state.
    owner.lifecycle.repeatOnLifecycle(state) {
      val store = host.settingsViewModel
      store.initFlow.collect {
        if (it == Unit) {
          // Once the ads are set up, the day screen's banner is shown again with them.
          withContext(Dispatchers.Main) {
            BannerRefreshAction(host, 0).showBanner()
          }
          // The banner is refreshed once; this cancels the repeat block, ending the initFlow
          // collection.
          cancel()
        }
      }
    }
  }
}
