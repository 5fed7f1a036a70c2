/*
 * Abstract base that passes arity 0 and fixed default arguments to its superclass.
 */
package app.process

abstract class NoArgFunction protected constructor() : kotlin.jvm.internal.i_2(
    arity,
    null,
    null,
    null,
    0
), Oc.r {
    companion object {
        const val arity = 0
    }
}
