/*
 * Looks up an Executor in the container passed to d and wraps it in fe.U_2. The lookup key is
 * chosen by kind. The four companion instances fix kind at 0 to 3, so each one always resolves the
 * same key.
 */
package app.di2

import java.util.concurrent.Executor

class ExecutorProviders(val kind: Int) : W7.f_2<Any> {
    /**
     * Each branch builds a W7.q_2 key from a V7 class and Executor, casts the lookup result to
     * Executor and wraps it. Kind 0 uses V7.a_2, 1 uses V7.c_2 and 2 uses V7.b_2; kind 3, or any
     * other value, falls to V7.d_2.
     */
    override fun d(c: A9.L_2): Any = when (kind) {
        0 -> {
            fe.U_2(
                c.q(
                    W7.q_2(
                        V7.a_2::class.java,
                        Executor::class.java,
                    )
                ) as Executor
            )
        }
        1 -> {
            fe.U_2(
                c.q(
                    W7.q_2(
                        V7.c_2::class.java,
                        Executor::class.java,
                    )
                ) as Executor
            )
        }
        2 -> {
            fe.U_2(
                c.q(
                    W7.q_2(
                        V7.b_2::class.java,
                        Executor::class.java,
                    )
                ) as Executor
            )
        }
        else -> {
            fe.U_2(
                c.q(
                    W7.q_2(
                        V7.d_2::class.java,
                        Executor::class.java,
                    )
                ) as Executor
            )
        }
    }

    companion object {
        val BACKGROUND_EXECUTOR = ExecutorProviders(0)
        val LIGHTWEIGHT_EXECUTOR = ExecutorProviders(1)
        val BLOCKING_EXECUTOR = ExecutorProviders(2)
        val UI_EXECUTOR = ExecutorProviders(3)
    }
}
