/*
 * Each instance returns one value picked by the kind given to its constructor, and the companion
 * holds one shared instance for each kind from 0 to 29. Most kinds reach Compose internals by
 * reflection, as a class literal or as a declared field made accessible. In those lookups any
 * Throwable becomes null, so a missing or renamed member yields null instead of an exception.
 * Several lookups take their owner class from a lazy value in ReviewRepository and give null when
 * that value is null. The rest return fixed messages or new objects.
 */
package app.events

import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.node.BackwardsCompatNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.NodeChain
import androidx.compose.ui.platform.AndroidComposeView
import java.security.MessageDigest
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * Supplier of the value selected by kind: reflected Compose classes, fields and
 * methods (resolved through ReviewRepository where the owner class is loaded lazily),
 * fixed log messages and a few shared objects.
 */
class LookupSupplier(private val kind: Int) : Oc.a_2 {
    companion object {
        /**
         * The number passed here must match a branch of invoke, because the field name is the only
         * label for that kind.
         */
        val composeViewClassSupplier = LookupSupplier(0)
        val linkedHashMapSupplier = LookupSupplier(1)
        val stateHolderSupplier = LookupSupplier(2)
        val backwardsCompatNodeClass = LookupSupplier(3)
        val elementFieldLookup = LookupSupplier(4)
        val canvasClassSupplier = LookupSupplier(5)
        val sharedFieldLookup = LookupSupplier(6)
        val atomicCounterSupplier = LookupSupplier(7)
        val getRootMethodLookup = LookupSupplier(8)
        val remoteConfigSessionMessage = LookupSupplier(9)
        val remoteConfigFlag = LookupSupplier(10)
        val privacyConfigMessage = LookupSupplier(11)
        val layoutNodeClass = LookupSupplier(12)
        val samplingConfigMessage = LookupSupplier(13)
        val zSortedChildrenFieldLookup = LookupSupplier(14)
        val zSortedChildrenMethodLookup = LookupSupplier(15)
        val measurePolicyFieldLookup = LookupSupplier(16)
        val childFieldLookup = LookupSupplier(17)
        val coordinatorGetterLookup = LookupSupplier(18)
        val kindSetFieldLookup = LookupSupplier(19)
        val nodeChainClass = LookupSupplier(20)
        val lowMemoryResumeMessage = LookupSupplier(21)
        val currentFieldLookup = LookupSupplier(22)
        val nodesFieldLookup = LookupSupplier(23)
        val headFieldLookup = LookupSupplier(24)
        val sha256DigestSupplier = LookupSupplier(25)
        val outerCoordinatorGetterLookup = LookupSupplier(26)
        val singleThreadSchedulerSupplier = LookupSupplier(27)
        val m0ClassLookup = LookupSupplier(28)
        val drawLayerMethodLookup = LookupSupplier(29)
    }

    /**
     * Nothing is cached here. Each call reflects again or builds a new object, so kinds 1, 2, 7,
     * 25 and 27 hand out a fresh map, ActionNone, counter, digest or executor every time.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> try {
            // Touching the companion forces the class to load, so a missing Compose runtime throws
            // inside the try and yields null.
            AndroidComposeView.Companion
            AndroidComposeView::class.java
        } catch (t: Throwable) {
            null
        }
        1 -> LinkedHashMap<Any, Any>()
        2 -> ActionNone()
        3 -> try {
            BackwardsCompatNode::class.java
        } catch (t: Throwable) {
            null
        }
        // Null when ReviewRepository has no owner class, or when that class declares no field
        // named element.
        4 -> ReviewRepository.modifierElementClass.value?.let { ownerClass ->
            try {
                ownerClass.getDeclaredField("element").apply { isAccessible = true }
            } catch (t: Throwable) {
                null
            }
        }
        5 -> Canvas::class.java
        6 -> try {
            K0.m::class.java.getDeclaredField("C").apply { isAccessible = true }
        } catch (t: Throwable) {
            null
        }
        7 -> AtomicInteger(10)
        // Passes the root class and the name to b_2.j, and gives null when ReviewRepository holds
        // no root class.
        8 -> ReviewRepository.rootClass.value?.let { android.support.v4.media.session.b_2.j(it, "getRoot") }
        9 -> "Missing session replay config in remote config"
        // Tests whether AndroidComposeView's companion can load, and returns a Boolean instead of
        // a class.
        10 -> try {
            AndroidComposeView.Companion
            true
        } catch (t: Throwable) {
            false
        }
        11 -> "Missing privacy config in remote config"
        12 -> try {
            LayoutNode.Companion
            LayoutNode::class.java
        } catch (t: Throwable) {
            null
        }
        13 -> "Missing sampling config in remote config"
        // Kinds 14, 16 and 23 read private fields of the LayoutNode class held by
        // ReviewRepository, and each gives null when that class or the field is absent.
        14 -> ReviewRepository.layoutNodeClass.value?.let { ownerClass ->
            try {
                ownerClass.getDeclaredField("_zSortedChildren").apply { isAccessible = true }
            } catch (t: Throwable) {
                null
            }
        }
        // Unlike the field lookups, kinds 8, 15, 18, 26 and the default branch have no try of
        // their own around b_2.j.
        15 -> ReviewRepository.layoutNodeClass.value?.let {
            android.support.v4.media.session.b_2.j(it, "getZSortedChildren")
        }
        16 -> ReviewRepository.layoutNodeClass.value?.let { ownerClass ->
            try {
                ownerClass.getDeclaredField("measurePolicy").apply { isAccessible = true }
            } catch (t: Throwable) {
                null
            }
        }
        17 -> try {
            // Kinds 17 and 19 read fields of l0.p_2 directly instead of going through
            // ReviewRepository.
            l0.p_2::class.java.getDeclaredField("child").apply { isAccessible = true }
        } catch (t: Throwable) {
            null
        }
        // The ${'$'} writes a literal dollar sign, so the name passed is
        // getCoordinator$ui_release.
        18 -> android.support.v4.media.session.b_2.j(l0.p_2::class.java, "getCoordinator${'$'}ui_release")
        19 -> try {
            l0.p_2::class.java.getDeclaredField("kindSet").apply { isAccessible = true }
        } catch (t: Throwable) {
            null
        }
        20 -> try {
            NodeChain::class.java
        } catch (t: Throwable) {
            null
        }
        21 -> "No longer in low memory state, resuming session replay"
        22 -> ReviewRepository.nodeChainClass.value?.let { ownerClass ->
            try {
                ownerClass.getDeclaredField("current").apply { isAccessible = true }
            } catch (t: Throwable) {
                null
            }
        }
        23 -> ReviewRepository.layoutNodeClass.value?.let { ownerClass ->
            try {
                ownerClass.getDeclaredField("nodes").apply { isAccessible = true }
            } catch (t: Throwable) {
                null
            }
        }
        24 -> ReviewRepository.nodeChainClass.value?.let { ownerClass ->
            try {
                ownerClass.getDeclaredField("head").apply { isAccessible = true }
            } catch (t: Throwable) {
                null
            }
        }
        // Each call gets a new digest because MessageDigest instances keep state between update
        // and digest.
        25 -> MessageDigest.getInstance("SHA-256")
        26 -> ReviewRepository.layoutNodeClass.value?.let {
            android.support.v4.media.session.b_2.j(it, "getOuterCoordinator${'$'}ui_release")
        }
        // Each call creates a new single-thread scheduled executor, and its thread runs until the
        // executor is shut down.
        27 -> Executors.newSingleThreadScheduledExecutor()
        28 -> try {
            K0.m0_2::class.java
        } catch (t: Throwable) {
            null
        }
        else -> ReviewRepository.drawLayerClass.value?.let {
            android.support.v4.media.session.b_2.j(it, "drawLayer", Canvas::class.java)
        }
    }
}
