/*
 * Refreshes a SyncSource by casting it to SyncFetcher and awaiting fetch.
 */
package app.di

import app.sync.SyncFetcher
import app.sync.SyncSource

suspend fun SyncSource.refresh() {
    (this as SyncFetcher).fetch()
}
