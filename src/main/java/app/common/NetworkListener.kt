package app.common

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.util.Log
import app.events.ReplayEnvironment
import androidx.work.Logger as TaggedLogger
import app.net.ConnectivityRunnable
import androidx.work.impl.constraints.trackers.NetworkStateTracker24 as ConnectivityHolder
import app.network.NetworkStates
import com.bumptech.glide.util.Util as Handlers
import app.sync.SyncManager
import com.amplitude.android.norlavo.NorlaVo
import com.android.billingclient.api.BillingClient

/**
 * Network callback whose reaction is selected by [kind] and applied to [target].
 */
class NetworkListener(
    val kind: Int,
    val target: Any
) : ConnectivityManager.NetworkCallback()
{
    /**
     * Kinds act on different targets: 0 is a BillingClientWrapper, 2 a ReplayEnvironment, 3 posts
     * to the main thread, 4 a SyncManager. Unhandled kinds fall through to super.
     */
    override fun onAvailable(network: Network)
    {
        when(kind)
        {
            0 ->
            {
                super.onAvailable(network)

                // Acts only while the wrapper is not ready. A disconnected client starts a new
                // connection, whose setup callback queries products. Otherwise products are
                // queried directly.
                if (!(target as BillingClientWrapper).ready)
                {
                    val client = target.billingClient
                    val state = client.connectionState

                    if (state == BillingClient.ConnectionState.DISCONNECTED)
                    {
                        Log.d("BillingClientWrapper", "startConnection")
                        client.startConnection(target as BillingClientWrapper)
                    }
                    else
                    {
                        (target as BillingClientWrapper).queryProductDetails()
                    }
                }
            }
            2 ->
            {
                val listener = (target as ReplayEnvironment).listener

                // With no listener, network changes are ignored.
                if (listener != null)
                {
                    val replay = listener.receiver as NorlaVo
                    replay.logger?.d("UnmeteredNetworkListener, onNetworkAvailable, disabling bandwidth throttler.")
                    // On availability the flag is cleared and pending data flushed. onLost sets it
                    // again without flushing.
                    replay.bandwidthThrottler.a = false
                    replay.flush()
                }
            }
            3 ->
            {
                // true marks available; onLost posts the same runnable with false.
                Handlers.main().post(ConnectivityRunnable(this, true, 1))
            }
            4 ->
            {
                (target as SyncManager).onNetworkChanged(network, true)
            }
            else -> super.onAvailable(network)
        }
    }

    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities)
    {
        when(kind)
        {
            1 ->
            {
                // State is recomputed from the connectivity manager, not from the network
                // argument, so the holder reflects whichever network is active.
                TaggedLogger.get().log(NetworkStates.TAG, "Network capabilities changed: $capabilities")
                val holder = target as ConnectivityHolder
                holder.update(NetworkStates.activeNetworkState(holder.connectivityManager))
            }
            else -> super.onCapabilitiesChanged(network, capabilities)
        }
    }

    override fun onLost(network: Network)
    {
        when(kind)
        {
            1 ->
            {
                TaggedLogger.get().log(NetworkStates.TAG, "Network connection lost")
                val holder = target as ConnectivityHolder
                // Kind 1 ignores onAvailable; loss and capability changes drive its updates.
                holder.update(NetworkStates.activeNetworkState(holder.connectivityManager))
            }
            2 ->
            {
                val listener = (target as ReplayEnvironment).listener

                if (listener != null)
                {
                    val replay = listener.receiver as NorlaVo
                    replay.logger?.d("UnmeteredNetworkListener, onNetworkUnavailable, enabling bandwidth throttler.")
                    replay.bandwidthThrottler.a = true
                }
            }
            3 ->
            {
                Handlers.main().post(ConnectivityRunnable(this, false, 1))
            }
            4 ->
            {
                (target as SyncManager).onNetworkChanged(network, false)
            }
            else -> super.onLost(network)
        }
    }
}
