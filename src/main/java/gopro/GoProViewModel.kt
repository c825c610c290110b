package gopro

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.viewpager.widget.PagerAdapter
import app.settings2.Event
import app.settings2.SettingsPrefs
import com.cytatro.R
import config.RemoteConfig

/**
 * The go-pro screen's state: the pages of its pager (page 0 lists the features, each of the others
 * describes one), the events the screen reacts to, and the remote config that turns the holiday
 * discount on. A user who has already paid gets finishEvent at once.
 */
class GoProViewModel(application: Application) : AndroidViewModel(application) {

    val remoteConfig: RemoteConfig = RemoteConfig.getInstance()

    /** The page picked from the feature list (1 sync, 2 settings, 3 no ads, 4 ringtone, 5 support). */
    val featureSelectedEvent = MutableLiveData<Event<Int>>()

    /** A tap on the purchase button. */
    val purchaseClickEvent = MutableLiveData<Event<Unit>>()

    /** A message to show before the screen closes. */
    val errorEvent = MutableLiveData<Event<String>>()

    /** The purchase is already owned: the screen closes. */
    val finishEvent = MutableLiveData<Event<Unit>>()

    val pagerAdapter: PagerAdapter = FeaturePagerAdapter()

    init {
        if (SettingsPrefs(application).isPremium()) {
            finishEvent.value = Event(Unit)
        }
    }

    fun selectFeature(position: Int) {
        featureSelectedEvent.value = Event(position)
    }

    fun purchaseClick() {
        purchaseClickEvent.value = Event(Unit)
    }

    private inner class FeaturePagerAdapter : PagerAdapter() {
        override fun getCount(): Int = FEATURE_TITLES.size

        override fun getPageTitle(position: Int): CharSequence =
            getApplication<Application>().getString(FEATURE_TITLES[position])

        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = LayoutInflater.from(container.context)
                .inflate(R.layout.item_go_pro_feature, container, false)
            page.findViewById<TextView>(R.id.text1).setText(FEATURE_TITLES[position])
            page.findViewById<TextView>(R.id.text2).setText(FEATURE_DESCRIPTIONS[position])
            val features = page.findViewById<LinearLayout>(R.id.linear1)
            if (position == 0) {
                // The first page links to each feature's own page.
                for (feature in 1 until FEATURE_TITLES.size) {
                    val button = Button(container.context)
                    button.setText(FEATURE_TITLES[feature])
                    button.setOnClickListener { selectFeature(feature) }
                    features.addView(button)
                }
            }
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }

    companion object {
        private val FEATURE_TITLES = intArrayOf(
            R.string.go_pro_title,
            R.string.go_pro_feature_sync,
            R.string.go_pro_feature_settings,
            R.string.go_pro_feature_no_ads,
            R.string.go_pro_feature_ringtone,
            R.string.go_pro_feature_support,
        )
        private val FEATURE_DESCRIPTIONS = intArrayOf(
            R.string.go_pro_cta,
            R.string.go_pro_feature_sync_description,
            R.string.go_pro_feature_settings_description,
            R.string.go_pro_feature_no_ads_description,
            R.string.go_pro_feature_ringtone_description,
            R.string.go_pro_feature_support_description,
        )
    }
}
