package app.common

import android.net.ConnectivityManager
import android.net.Network
import android.util.Log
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
     * Kind 0 acts on a BillingClientWrapper. Unhandled kinds fall through to super.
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
            else -> super.onAvailable(network)
        }
    }
}
