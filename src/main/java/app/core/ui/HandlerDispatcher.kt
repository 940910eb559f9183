package app.core.ui

import android.os.Handler
import kotlinx.coroutines.android.asCoroutineDispatcher

/** The main-thread dispatcher type: kotlinx-coroutines-android's handler dispatcher. */
typealias MainDispatcher = kotlinx.coroutines.android.HandlerDispatcher

/** A dispatcher that runs blocks by posting them to [handler]. */
fun HandlerDispatcher(handler: Handler): MainDispatcher = handler.asCoroutineDispatcher()
