package app.api

/** The sync server's account and reminder calls, as the network module builds them. */
typealias ServerApi = AtlasApi

/** The sync server's support calls, as the network module builds them. */
typealias ServerHostApi = AtlasHostApi
