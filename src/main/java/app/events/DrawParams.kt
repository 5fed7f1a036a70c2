package app.events

import androidx.compose.ui.graphics.Canvas

/** Parameters of the current draw: density, layout direction, canvas and size. */
data class DrawParams(
    var density: androidx.compose.ui.unit.Density,
    var layoutDirection: androidx.compose.ui.unit.LayoutDirection,
    var canvas: Canvas,
    var size: androidx.compose.ui.geometry.Size,
)
