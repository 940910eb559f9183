/*
 * Activity whose layout binds a WebView that is filled with an HTML page read from a raw resource;
 * createIntent builds the Intent that starts it.
 */
package com.fenletor.gyazo.ui.licenses

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.databinding.BaseWebBinding
import com.fenletor.gyazo.R

/** Shows the licences of the libraries the app uses, from a raw HTML resource. */
class LicensesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: BaseWebBinding = DataBindingUtil.setContentView(this, R.layout.activity_licenses)
        // The whole raw resource is read into one string, and use closes the reader.
        val html = resources.openRawResource(R.raw.licenses).bufferedReader().use { it.readText() }
        // Loaded with no base URL or history URL, the text given as UTF-8 HTML.
        binding.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, LicensesActivity::class.java)
    }
}
