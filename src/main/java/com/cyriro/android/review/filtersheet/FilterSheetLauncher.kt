/*
 * Keeps at most one filter sheet in a FragmentManager under the tag "FilterSheet" and turns its
 * callbacks into Rx streams. On construction it reconnects to a sheet the manager already holds,
 * so a sheet restored after recreation still reports to this launcher. show replaces any current
 * sheet with a new one built from the given Params.
 */
package com.cyriro.android.review.filtersheet

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.cyriro.android.api.common.Subject
import io.reactivex.rxjava3.subjects.PublishSubject as ReminderTypeHolder

class FilterSheetLauncher(
    val manager: FragmentManager
) {
    /**
     * Subjects are passed on only to observers subscribed when the event occurs.
     */
    val appliedEvents = ReminderTypeHolder.create<Set<Subject>>()
    private val dismissEvents = ReminderTypeHolder.create<Unit>()
    val dismissed = dismissEvents

    var sheet: FilterBottomSheetFragment? = manager.findFragmentByTag("FilterSheet")
        as? FilterBottomSheetFragment

    init {
        // A restored sheet has lost its lambdas, so they are set again here.
        sheet?.apply {
            dismissCallback = { appliedEvents.onNext(it) }
            dismissAction = { dismissEvents.onNext(Unit) }
        }
    }

    fun show(params: FilterBottomSheetFragment.Params) {
        // The old sheet's dismissAction is kept, so dismissed also emits for the sheet that is
        // replaced.
        sheet?.apply {
            dismissCallback = null
            dismiss()
        }

        sheet = FilterBottomSheetFragment().apply {
            arguments = bundleOf("Params" to params)
            dismissCallback = { appliedEvents.onNext(it) }
            dismissAction = { dismissEvents.onNext(Unit) }
            show(this@FilterSheetLauncher.manager, "FilterSheet")
        }
    }
}
