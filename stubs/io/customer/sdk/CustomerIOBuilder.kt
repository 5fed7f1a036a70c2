// Stand-in for the Customer.io Android SDK's CustomerIOBuilder (io.customer.android:datapipelines).
package io.customer.sdk

import android.app.Application

class CustomerIOBuilder(private val applicationContext: Application, private val cdpApiKey: String) {

    fun build(): CustomerIO = CustomerIO(cdpApiKey).also { CustomerIO.current = it }
}
