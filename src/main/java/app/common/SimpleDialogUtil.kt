package app.common

import android.os.Bundle
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import com.cyriro.android.base.SimpleDialogFragment
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class SimpleDialogUtil(private val fragmentManager: FragmentManager) {

    private var dialog: SimpleDialogFragment? = null

    private val resultSubject = PublishSubject.create<Int>()
    /**
     * This is a PublishSubject, so subscribers only see results sent after they subscribe.
     */
    val results: Observable<Int> = resultSubject

    private val positiveSubject = PublishSubject.create<Unit>()

    private val negativeSubject = PublishSubject.create<Unit>()
    val negatives: Observable<Unit> = negativeSubject

    init {
        // since dialogs can be re-created by the system, we need to listen for fragments being attached
        // and re-add our listeners or else they will be null and we won't be able to respond to events
        fragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is SimpleDialogFragment) {
                attachListeners(fragment)
            }
        }
    }

    @MainThread
    fun dismissDialog() {
        // dialog is null before the first show. dismissAllowingStateLoss also works after the
        // state has been saved.
        dialog?.dismissAllowingStateLoss()
    }

    fun buttonClicks(buttonId: Int): Observable<Unit> {
        // Keeps only results equal to buttonId, then turns each one into Unit.
        return results.filter { it == buttonId }.map { }
    }

    @MainThread
    fun showDialog(
        @StringRes titleId: Int?,
        message: String,
        configs: Array<SimpleDialogFragment.ButtonConfig>,
        isCancelable: Boolean,
        titleText: String? = null
    ) {
        // dismiss any existing dialogs to make sure we don't have multiple on top of one another
        dismissDialog()

        val builder = SimpleDialogFragment()
        val args = Bundle().apply {
            if (titleId != null) {
                putInt("titleId", titleId)
            }
            if (titleText != null) putString("titleText", titleText)
            putString("message", message)
            putParcelableArray("buttonConfigs", configs)
            putBoolean("isCancelable", isCancelable)
        }
        builder.arguments = args
        builder.show(fragmentManager, "SimpleDialog")
        // The listeners are also set here directly. The attach listener covers instances that the
        // system re-creates.
        attachListeners(builder)
        dialog = builder
    }

    // FragmentCallbacks kind 1 reaches the dialog and its listeners under these names.
    var simpleDialog: SimpleDialogFragment?
        get() = dialog
        set(value) { dialog = value }

    fun attachDialogListeners(fragment: SimpleDialogFragment) = attachListeners(fragment)

    private fun attachListeners(fragment: SimpleDialogFragment) {
        // Only fragments with this tag are wired up, so other SimpleDialogFragments in the same
        // manager keep their own callbacks.
        if (fragment.tag == "SimpleDialog") {
            fragment.callback = resultSubject::onNext
        }
    }
}
