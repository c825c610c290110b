package app.sync

/** Something that can bring the signed-in account's data up to date; [SyncFetcher] is the one. */
interface SyncSource
