/*
 * Width and height pair; ORIGINAL uses OriginalSize for both dimensions.
 */
package app.sizing

internal data class Size(
    val width: Dimension,
    val height: Dimension,
) {

    companion object {
        val ORIGINAL = Size(OriginalSize, OriginalSize)
    }
}
