package app.work

import android.net.Uri

/**
 * A content Uri to watch, together with its descendants flag.
 *
 * @param triggersForDescendants whether changes below [uri] count as well
 * @param uri Uri to observe for content changes
 */
class UriTrigger(
        val triggersForDescendants: Boolean,
        val uri: Uri
) {

    /**
     * Two triggers are equal only when both the Uri and the descendants flag match; hashCode uses
     * the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as UriTrigger
        if (uri != other.uri) return false
        return triggersForDescendants == other.triggersForDescendants
    }

    override fun hashCode(): Int {
        var result = uri.hashCode()
        result = 31 * result + triggersForDescendants.hashCode()
        return result
    }
}
