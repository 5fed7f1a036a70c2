/*
 * Acts as an RxJava Predicate that passes only present java.util.Optional values and as a Function
 * that unwraps one, throwing if the unwrapped value is null. Non-Optional input fails the cast in
 * both.
 */
package app.ui.rx

import io.reactivex.rxjava3.functions.Predicate as Consumer
import io.reactivex.rxjava3.functions.Function
import optionals.OptionalHelpers
import java.util.Optional

class OptionalUnwrapper : Function<Any?, Any>, Consumer<Any?> {

    override fun apply(o: Any?): Any {
        val optional = o as Optional<*>
        return OptionalHelpers.valueOrNull(optional)!!
    }

    override fun test(o: Any?): Boolean {
        val optional = o as Optional<*>
        return optional.isPresent
    }

    companion object {
        @JvmField
        val UNWRAP = OptionalUnwrapper()

        @JvmField
        val PRESENCE = OptionalUnwrapper()
    }
}
