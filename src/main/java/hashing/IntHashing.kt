package hashing

/**
 * Folds one more field into a hash code the way a data class does: (hash so far + value) * 31.
 */
object IntHashing {
    @JvmStatic
    fun combine(value: Int, hash: Int, multiplier: Int): Int = (hash + value) * multiplier
}
