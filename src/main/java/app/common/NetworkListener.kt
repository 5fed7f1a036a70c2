/*
 * One network callback class serves two users, chosen by kind. Kind 0 reconnects a billing wrapper
 * when a network appears. Kind 1 refreshes WorkManager's network constraint tracker when
 * capabilities change or a network is lost. Each callback not handled for the current kind goes to
 * the platform default. The target's type is known only through the cast in each branch, so a kind
 * paired with the wrong target fails with ClassCastException at its first handled callback.
 */
package app.common

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.util.Log
import androidx.work.Logger as TaggedLogger
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.ConstraintTracker as ConnectivityHolder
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
     * Kinds act on different targets: 0 is a BillingClientWrapper, 1 WorkManager's network state
     * tracker. Unhandled kinds fall through to super.
     */
    override fun onAvailable(network: Network)
    {
        when(kind)
        {
            0 ->
            {
                super.onAvailable(network)

                // Nothing happens while the wrapper is ready. Ready is false only before any
                // billing result or after one mapped to store unavailable.
                if (!(target as BillingClientWrapper).ready)
                {
                    val client = target.billingClient
                    val state = client.connectionState

                    // A disconnected client has to start a connection, and its
                    // onBillingSetupFinished then queries products. In any other connection state
                    // it goes straight to the product query.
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
            else -> super.onAvailable(network)
        }
    }

    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities)
    {
        when(kind)
        {
            1 ->
            {
                TaggedLogger.get().debug(TAG, "Network capabilities changed: $capabilities")
                @Suppress("UNCHECKED_CAST")
                val holder = target as ConnectivityHolder<NetworkState>
                // The tracker state is taken again from readSystemState, not from the capabilities
                // passed in.
                holder.state = holder.readSystemState()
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
                TaggedLogger.get().debug(TAG, "Network connection lost")
                @Suppress("UNCHECKED_CAST")
                val holder = target as ConnectivityHolder<NetworkState>
                holder.state = holder.readSystemState()
            }
            else -> super.onLost(network)
        }
    }

    companion object
    {
        // A tag prefixed through WorkManager's Logger, used by both kind-1 log lines.
        val TAG: String = TaggedLogger.tagWithPrefix("NetworkStateTracker")
    }
}
