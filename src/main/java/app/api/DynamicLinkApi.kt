package app.api

/**
 * The short link service the network module builds a client for; nothing calls it yet, so it
 * declares no calls.
 */
interface DynamicLinkApi
