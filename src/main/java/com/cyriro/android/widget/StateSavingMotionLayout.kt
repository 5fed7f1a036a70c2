/*
 * A MotionLayout that keeps its transition progress across detach and reattach and across saved
 * instance state. Progress is copied into savedProgress on detach and reapplied on attach.
 * onSaveInstanceState wraps the superclass state and the current progress in SaveState, and
 * onRestoreInstanceState unwraps it and reapplies the progress. A separate switch assigns one
 * shared accessibility delegate to the current children, or clears it.
 */
package com.cyriro.android.widget

import accessibility.ScrollAccessibilityDelegate
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.children

class StateSavingMotionLayout(context: Context, attrs: AttributeSet?) : MotionLayout(context, attrs) {

    private val accessibilityDelegate = ScrollAccessibilityDelegate(1, this)

    var savedProgress: Float = 0f

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setProgress(savedProgress)
    }

    override fun onDetachedFromWindow() {
        savedProgress = progress
        super.onDetachedFromWindow()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        val saveState = state as? SaveState
        if (saveState != null) {
            super.onRestoreInstanceState(saveState.superState)
            savedProgress = saveState.progress
            setProgress(savedProgress)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        return SaveState(super.onSaveInstanceState(), progress)
    }

    /**
     * Only children present at call time are affected, and disabling sets each child's delegate to
     * null rather than restoring any earlier one.
     */
    fun setAccessibleScrollingEnabled(enabled: Boolean) {
        if (enabled) {
            children.forEach { it.accessibilityDelegate = accessibilityDelegate }
        } else {
            children.forEach { it.accessibilityDelegate = null }
        }

    }

    /**
     * The parcel holds the super state followed by one float, and SaveStateCreator must read them
     * in that order.
     */
    class SaveState(val superState: Parcelable?, val progress: Float) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(superState, flags)
            dest.writeFloat(progress)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SaveState> = SaveStateCreator()
        }
    }
}
