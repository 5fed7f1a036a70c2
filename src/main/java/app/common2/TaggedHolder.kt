/*
 * Holds one of several unrelated behaviours: the constructor used sets kind and fills target and
 * payload with what that behaviour needs. Each interface method reads target and payload through
 * unchecked casts. A method works only on a holder built by the constructor that matches it.
 * Observer forwarding uses kind 0, constraint anchors kind 1, the timestamp search kind 3,
 * serializer caching kind 8, retry relays kind 9 and the acquireFidLock file lock kind 11. Any
 * other pairing ends in a cast failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.common2

import app.sync.UtmCampaign
import analytics.UtmSource
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.compose.ui.node.LayoutNode
import billing.PurchaseRepository
import billing.PurchaseResultMapper
import billing.StorePurchaseConsumer
import com.android.billingclient.api.Purchase
import com.google.android.gms.internal.measurement.v1_2
import com.cyriro.android.api.UtmParams
import com.cyriro.android.launch.LaunchActivity
import com.cyriro.android.receivers.ShareSheetBroadcastReceiver
import events.EventBus
import io.reactivex.rxjava3.exceptions.CompositeException
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.reflect.AccessibleObject
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import links.UtmLinks
import purchases.NoPurchaseFound
import purchases.PurchaseCheckFailed
import qotd.QotdShareHost
import qotd.QotdShareLink
import qotd.QotdState
import qotd.QotdViewModel
import retry.RetryListener
import retry.RetryViewModel
import store.PurchaseStore

class TaggedHolder : Yb.l<Any?>, H2.h_2, bc.e_2<Unit>, ue.c0_2<Any?>, RetryListener,
    bc.g_2<List<Purchase>, Yb.e_2<*>> {

    val kind: Int
    var target: Any? = null
    var payload: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(kind: Int, target: Any?, payload: Any?) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    /**
     * Kind 4 puts the logger in payload and tries to load LayoutNode's private layoutDelegate
     * field into target by reflection. If the lookup throws, target stays null and only a message
     * is logged. Target is assigned before isAccessible is set, so a failure in that step leaves
     * the field stored but not accessible.
     */
    constructor(logger: w5.a_2) {
        kind = 4
        target = null
        payload = logger
        try {
            val layoutDelegateField: AccessibleObject = LayoutNode::class.java.getDeclaredField("layoutDelegate")
            target = layoutDelegateField
            layoutDelegateField.isAccessible = true
        } catch (e: Exception) {
            logger.b("Could not find LayoutNode.layoutDelegate field")
        }
    }

    constructor(row: m1.d_2) {
        kind = 2
        payload = row
    }

    constructor(source: kc.b_2, downstream: Yb.l<Any?>) {
        kind = 0
        payload = source
        target = downstream
    }

    constructor(timestampAdjuster: q2.q_2) {
        kind = 3
        target = timestampAdjuster
        payload = q2.l()
    }

    constructor(index: Int, container: p1.f_2) {
        kind = 1
        target = container
        // Maps the anchor index to its anchor name
        payload = when (index) {
            -2 -> "start"
            -1 -> "end"
            0 -> "left"
            1 -> "right"
            else -> {
                Log.e("CCL", "verticalAnchorIndexToAnchorName: Unknown vertical index")
                "start"
            }
        }
    }

    constructor() {
        kind = 12
        target = ArrayList<Any?>()
        payload = ArrayList<Any?>()
    }

    constructor(compute: (KClass<Any>, List<KType>) -> KSerializer<Any?>?) {
        kind = 8
        target = compute
        payload = ue.r()
    }

    constructor(retryViewModel: RetryViewModel, retryEventBus: EventBus) {
        kind = 9
        payload = retryViewModel
        target = retryEventBus
    }

    override fun a(d: Zb.b_2) {
        @Suppress("UNCHECKED_CAST")
        (target as Yb.l<Any?>).a(d)
    }

    /**
     * Shares only when the QotdState from the view model in target has exam metadata; with none,
     * nothing happens.
     */
    override fun accept(it: Unit) {
        val viewModel = target as QotdViewModel
        val state = viewModel.currentState() as QotdState
        val examMetadata = state.examMetadata
        val shareLink = if (examMetadata != null) {
            val compositeKey = examMetadata.compositeKey
            // The upper-cased guid goes into both the link and the receiver extra, so "ab12"
            // becomes "AB12" in each.
            val examGuid = compositeKey.examGuid.uppercase()
            val uri = Uri.parse(
                "https://share.example/share/ems/qotd?examGuid=$examGuid&version=${compositeKey.version}" +
                    "&userId=${state.userId}&bundleId=BUNDLE_ID"
            )
            val url = UtmLinks.withUtmParams(uri, UtmParams(UtmSource.APP_SHARE, UtmCampaign.QOTD)).toString()
            QotdShareLink(url, examGuid)
        } else {
            null
        }
        if (shareLink != null) {
            val host = payload as QotdShareHost
            host.analytics.trackShare()
            val context: Context = host.activity as LaunchActivity
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending broadcast and overwrites
            // its ExamGuid extra on every share.
            val intent = Intent()
            intent.setAction("android.intent.action.SEND")
            intent.putExtra("android.intent.extra.TEXT", shareLink.url)
            intent.setType("text/plain")
            // The receiver is notified with the exam guid once a share target is picked
            context.startActivity(
                Intent.createChooser(
                    intent,
                    null,
                    PendingIntent.getBroadcast(
                        context,
                        0,
                        Intent(context, ShareSheetBroadcastReceiver::class.java).putExtra("ExamGuid", shareLink.examGuid),
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    ).intentSender
                )
            )
        }
    }

    /**
     * An empty list yields NoPurchaseFound without touching the repository. Otherwise the purchase
     * with the largest purchaseTime goes through verifyPurchase and is handed to
     * StorePurchaseConsumer with the PurchaseStore from payload. For example, 250 wins over 100.
     * The result is then paired with PurchaseResultMapper.
     */
    override fun apply(purchases: List<Purchase>): Yb.e_2<*> {
        // Only the most recent purchase is checked
        val purchase = purchases.maxByOrNull { it.purchaseTime }
        if (purchase != null) {
            val verification = (target as PurchaseRepository).purchaseService.verifyPurchase(purchase)
                .c(StorePurchaseConsumer(payload as PurchaseStore, purchase, 0)).j()
            val mapper = PurchaseResultMapper(purchase, 0)
            return jc.A_2(verification, mapper, 2).q(PurchaseCheckFailed)
        }
        return Yb.e_2.i(NoPurchaseFound)
    }

    /**
     * Runs the action in the source's c field before every value. If it throws, the error goes to
     * v1_2.v and to the downstream onError, and the value is dropped.
     */
    override fun b(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val downstream = target as Yb.l<Any?>
        try {
            ((payload as kc.b_2).c as bc.a_2).run()
        } catch (e: Throwable) {
            v1_2.v(e)
            downstream.onError(e)
            return
        }
        downstream.b(value)
    }

    override fun onRetryClicked() {
        (target as EventBus).post(Unit)
    }

    /**
     * Reads at most 20000 bytes from input.E, fewer near input.D: with E at 990000 and D at
     * 1000000, only 10000 are read. Returns -1 with the first time if the first pack already
     * passes the target. It returns 0 with a position once a pack lands near or past the target.
     * If the bytes run out, it returns -2 with the last time and end offset. If no SCR is found,
     * it returns H2.g_2.d.
     */
    override fun d(input: H2.j_2, targetTimestamp: Long): H2.g_2 {
        val searchPosition = input.E
        val bytesToSearch = Math.min(20000L, input.D - searchPosition).toInt()
        val packetBuffer = payload as q2.l
        packetBuffer.C(bytesToSearch)
        input.j(packetBuffer.a, 0, bytesToSearch, false)
        var endOfLastPackPosition = -1
        var lastScrPosition = -1
        // Sentinel for no SCR seen yet; an scrValue equal to it is ignored, and after the loop it
        // chooses between -2 and H2.g_2.d.
        var lastScrTimeUs = -9223372036854775807L
        while (packetBuffer.a() >= 4) {
            // 442 is the pack start code
            if (M2.b_2.a(packetBuffer.b, packetBuffer.a) != 442) {
                packetBuffer.G(1)
                continue
            }
            packetBuffer.G(4)
            val scrValue = n3.x_2.c(packetBuffer)
            if (scrValue != -9223372036854775807L) {
                val scrTimeUs = (target as q2.q_2).b(scrValue)
                if (scrTimeUs > targetTimestamp) {
                    if (lastScrTimeUs == -9223372036854775807L) {
                        return H2.g_2(-1, scrTimeUs, searchPosition)
                    }
                    return H2.g_2(0, -9223372036854775807L, searchPosition + lastScrPosition)
                }
                // With target 1000000, a time of 800000 is only remembered because 900000 is not
                // past the target. A later 950000 gives 1050000, so the search stops at the
                // current offset.
                if (scrTimeUs + 100000L > targetTimestamp) {
                    val packPosition = searchPosition + packetBuffer.b
                    return H2.g_2(0, -9223372036854775807L, packPosition)
                }
                lastScrPosition = packetBuffer.b
                lastScrTimeUs = scrTimeUs
            }
            // Skip the rest of the current pack
            val limit = packetBuffer.c
            run skipPack@{
                // Each check here calls F with the limit captured above whenever fewer bytes
                // remain than the next field needs.
                if (packetBuffer.a() < 10) {
                    packetBuffer.F(limit)
                    return@skipPack
                }
                packetBuffer.G(9)
                // Only the low three bits count, so 0 to 7 stuffing bytes follow.
                val packStuffingLength = packetBuffer.t() and 7
                if (packetBuffer.a() < packStuffingLength) {
                    packetBuffer.F(limit)
                    return@skipPack
                }
                packetBuffer.G(packStuffingLength)
                if (packetBuffer.a() < 4) {
                    packetBuffer.F(limit)
                    return@skipPack
                }
                // 443 is the system header start code
                if (M2.b_2.a(packetBuffer.b, packetBuffer.a) == 443) {
                    packetBuffer.G(4)
                    val systemHeaderLength = packetBuffer.z()
                    if (packetBuffer.a() < systemHeaderLength) {
                        packetBuffer.F(limit)
                        return@skipPack
                    }
                    packetBuffer.G(systemHeaderLength)
                }
                while (packetBuffer.a() >= 4) {
                    val nextStartCode = M2.b_2.a(packetBuffer.b, packetBuffer.a)
                    // Stops at another 442 or at 441. It also stops at any word whose upper three
                    // bytes do not equal 1.
                    if (nextStartCode == 442 || nextStartCode == 441 || nextStartCode ushr 8 != 1) {
                        break
                    }
                    packetBuffer.G(4)
                    if (packetBuffer.a() < 2) {
                        packetBuffer.F(limit)
                        break
                    }
                    val pesPacketLength = packetBuffer.z()
                    // The value passed to F is capped at c: with b at 100 and c at 600, a length
                    // of 60000 gives 600.
                    packetBuffer.F(Math.min(packetBuffer.c, packetBuffer.b + pesPacketLength))
                }
            }
            endOfLastPackPosition = packetBuffer.b
        }
        if (lastScrTimeUs != -9223372036854775807L) {
            return H2.g_2(-2, lastScrTimeUs, searchPosition + endOfLastPackPosition)
        }
        return H2.g_2.d
    }

    /**
     * Posts true on the view model in payload; nothing in this class sets it back.
     */
    override fun onRetryStarted() {
        (payload as RetryViewModel).isRetrying.post(true)
    }

    /**
     * Finds the per-class entry in the ue.r cache from payload, then keeps one Result per list of
     * wrapped types. Because of runCatching, a throwing compute is stored as a failure and
     * returned again instead of being retried. Under concurrency compute may run twice for one
     * key, but getOrPut stores a value only when none is present.
     */
    override fun f(key: KClass<Any>, types: List<KType>): Result<KSerializer<Any?>?> {
        val reference = (payload as ue.r).get(key.java) as ue.V_2
        val entry = (reference.a.get() ?: reference.a(ue.q_2(0))) as ue.b0_2
        val wrappedTypes = types.map { ue.L_2(it) }
        @Suppress("UNCHECKED_CAST")
        val serializers = entry.a as ConcurrentHashMap<List<ue.L_2>, Result<KSerializer<Any?>?>>
        @Suppress("UNCHECKED_CAST")
        val compute = target as (KClass<Any>, List<KType>) -> KSerializer<Any?>?
        return serializers.getOrPut(wrappedTypes) {
            runCatching { compute(key, types) }
        }
    }

    override fun g() {
        val emptyBytes = q2.s_2.f
        val packetBuffer = payload as q2.l
        packetBuffer.D(emptyBytes.size, emptyBytes)
    }

    /**
     * Any later method that casts these to non-null types throws.
     */
    fun clearReferences() {
        target = null
        payload = null
    }

    fun applyLayout(anchor: l1.d_2, margin: Float, goneMargin: Float) {
        val anchorName = when (anchor.b) {
            -2 -> "start"
            -1 -> "end"
            0 -> "left"
            1 -> "right"
            else -> {
                Log.e("CCL", "verticalAnchorIndexToAnchorName: Unknown vertical index")
                "start"
            }
        }
        // Entry order is anchor.a as text, then the anchor name, margin and goneMargin. The list
        // goes to B under the name in payload, so this needs a kind 1 holder.
        val array: p1.b_2 = p1.a_2(CharArray(0))
        array.i(p1.g_2.i(anchor.a.toString()))
        array.i(p1.g_2.i(anchorName))
        array.i(p1.e_2(margin))
        array.i(p1.e_2(goneMargin))
        (target as p1.f_2).B(payload as String, array)
    }

    /**
     * Expects the kind 11 holder from acquireFidLock. An IOException here is logged and swallowed,
     * so callers never see it.
     */
    fun releaseAndClose() {
        try {
            (payload as FileLock).release()
            (target as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    /**
     * Runs the same action as b. If it also throws, downstream gets a CompositeException holding
     * the original error first.
     */
    override fun onError(e: Throwable) {
        var error = e
        try {
            ((payload as kc.b_2).c as bc.a_2).run()
        } catch (e2: Throwable) {
            v1_2.v(e2)
            error = CompositeException(error, e2)
        }
        @Suppress("UNCHECKED_CAST")
        (target as Yb.l<Any?>).onError(error)
    }

    override fun toString(): String {
        return when (kind) {
            2 -> {
                val variable = target as m1.e_2?
                var text = "[ "
                if (variable != null) {
                    for (i in 0 until 9) {
                        text = text + (target as m1.e_2).I[i] + " "
                    }
                }
                text + "] " + (target as m1.e_2?)
            }
            else -> super.toString()
        }
    }

    companion object {

        // Returns null when the lock file can't be opened or locked
        @JvmStatic
        fun acquireFidLock(context: Context): TaggedHolder? {
            // channel.lock blocks until this process holds an exclusive lock on generatefid.lock
            // in filesDir. The holder returned carries the channel in target and the lock in
            // payload.
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                lock = channel.lock()
                return TaggedHolder(11, channel, lock)
            } catch (e: Throwable) {
                // Other throwables propagate. For these three, whatever was opened is released and
                // closed quietly before null is returned.
                if (e !is IOException && e !is Error && e !is OverlappingFileLockException) {
                    throw e
                }
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
                if (lock != null) {
                    try {
                        lock.release()
                    } catch (ignored: IOException) {
                    }
                }
                if (channel != null) {
                    try {
                        channel.close()
                    } catch (ignored: IOException) {
                    }
                }
                return null
            }
        }

        @JvmStatic
        fun applyLayoutWithoutMargins(holder: TaggedHolder, anchor: l1.d_2) {
            holder.applyLayout(anchor, 0f, 0f)
        }
    }
}
