package com.cyriro.android.settings.help

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.intercom.android.sdk.Intercom

/** Contact support: opens the support messenger (Intercom) and closes itself. */
class SupportActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Intercom.client().present()
        finish()
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, SupportActivity::class.java)
    }
}
