/*
 * Checks that an asynchronous main handler marks the messages it sends as asynchronous, and that
 * the main dispatcher runs its block on the main looper.
 */
package app.core.ui

import android.os.Looper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class MainHandlersTest {
    @Test
    fun asyncHandlerMarksMessagesAndMainDispatcherRunsOnMainLooper() {
        val handler = MainHandlers.createMainHandler(Looper.getMainLooper(), async = true)
        val message = handler.obtainMessage()
        handler.sendMessage(message)
        assertTrue(message.isAsynchronous)

        var ranOnMain = false
        MainHandlers.mainDispatcher!!.dispatch(EmptyCoroutineContext, Runnable { ranOnMain = Looper.myLooper() == Looper.getMainLooper() })
        // Robolectric queues the runnable on the paused main looper; idling runs it before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ranOnMain)
    }
}
