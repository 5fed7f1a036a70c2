package app.veltanor

import com.bumptech.glide.c_2

/**
 * Error state shown in place of the whole intro page, with image.
 */
data class FullPage(
    val imageRes: Int,
    val title: String,
    val subtitle: String?,
) : c_2()
