package app.veltanor

import com.bumptech.glide.c_2

/**
 * Error state shown as a single title line within the page.
 */
data class Inline(
    val title: String,
) : c_2()
