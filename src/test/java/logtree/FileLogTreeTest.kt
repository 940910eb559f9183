/*
 * Plants a FileLogTree through Logger and logs an info line and an error with an exception. It
 * then expects app.log in the files directory to hold each message, with the exception on the line
 * after the error's message. Every Timber tree is uprooted after each test.
 */
package logtree

import org.robolectric.RuntimeEnvironment
import app.logging.Logger
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileLogTreeTest {
    @After
    fun uproot() = Timber.uprootAll()

    @Test
    fun plantedTreeWritesLoggedLineToFilesDir() {
        Logger.plant(FileLogTree())
        Logger.info("hello file")
        Logger.error(IllegalStateException("boom"), "failed")
        val text = File(RuntimeEnvironment.getApplication().filesDir, "app.log").readText()
        assertTrue(text, text.contains("hello file\n"))
        assertTrue(text, text.contains("failed\njava.lang.IllegalStateException: boom"))
    }
}
