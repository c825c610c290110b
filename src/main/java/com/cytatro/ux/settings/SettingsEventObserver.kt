package com.cytatro.ux.settings

import app.settings2.EventObserver
import functions.ValueCallback

/**
 * app.settings2.EventObserver for a handler that names the type of the event's content, as the
 * settings screens of this package write it (`EventObserver { s: String? -> ... }`).
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> EventObserver(handler: (T) -> Unit): EventObserver =
    EventObserver(object : ValueCallback {
        override fun invoke(p1: Any?): Any? {
            handler(p1 as T)
            return Unit
        }
    })
