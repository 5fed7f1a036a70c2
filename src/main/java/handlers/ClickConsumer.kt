package handlers

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.cyriro.android.receivers.ShareSheetBroadcastReceiver
import io.reactivex.rxjava3.functions.Consumer
import takequiz.QotdShareParams
import takequiz.TakeQuizBinder
import takequiz.TakeQuizViewModel

/**
 * A tap handler of the take-quiz screen; [kind] 5 (the only one the screen builds) shares the question of the day
 * of [viewModel] through the share sheet, as app.common2.TaggedHolder does for the question-of-the-day screen.
 */
class ClickConsumer(val kind: Int, val viewModel: TakeQuizViewModel, val binder: TakeQuizBinder) : Consumer<Any> {
    override fun accept(tap: Any) {
        val state = viewModel.currentState()
        // With no exam metadata, nothing is shared or tracked.
        val examMetadata = state.examMetadata ?: return
        val compositeKey = examMetadata.compositeKey
        // The guid is upper-cased once and used both in the link and in the receiver extra.
        val examGuid = compositeKey.examGuid.uppercase()
        val link = Uri.parse(
            "https://share.example/share/ems/qotd?examGuid=$examGuid&version=${compositeKey.examVersion.major}" +
                "&userId=${state.userId}&bundleId=gAlCkoUVLl"
        ).toString()
        val shareParams = QotdShareParams(link, examGuid)
        val context: Context = binder.view.requireActivity()
        val intent = Intent()
        intent.setAction("android.intent.action.SEND")
        intent.putExtra("android.intent.extra.TEXT", shareParams.url)
        intent.setType("text/plain")
        // The receiver is told the exam guid once a share target is picked; it records the share.
        context.startActivity(
            Intent.createChooser(
                intent,
                null,
                PendingIntent.getBroadcast(
                    context,
                    0,
                    Intent(context, ShareSheetBroadcastReceiver::class.java).putExtra("ExamGuid", shareParams.examGuid),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                ).intentSender
            )
        )
    }
}
