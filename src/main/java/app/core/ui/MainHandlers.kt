package app.core.ui

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Provides the main thread dispatcher and a factory for asynchronous [Handler]s.
 */
object MainHandlers {
    /** Dispatcher bound to the main looper, or null if it could not be created. */
    @JvmField
    val mainDispatcher: MainDispatcher? = runCatching {
        // Any failure while building the handler, reflection included, leaves this null instead of
        // failing object initialisation.
        HandlerDispatcher(createMainHandler(Looper.getMainLooper(), async = true))
    }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    /** Creates an asynchronous [Handler] where available. */
    @JvmStatic
    fun createMainHandler(looper: Looper, async: Boolean): Handler {
        if (!async) {
            return Handler(looper)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // createAsync is static, so it is invoked with a null receiver.
            val factory = Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java,
            )
            return factory.invoke(null, looper) as Handler
        }

        // Fallback: attempt to use the reflective constructor used prior to Android P.
        val constructor = try {
            // Only a missing constructor is tolerated; other reflection errors from newInstance
            // propagate.
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType,
            )
        } catch (_: NoSuchMethodException) {
            null
        }

        return if (constructor != null) {
            constructor.newInstance(looper, null, true)
        } else {
            // A plain handler, so its messages are not marked asynchronous.
            Handler(looper)
        }
    }

}
