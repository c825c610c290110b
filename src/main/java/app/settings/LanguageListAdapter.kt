/*
 * Shows a fixed list of language tags in a RecyclerView, one row per tag. Each row is a TextView
 * inflated from list_item_base that shows the locale's display name in the default locale. Each
 * view holder gets a reference to this adapter. The languageData property gives read-only access
 * to a private MutableLiveData of strings.
 */
package app.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.cytatro.R
import java.util.Locale

class LanguageListAdapter: RecyclerView.Adapter<LanguageViewHolder>() {

    private val languageLiveData = MutableLiveData<String>()
    /**
     * Read-only view, so observers cannot post values themselves.
     */
    val languageData: LiveData<String>
        get() = languageLiveData

    override fun getItemCount(): Int {
        // Positions map one-to-one to LANGUAGE_TAGS indexes.
        return LANGUAGE_TAGS.size
    }

    /**
     * Casts the row root to TextView, so the layout's root must be one; in an English default
     * locale "de-DE" shows as "German (Germany)".
     */
    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        (holder.itemView as TextView).text = Locale.forLanguageTag(LANGUAGE_TAGS[position]).displayName ?: ""
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return LanguageViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.list_item_base, parent, false))
    }

    companion object {
        /**
         * Array order is the on-screen order.
         */
        val LANGUAGE_TAGS = arrayOf(
            "cs-CZ",
            "da-DK",
            "de-DE",
            "en-US",
            "es-US",
            "fr-FR",
            "it-IT",
            "hu-HU",
            "nl-NL",
            "pl-PL",
            "pt-PT",
            "ro-RO",
            "tr-TR",
            "el-GR",
            "ru-RU",
            "uk-UA",
            "iw-IL",
            "ar-EG",
            "ja-JP"
        )
    }
}
