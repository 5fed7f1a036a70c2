package app.ralrotec

import analytics.ChoosePlanSource

class ListenerAdapter(
    val owner: RalroTecSheetController,
    val kind: Int,
) : (Any?) -> Unit {
    // Kind 0 forwards a quiz config result, any other kind a plan source; both clear the current sheet.
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                owner.dismissSignal.onNext(p as RalroTecResult)
                owner.currentSheet = null
            }
            else -> {
                owner.showSignal.onNext(p as ChoosePlanSource)
                owner.currentSheet = null
            }
        }
    }
}
