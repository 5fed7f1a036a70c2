/*
 * Checks StateSavingMotionLayout's saved state and accessibility. Its SaveState carries a progress
 * float through a Parcel and back into a restored layout. setAccessibleScrollingEnabled adds an
 * accessibility delegate to its children and removes it again.
 */
package com.cyriro.android.widget

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StateSavingMotionLayoutTest {

    @Test
    fun progressSurvivesSavedStateThroughAParcel() {
        val saved = StateSavingMotionLayout.SaveState(View.BaseSavedState.EMPTY_STATE, 0.4f)
        val parcel = Parcel.obtain()
        saved.writeToParcel(parcel, 0)
        // The read position must go back to 0 after writing, or createFromParcel would start
        // reading at the end of the data.
        parcel.setDataPosition(0)
        val restoredState = StateSavingMotionLayout.SaveState.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        val layout = StateSavingMotionLayout(themedContext(), null)
        // Hierarchy state is keyed by view id, so the layout needs the id 1 that the state is
        // stored under. A view with no id takes part in neither restore nor save.
        layout.id = 1
        layout.restoreHierarchyState(SparseArray<Parcelable>().apply { put(1, restoredState) })

        // savedProgress keeps the restored value. The state saved next carries the layout's
        // current progress, which the test compares without fixing its value.
        assertEquals(0.4f, layout.savedProgress)
        val container = SparseArray<Parcelable>()
        layout.saveHierarchyState(container)
        assertEquals(layout.progress, (container.get(1) as StateSavingMotionLayout.SaveState).progress)
    }

    @Test
    fun accessibleScrollingGivesChildrenScrollActionsUntilTurnedOff() {
        val layout = StateSavingMotionLayout(themedContext(), null)
        val child = View(layout.context)
        layout.addView(child)

        layout.setAccessibleScrollingEnabled(true)
        val info = AccessibilityNodeInfo()
        // The child reports a forward-scroll action only through the delegate that enabling
        // installs.
        child.onInitializeAccessibilityNodeInfo(info)
        assertEquals(true, info.actionList.contains(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD))

        layout.setAccessibleScrollingEnabled(false)
        assertNull(child.accessibilityDelegate)
    }
}
