// Stand-in for the Firebase Analytics Kotlin extension (firebase-analytics-ktx): Firebase.analytics
// gives the one in-memory FirebaseAnalytics of the stand-in.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(null)
