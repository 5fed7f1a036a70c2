/*
 * Returns ReviewRepository.parentField's value for p when it is an l0.p_2; otherwise, including on
 * any thrown error, it returns null.
 */
package app.events

object ParentViewReader : (l0.p_2) -> l0.p_2? {
    override fun invoke(p: l0.p_2): l0.p_2? = try {
        val value = ReviewRepository.parentField.value
        val o = value?.get(p)
        o as? l0.p_2
    } catch (e: Throwable) {
        null
    }
}
