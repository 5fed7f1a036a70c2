package com.cyriro.android.settings.help

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import com.cyriro.android.R

/** The open-source licences of the libraries the app uses. */
class LicensesActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = TextView(this).apply { setText(R.string.help_licenses_text) }
        setContentView(ScrollView(this).apply { addView(text) })
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, LicensesActivity::class.java)
    }
}
