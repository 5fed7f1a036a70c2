/*
 * Pairs display text with a content description and makes the pair Parcelable. Equality and
 * hashing compare only the string forms, so spans and CharSequence types are ignored.
 */
package com.cyriro.android.util

import app.common.AccessibleTextCreator

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class AccessibleText(val text: CharSequence, val contentDescription: CharSequence) : Parcelable {

    constructor() : this("", "")

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Text is written before contentDescription, and the creator must read them back in that
        // same order.
        TextUtils.writeToParcel(text, dest, flags)
        TextUtils.writeToParcel(contentDescription, dest, flags)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        return if (other != null && other is AccessibleText) {
            other.text.toString() == this.text.toString() && other.contentDescription.toString() == contentDescription.toString()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // Both parts are hashed as strings to match equals, so styled and plain text with the same
        // characters hash alike.
        return text.toString().hashCode() + contentDescription.toString().hashCode()
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<AccessibleText> = AccessibleTextCreator()
    }

}
