package app.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import io.reactivex.rxjava3.internal.operators.observable.ObservableDistinctUntilChanged as OnlineFlow
import dc.b_2
import rc.f_2

class ConnectivityUtil(context: Context) : ConnectivityManager.NetworkCallback()
{
    val onlineState: f_2<Boolean> = f_2.y()
    /**
     * Online only while the count is above zero. With Wi-Fi and cellular both up it is 2; losing
     * Wi-Fi leaves 1, still online.
     */
    val onlineFlow = OnlineFlow(onlineState, b_2.a, b_2.f, 0)

    var activeNetworkCount = 0

    init
    {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)

        // Starts offline until the first matching network arrives.
        onlineState.e(false)
        // Networks must have internet capability and use Wi-Fi or cellular transport; listed
        // transports are alternatives.
        connectivityManager.registerNetworkCallback(NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build(), this)
    }

    override fun onAvailable(network: Network)
    {
        super.onAvailable(network)
        activeNetworkCount++
        onlineState.e(activeNetworkCount > 0)
    }

    override fun onLost(network: Network)
    {
        activeNetworkCount--
        onlineState.e(activeNetworkCount > 0)
        super.onLost(network)
    }
}
