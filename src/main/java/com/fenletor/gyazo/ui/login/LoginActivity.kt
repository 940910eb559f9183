/*
 * Binds the login layout to LoginViewModel and turns its navigation events into activity starts. A
 * web-page event opens the URL in whatever app handles ACTION_VIEW, and the home event replaces
 * the whole task with MainActivity. A redirect arrives as a VIEW intent with data, either in the
 * launching intent or delivered later, and is passed to the view model as a URL string.
 */
package com.fenletor.gyazo.ui.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import app.databinding.LoginBinding
import com.fenletor.gyazo.R
import com.fenletor.gyazo.ui.top.MainActivity

/**
 * Sign-in screen: the button opens the sign-in page in a browser, and the redirect back (a VIEW
 * intent carrying the code) is exchanged for a token, then the camera screen opens.
 */
class LoginActivity : LoginActivityBase() {

    private val viewModel: LoginViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: LoginBinding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        // Needed so that LiveData expressions in the layout observe, and refresh with, this
        // activity's lifecycle.
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        viewModel.navigationEvents.observe(this) { event ->
            when (event) {
                is LoginViewModel.NavigationEvent.NavigateToWebPage ->
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(event.url)))
                LoginViewModel.NavigationEvent.NavigateHome -> {
                    startActivity(Intent(this, MainActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    finish()
                }
            }
        }
        // On recreation the same launching intent is returned again, so handling it only on first
        // creation keeps one redirect from being exchanged twice.
        if (savedInstanceState == null) handleRedirect(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleRedirect(intent)
    }

    private fun handleRedirect(intent: Intent) {
        val data = intent.data
        if (intent.action == Intent.ACTION_VIEW && data != null) {
            viewModel.loginWithUrl(data.toString())
        }
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, LoginActivity::class.java)
    }
}
