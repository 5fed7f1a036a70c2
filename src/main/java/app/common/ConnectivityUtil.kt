/*
 * Tracks whether any Wi-Fi or cellular network with internet capability is up by counting the
 * networks the system reports through this registered callback. onlineFlow passes on only changes
 * of that flag.
 */
package app.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import io.reactivex.rxjava3.subjects.BehaviorSubject as f_2

class ConnectivityUtil(context: Context) : ConnectivityManager.NetworkCallback()
{
    val onlineState: f_2<Boolean> = f_2.create()
    val onlineFlow = onlineState.distinctUntilChanged()

    /**
     * Goes up on onAvailable and down on onLost, and the device counts as online while it is above
     * zero. With Wi-Fi and cellular both up it is 2, and losing Wi-Fi leaves 1, so still online.
     */
    var activeNetworkCount = 0

    init
    {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!

        // Seeded before registering, so subscribers get false even if no network ever appears.
        onlineState.onNext(false)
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
        onlineState.onNext(activeNetworkCount > 0)
    }

    override fun onLost(network: Network)
    {
        activeNetworkCount--
        onlineState.onNext(activeNetworkCount > 0)
        super.onLost(network)
    }
}
