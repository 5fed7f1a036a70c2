package app.deeplink

import android.net.Uri
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Optional

/**
 * Holds the deep link the app was last opened with until a screen that handles it takes it.
 */
class DeepLinkSource {
    /** The pending deep link; empty when there is none. */
    val deepLinks: BehaviorSubject<Optional<Uri>> = BehaviorSubject.createDefault(Optional.empty())

    /**
     * Emits each pending link whose key is one of [types]; with [consume], the link is cleared once emitted, so no
     * other screen sees it again.
     */
    fun deepLinks(types: Array<DeepLinkType>, consume: Boolean): Observable<Uri> =
        deepLinks.filter { it.isPresent }
            .map { it.get() }
            .filter { uri -> types.any { it.key == uri.lastPathSegment } }
            .doOnNext { if (consume) deepLinks.onNext(Optional.empty()) }
}
