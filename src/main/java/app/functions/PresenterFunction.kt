package app.functions

import app.sync.ExamUpdateState
import app.sync.NoUpgrade
import app.sync.UpgradeDialogResolver
import app.ui.AccountDeletionPresenter
import com.cyriro.android.api.common.AppBundle
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * An Rx function of the launch model, picked by [kind]. 5: what the bundle says about newer
 * versions of the app and of the selected exam (nothing to offer without a selected exam).
 */
class PresenterFunction(val kind: Int, val model: AccountDeletionPresenter) : Function<AppBundle, Single<ExamUpdateState>> {
    override fun apply(bundle: AppBundle): Single<ExamUpdateState> = when (kind) {
        else -> model.selectedExamData.selectedExam
            ?.let { UpgradeDialogResolver(it, model.datastore).apply(bundle) }
            ?: Single.just(NoUpgrade)
    }
}
