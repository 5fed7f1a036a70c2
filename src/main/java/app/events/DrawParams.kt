package app.events

import androidx.compose.ui.graphics.Canvas

/** Parameters of the current draw: density, layout direction, canvas and size. */
data class DrawParams(
    var density: f1.b_2,
    var layoutDirection: f1.k_2,
    var canvas: Canvas,
    var size: r0.f_2,
)
