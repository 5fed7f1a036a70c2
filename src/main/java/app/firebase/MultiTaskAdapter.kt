/*
 * Acts as whichever of many small callbacks its caller needs, and the kind fixed at construction
 * picks the result inside a, b, d, create and then. The other methods ignore kind: they cast their
 * input, read the system clock, log settings fetch errors or do nothing.
 */
package app.firebase

import A9.L_2
import Z0.H_2
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.concurrent.ExecutorsRegistrar
import io.intercom.android.sdk.utilities.commons.TimeProvider
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledExecutorService

class MultiTaskAdapter(val kind: Int) : InstanceFactory, h.a_2, TimeProvider, w8.a_2, W7.f_2, c7.d_2, H_2, L7.f_2, H2.q_2, c7.a_2, t8.a_2 {

	private fun ignoreProvider(handle: w8.b_2) {
	}

	override fun a(handle: w8.b_2) {
      	when (kind) {
      		15 -> return
      		else -> {
      			// Any kind other than 15 reads the value, fails with NullPointerException if it is
      			// null, and otherwise throws.
      			handle.get()!!
      			// the provided value never has the type this handler expects
      			throw ClassCastException()
      		}
      	}
	}

	override fun apply(p1: Any?): b3.q_2? {
      	// Unchecked cast, so null passes through as null.
      	return p1 as b3.q_2?
	}

	override fun b(): Array<H2.n_2> {
      	return when (kind) {
      		25 -> arrayOf<H2.n_2>(b3.m(e3.h_2.x, 16))
      		else -> arrayOf<H2.n_2>(c3.d_2())
      	}
	}

	override fun currentTimeMillis(): Long {
      	return System.currentTimeMillis()
	}

	override fun d(p1: L_2): Any {
      	return when (kind) {
      		// Kinds 16, 17 and 18 each take a different holder from ExecutorsRegistrar: a, c and b
      		// in that order.
      		16 -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
      		17 -> ExecutorsRegistrar.c.get() as ScheduledExecutorService
      		18 -> ExecutorsRegistrar.b.get() as ScheduledExecutorService
      		else -> {
      			val executorLazy = ExecutorsRegistrar.a
      			X7.i_2.INSTANCE
      		}
      	}
	}

	override fun g(p1: Any?) {
	}

	override fun create(): Any {
      	return when (kind) {
      		// Kind 0 gets a thread-safe map. Any other kind gets a key-sorted TreeMap, which needs
      		// mutually comparable keys.
      		0 -> ConcurrentHashMap<Any, Any>()
      		else -> TreeMap<Any, Any>()
      	}
	}

	override fun l(p1: Exception) {
      	Log.e("FirebaseCrashlytics", "Error fetching settings.", p1)
	}

	override fun then(task: Task<*>): Any {
      	return when (kind) {
      		// The task is ignored: kind 27 returns 403 and every other kind returns -1.
      		27 -> 403
      		else -> -1
      	}
	}

}
