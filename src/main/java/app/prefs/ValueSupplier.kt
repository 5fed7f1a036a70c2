/*
 * Returns one of three context-derived values, chosen by the integer fixed at construction: a
 * package-based identifier, the text of a bundled asset, or the result of ButtonUtils.fromContext.
 */
package app.prefs

import android.content.Context
import app.ui.ButtonUtils
import java.io.BufferedReader
import java.io.InputStreamReader

class ValueSupplier(context: Context, i: Int) : () -> Any? {
    private val context: Context
    private val value: Int

    init {
        this.context = context
        this.value = i
    }

    override fun invoke(): Any? {
        // Only 0 and 1 are special; every other value, negatives included, falls through to
        // ButtonUtils.
        when (this.value) {
            0 -> {
                // For package com.example.app this yields "io.customer.sdk.com.example.app".
                return "io.customer.sdk." + context.packageName
            }

            1 -> {
                val open = this.context.getAssets().open("amp-rrweb.js")
                val inputStreamReader = InputStreamReader(open, Charsets.UTF_8)
                // use closes the reader, and with it the asset stream, even when reading throws.
                return BufferedReader(inputStreamReader, 8 * 1024).use { it.readText() }
            }

            else -> return ButtonUtils.fromContext(context)
        }
    }
}
