/*
 * Plays one of several unrelated roles picked by kind. Each constructor fixes kind and what first,
 * second and flag hold, and each method casts those fields to its role's types, so a method from
 * another role fails with ClassCastException. Kind 0 is a shared connectivity monitor that
 * register() turns on once listeners exist. Kind 3 supplies a Glide registry behind a recursion
 * guard. Kind 4 checks exam versions, kind 5 wraps a SingleObserver with a subscribe hook, kind 6
 * owns a playback receiver, and kind 2 changes only toString.
 */
package app.glide

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Trace
import android.util.Log
import android.widget.Toast
import android.net.ConnectivityManager.NetworkCallback as ConnectivityManager2
import app.contextmenu.PairLambda
import app.sync.ExamSelectionFlow
import com.google.android.gms.internal.measurement.v1_2
import com.cyriro.android.api.common.ExamMetadata
import descriptors.CallableDeclaration
import descriptors.TypeParameterDeclaration
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable as EmptySubscription
import io.reactivex.rxjava3.functions.Consumer as ActionConsumer
import kotlin.jvm.functions.Function1 as Consumer
import io.reactivex.rxjava3.functions.Supplier as ValueSupplier
import com.bumptech.glide.module.AppGlideModule as AppModule
import network.CustomKeysHolder
import playback.PlaybackReceiver
import playback.PlayerController
import providers.ContextSupplier
import io.reactivex.rxjava3.core.Single as Observable2
import io.reactivex.rxjava3.core.SingleObserver as ResultObserver
import com.bumptech.glide.RegistryFactory as RegistryBuilder
import resolve.DeclarationEquivalence
import androidx.compose.foundation.text.selection.SelectableInfo as SelectionInfo
import io.reactivex.rxjava3.disposables.Disposable as SubscriptionEvent
import androidx.tracing.Trace as BundleUtils
import com.bumptech.glide.util.GlideSuppliers as MemoizedSupplier
import typecheck.TypeConstructorEquality
import typesystem.TypeConstructor

class ConnectivityAndRegistryHolder : TypeConstructorEquality, ValueSupplier, Consumer, ResultObserver
{
    // Selects the role this instance plays; flag, first and second are read according to that role.
    @JvmField
    val kind: Int
    // Per role: callback registered (kind 0), receiver registered (kind 6), build in progress
    // (kind 3), no version toast (kind 4), subscribe hook failed (kind 5), start handle (kind 2);
    // isSameContent passes it on unchanged.
    @JvmField
    var flag: Boolean = false
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?

    constructor(kind: Int, first: Any?, second: Any?, flag: Boolean)
    {
        this.kind = kind
        this.flag = flag
        this.first = first
        this.second = second
    }

    constructor(examMetadata: ExamMetadata, z: Boolean, flow: ExamSelectionFlow)
    {
        this.kind = 4
        this.first = examMetadata
        this.flag = z
        this.second = flow
    }

    constructor(context: Context, handler: Handler, playerController: PlayerController)
    {
        this.kind = 6
        this.first = context.applicationContext
        this.second = PlaybackReceiver(this, handler, playerController)
    }

    // flag starts false; only a throwing consumer in onSubscribe sets it.
    constructor(observer: ResultObserver, actionConsumer: ActionConsumer)
    {
        this.kind = 5
        this.first = observer
        this.second = actionConsumer
    }

    // second starts as an empty set, and register() returns early while it is empty, so no
    // callback is registered before a listener is added.
    constructor(context: Context)
    {
        this.kind = 0
        this.second = HashSet<Any?>()
        val contextSupplier = ContextSupplier(context, 3)
        val supplier = MemoizedSupplier(contextSupplier)
        val listener = ConnectivityListener(this)
        this.first = CustomKeysHolder(supplier, listener)
    }

    constructor(glide: com.bumptech.glide.b_2, list: ArrayList<*>, module: AppModule?)
    {
        this.kind = 3
        this.first = glide
        this.second = list
    }

    // Compares the selection's offsets: start 2, end 5 gives 2 (NOT_CROSSED); start 5, end 2 gives
    // 1 (CROSSED); equal offsets give 3 (COLLAPSED).
    fun getSelectionState(): Int
    {
        val info = this.second as SelectionInfo
        val start = info.startOffset
        val end = info.endOffset
        return if (start < end) 2 else if (start > end) 1 else 3
    }

    // Runs the consumer before forwarding the subscription. If it throws, upstream is disposed and
    // downstream still gets onSubscribe, with an empty disposable, before onError, as the observer
    // contract requires; flag then blocks later onSuccess and onError deliveries.
    override fun onSubscribe(subscription: SubscriptionEvent)
    {
        val observer = this.first as ResultObserver
        try
        {
            (this.second as ActionConsumer).accept(subscription)
        }
        catch (error: Throwable)
        {
            v1_2.v(error)
            this.flag = true
            subscription.dispose()
            observer.onSubscribe(EmptySubscription.INSTANCE)
            observer.onError(error)
            return
        }
        observer.onSubscribe(subscription)
    }

    // Always returns the incoming metadata in a Single. The toast shows only when versions differ
    // and flag is false: stored 3 and incoming 4 format the string resource with "3" and "4".
    override fun apply(obj: Any?): Any?
    {
        val examMetadata = obj as ExamMetadata
        val version = (this.first as ExamMetadata).examInfo.version
        val version2 = examMetadata.examInfo.version
        if (version != version2 && !this.flag)
        {
            val flow = this.second as ExamSelectionFlow
            val string = flow.resources.getString(2132017271,
                version.toString(),
                version2.toString()
            )
            Toast.makeText(flow.toastUtil.context, string, Toast.LENGTH_LONG).show()
        }
        return Observable2.of(examMetadata)
    }

    // Both fields are cast before the equality shortcut, so they must be CallableDeclaration even
    // for equal constructors; unequal constructors that are not both type parameters count as
    // different.
    override fun isSameContent(firstConstructor: TypeConstructor, secondConstructor: TypeConstructor): Boolean
    {
        val firstCallable = this.first as CallableDeclaration
        val secondCallable = this.second as CallableDeclaration
        if (firstConstructor == secondConstructor)
        {
            return true
        }

        val firstDeclaration = firstConstructor.declaration()
        val secondDeclaration = secondConstructor.declaration()
        if (firstDeclaration is TypeParameterDeclaration && secondDeclaration is TypeParameterDeclaration)
        {
            return DeclarationEquivalence.INSTANCE
            .areTypeParametersEquivalent(firstDeclaration,
                secondDeclaration,
                this.flag,
                PairLambda(6, firstCallable, secondCallable)
            )
        }
        return false
    }

    // Dropped once flag is set, because onSubscribe already sent onError.
    override fun onSuccess(obj: Any?)
    {
        if (this.flag)
        {
            return
        }
        (this.first as ResultObserver).onSuccess(obj)
    }

    // Registers the default-network callback at most once, skipping when flag shows an earlier
    // success or no listeners exist.
    fun register()
    {
        if (!this.flag)
        {
            if ((this.second as HashSet<*>).isEmpty())
            {
                return
            }
            val holder = this.first as CustomKeysHolder
            val supplier = holder.connectivityManagerSupplier as MemoizedSupplier
            val activeNetwork: Network? = (supplier.get() as ConnectivityManager).activeNetwork
            var registered = false
            // Connection state is recorded before registering, so it is set even if registration
            // fails.
            holder.isConnected = activeNetwork != null
            try
            {
                (supplier.get() as ConnectivityManager).registerDefaultNetworkCallback(holder.networkCallback as ConnectivityManager2)
                registered = true
            }
            catch (e: RuntimeException)
            {
                // Priority 5 is Log.WARN; the failure is logged, not thrown, and flag stays false
                // so the next register() retries.
                if (Log.isLoggable("ConnectivityMonitor", 5))
                {
                    Log.w("ConnectivityMonitor", "Failed to register callback", e)
                }
            }
            this.flag = registered
        }
    }

    // Removes the receiver only while flag marks it registered, then clears flag so a repeated
    // call does nothing.
    fun unregister()
    {
        if (this.flag)
        {
            (this.first as Context).unregisterReceiver(this.second as PlaybackReceiver)
            this.flag = false
        }
    }

    // flag marks a build in progress: a get() reached again from inside RegistryBuilder.build
    // throws instead of recursing, and the finally block clears flag even if the build throws, so
    // a later get() can retry.
    override fun get(): Any?
    {
        if (this.flag)
        {
            throw IllegalStateException("Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!")
        }
        BundleUtils.beginSection("Glide registry")
        this.flag = true
        try
        {
            return RegistryBuilder.build(this.first as com.bumptech.glide.b_2, this.second as ArrayList<*>)
        }
        finally
        {
            this.flag = false
            Trace.endSection()
        }
    }

    // After onSubscribe has reported a failure, further errors go to
    // BundleUtils.onUndeliverableError instead of a second downstream onError.
    override fun onError(e: Throwable)
    {
        if (this.flag)
        {
            BundleUtils.onUndeliverableError(e)
            return
        }
        (this.first as ResultObserver).onError(e)
    }

    // Only kind 2 has a custom form, printing flag as isStartHandle and second as the
    // SelectionInfo; start 5, end 2 prints crossed=CROSSED.
    override fun toString(): String
    {
        if (this.kind != 2)
        {
            return super.toString()
        }

        val builder = StringBuilder("SingleSelectionLayout(isStartHandle=").append(this.flag).append(", crossed=")
        val selectionState = getSelectionState()
        builder.append(
            when (selectionState)
            {
                1 -> "CROSSED"
                2 -> "NOT_CROSSED"
                3 -> "COLLAPSED"
                else -> "null"
            }
        )
        builder.append(", info=\n\t")
        builder.append(this.second as SelectionInfo)
        builder.append(')')
        return builder.toString()
    }

    companion object
    {
        // Volatile so the unlocked first check in getInstance sees a fully constructed object.
        @JvmField
        @Volatile
        var instance: ConnectivityAndRegistryHolder? = null

        // Double-checked locking: the second check under the lock stops two racing threads from
        // creating two monitors; the application context keeps the singleton from holding the
        // caller's context.
        @JvmStatic
        fun getInstance(context: Context): ConnectivityAndRegistryHolder
        {
            if (instance == null)
            {
                synchronized(ConnectivityAndRegistryHolder::class.java) {
                    if (instance == null)
                    {
                        instance = ConnectivityAndRegistryHolder(context.applicationContext)
                    }
                }
            }
            return instance!!
        }
    }
}
