/*
 * Rebuilds a StateSavingMotionLayout.SaveState from a parcel, reading the super state and then the
 * progress float in the same order writeToParcel writes them.
 */
package com.cyriro.android.widget

import android.os.Parcel
import android.os.Parcelable

class SaveStateCreator : Parcelable.Creator<StateSavingMotionLayout.SaveState> {
    override fun createFromParcel(parcel: Parcel): StateSavingMotionLayout.SaveState {
        return StateSavingMotionLayout.SaveState(
            parcel.readParcelable<Parcelable>(StateSavingMotionLayout.SaveState::class.java.classLoader),
            parcel.readFloat()
        )
    }

    override fun newArray(size: Int): Array<StateSavingMotionLayout.SaveState?> = arrayOfNulls(size)
}
