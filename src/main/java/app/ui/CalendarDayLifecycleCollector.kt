package app.ui

import android.content.res.ColorStateList
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.decor.BaseThemedActivity
import com.cytatro.ux.CalendarDayActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

class CalendarDayLifecycleCollector(private val owner: BaseThemedActivity, private val state: Lifecycle.State, private val host: CalendarDayActivity) {
  suspend operator fun invoke() {
    // The block restarts each time the lifecycle reaches the given state and is cancelled when it
    // drops below that state.
    owner.lifecycle.repeatOnLifecycle(state) {
      val store = host.settingsViewModel
      store.initFlow.collect {
        if (it) {
          val settings = host.settingsManager
          settings.settingsFlow.collectLatest {
            withContext(Dispatchers.Main) {
              val settings = host.settingsManager
              settings.themeCode = it.themeCode

              host.binding.apply {
                fab.backgroundTintList = ColorStateList.valueOf(settings.themeFabColor)
                fab.isVisible = settings.canCreate
              }
            }
          }
          // Reached only if settingsFlow completes; it cancels the repeat block, ending the
          // initFlow collection.
          cancel()
        }
      }
    }
  }
}
