/*
 * Helpers shared by the screen tests. They start the stub and point both base URLs at it, store a
 * token, and poll a condition while advancing the main looper. They also read the clipboard's
 * first item and write a minimal JPEG into the cache directory.
 */
package com.fenletor.gyazo.ui

import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Looper
import app.auth.AccessToken
import com.fenletor.gyazo.application.pref.DefaultPrefs
import imagehost.ImageHostServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Stub image host on loopback, with the app's base URLs pointed at it. */
fun startServer(port: Int = 0): ImageHostServer = ImageHostServer(port).also {
    System.setProperty("api.base.url", it.url())
    System.setProperty("upload.base.url", it.url())
}

fun signIn(token: String) = DefaultPrefs().setAccessToken(AccessToken(token, setOf("public")))

fun waitFor(condition: () -> Boolean) {
    // Each round advances the main looper's clock by 100 ms, checks the condition, then sleeps 20
    // ms of real time so background threads can run. It fails after 20 seconds of wall time.
    val end = System.currentTimeMillis() + 20_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (condition()) return
        Thread.sleep(20)
    }
    throw AssertionError("condition not met in time")
}

fun clipboardText(): String? {
    val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Gives null when the clipboard is empty or its first item has no text.
    return clipboard.primaryClip?.getItemAt(0)?.text?.toString()
}

/** A small real JPEG file (FF D8 ...), as a file Uri. */
fun jpegFile(name: String, shade: Int): Uri {
    val file = File(RuntimeEnvironment.getApplication().cacheDir, "$name.jpg")
    // Only the shade byte varies, so files made with different shades differ; the Int is cut to
    // its low byte.
    file.writeBytes(byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xE0.toByte(), shade.toByte(), 0xFF.toByte(), 0xD9.toByte()))
    return Uri.fromFile(file)
}
