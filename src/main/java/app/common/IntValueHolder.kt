/*
 * Wraps one mutable integer that several interfaces read: test compares against it, d and i return
 * it, and h treats it as a delay in milliseconds. b turns a flat list of floats into color stops
 * and optional opacity stops, then merges them into one list of positions with ARGB colors. b also
 * overwrites value with the color stop count when value is -1 or the input is a single color, so
 * later calls to test, d, i and h see that count. r, q and s return fixed results whatever value
 * holds.
 */
package app.common

import android.content.Context
import android.graphics.Color
import io.reactivex.rxjava3.functions.Predicate
import java.util.Arrays
import app.anim.F0_2
import app.anim.s_2

class IntValueHolder(var value: Int) : Predicate<Int>, P6.b_2, c5.D_2, F0_2 {

    constructor() : this(0)

    // Reads color stops (position, red, green, blue) optionally followed by opacity stops (position, opacity)
    override fun b(reader: d5.a_2, scale: Float): Any {
        // Every number from the read loop is collected first, so the stop count can be derived
        // from the total before any stop is built.
        val values = ArrayList<Float>()
        val isArray = reader.C() == 1
        if (isArray) {
            reader.a()
        }
        while (reader.n()) {
            values.add(reader.r().toFloat())
        }
        // A lone stop whose first number is exactly 1.0 becomes two identical stops at 0 and 1,
        // e.g. [1, .2, .4, .6] becomes [0, .2, .4, .6, 1, .2, .4, .6] with value set to 2.
        if (values.size == 4 && values[0] == 1.0f) {
            values[0] = 0.0f
            values.add(1.0f)
            values.add(values[1])
            values.add(values[2])
            values.add(values[3])
            value = 2
        }
        // Gated by the same flag as the a() call above, so the two calls stay paired.
        if (isArray) {
            reader.e()
        }
        // -1 means no count was given, so the count is taken from whole groups of four, e.g. 10
        // numbers give 2 color stops and leave 2 numbers for one opacity stop; any other value is
        // used as the count and must not exceed values.size / 4.
        if (value == -1) {
            value = values.size / 4
        }
        val colorCount = value
        val positions = FloatArray(colorCount)
        val colors = IntArray(colorCount)
        var red = 0
        var green = 0
        var index = 0
        var colorValuesEnd: Int
        // Walks the first value*4 numbers as (position, red, green, blue) groups; red and green
        // carry across iterations until blue completes the stop at index % 4 == 3.
        while (true) {
            colorValuesEnd = value * 4
            if (index >= colorValuesEnd) {
                break
            }
            val stop = index / 4
            val component = values[index].toDouble()
            when (index % 4) {
                // A position not greater than the previous stop's becomes itself plus 0.01, e.g.
                // 0.5 after 0.5 becomes 0.51.
                0 -> if (stop > 0) {
                    val previous = positions[stop - 1]
                    val position = component.toFloat()
                    if (previous >= position) {
                        positions[stop] = position + 0.01f
                    } else {
                        positions[stop] = component.toFloat()
                    }
                } else {
                    positions[stop] = component.toFloat()
                }
                // Channels arrive in 0..1 and are scaled to 0..255 with truncation, e.g. 0.5 gives
                // 127.
                1 -> red = (component * 255.0).toInt()
                2 -> green = (component * 255.0).toInt()
                3 -> colors[stop] = Color.argb(255, red, green, (component * 255.0).toInt())
            }
            index++
        }
        // The a and b fields of this object are used below as the color positions and colors.
        val gradientColor = Z4.c_2(positions, colors)
        // With no numbers past the color groups there are no opacity stops, so the color-only
        // result is returned.
        if (values.size <= colorValuesEnd) {
            return gradientColor
        }
        // The rest is read as (position, opacity) pairs; value*4 is even, so even absolute indices
        // are positions and odd ones are opacities, and the rest must have an even length.
        val opacityCount = (values.size - colorValuesEnd) / 2
        val opacityPositions = FloatArray(opacityCount)
        val opacities = FloatArray(opacityCount)
        var opacityStop = 0
        for (i in colorValuesEnd until values.size) {
            if (i % 2 == 0) {
                opacityPositions[opacityStop] = values[i]
            } else {
                opacities[opacityStop] = values[i]
                opacityStop++
            }
        }
        val colorPositions = gradientColor.a
        var mergedPositions = colorPositions
        // With no color positions, the opacity positions are used as they are.
        if (colorPositions.isEmpty()) {
            mergedPositions = opacityPositions
        } else if (opacityCount != 0) {
            // Sorted two-way merge: NaN marks an exhausted array, and because every comparison
            // with NaN is false, the other array's value is taken; equal positions are written
            // once and counted, e.g. colors [0, 1] with opacities [0, 0.5, 1] fill 5 slots as [0,
            // 0.5, 1, NaN, NaN] with 2 duplicates, and the copy keeps [0, 0.5, 1].
            val mergedSize = colorPositions.size + opacityCount
            val merged = FloatArray(mergedSize)
            var duplicates = 0
            var colorIndex = 0
            var opacityIndex = 0
            for (i in 0 until mergedSize) {
                val colorPosition = if (colorIndex < colorPositions.size) colorPositions[colorIndex] else Float.NaN
                val opacityPosition = if (opacityIndex < opacityCount) opacityPositions[opacityIndex] else Float.NaN
                if (!opacityPosition.isNaN() && !(colorPosition < opacityPosition)) {
                    if (!colorPosition.isNaN() && !(opacityPosition < colorPosition)) {
                        merged[i] = colorPosition
                        colorIndex++
                        opacityIndex++
                        duplicates++
                    } else {
                        merged[i] = opacityPosition
                        opacityIndex++
                    }
                } else {
                    merged[i] = colorPosition
                    colorIndex++
                }
            }
            mergedPositions = if (duplicates == 0) merged else Arrays.copyOf(merged, mergedSize - duplicates)
        }
        val size = mergedPositions.size
        val mergedColors = IntArray(size)
        // Each merged position gets one ARGB color; binary searches on the color and opacity
        // positions decide which branch builds it.
        for (i in 0 until size) {
            val position = mergedPositions[i]
            val colorSearch = Arrays.binarySearch(positions, position)
            var opacitySearch = Arrays.binarySearch(opacityPositions, position)
            val gradientColors = gradientColor.b
            // A color stop sits exactly here and no opacity stop does, except possibly the first
            // one, so the stop's RGB is kept and only alpha is derived.
            if (colorSearch >= 0 && opacitySearch <= 0) {
                val color = gradientColors[colorSearch]
                val argb = run {
                    // With fewer than two opacity stops, or at or before the first one, the first
                    // stop's opacity is used.
                    if (opacityCount >= 2 && !(position <= opacityPositions[0])) {
                        var stop = 1
                        // Advances to the first opacity stop at or past the position, or to the
                        // last stop; every pass that gets past the check returns, so the throw is
                        // not reached while opacityCount is at least 2.
                        while (stop < opacityCount) {
                            val stopPosition = opacityPositions[stop]
                            if (stopPosition < position && stop != opacityCount - 1) {
                                stop++
                                continue
                            }
                            // At the chosen stop or past the last one, that stop's opacity
                            // applies; otherwise the neighbouring opacities and the fraction
                            // between them go to e5.g_2.f, e.g. position 0.25 between stops 0 and
                            // 0.5 gives 0.5.
                            val opacity = if (stopPosition <= position) {
                                opacities[stop]
                            } else {
                                val previous = stop - 1
                                val previousPosition = opacityPositions[previous]
                                e5.g_2.f(
                                    opacities[previous],
                                    opacities[stop],
                                    (position - previousPosition) / (stopPosition - previousPosition)
                                )
                            }
                            return@run Color.argb(
                                (opacity * 255.0f).toInt(),
                                Color.red(color),
                                Color.green(color),
                                Color.blue(color)
                            )
                        }
                        throw IllegalArgumentException("Unreachable code.")
                    }
                    Color.argb((opacities[0] * 255.0f).toInt(), Color.red(color), Color.green(color), Color.blue(color))
                }
                mergedColors[i] = argb
            } else {
                // A negative search result encodes -(insertion point) - 1 and is turned back into
                // the insertion index, e.g. -3 becomes 2.
                if (opacitySearch < 0) {
                    opacitySearch = -(opacitySearch + 1)
                }
                val opacity = opacities[opacitySearch]
                val argb = run {
                    // With one color stop, or exactly at the first color position, the stored
                    // color is returned as built, with alpha 255 and no opacity applied.
                    if (gradientColors.size >= 2 && position != positions[0]) {
                        var stop = 1
                        while (stop < colorCount) {
                            val stopPosition = positions[stop]
                            if (stopPosition < position && stop != colorCount - 1) {
                                stop++
                                continue
                            }
                            // At or past the last color stop, that stop's RGB is used with this
                            // opacity.
                            if (stop == colorCount - 1 && position >= stopPosition) {
                                return@run Color.argb(
                                    (opacity * 255.0f).toInt(),
                                    Color.red(gradientColors[stop]),
                                    Color.green(gradientColors[stop]),
                                    Color.blue(gradientColors[stop])
                                )
                            }
                            // Between two color stops, both colors and the fraction between their
                            // positions go to com.bumptech.glide.c_2.l, e.g. 0.75 between stops
                            // 0.5 and 1 gives 0.5.
                            val previous = stop - 1
                            val previousPosition = positions[previous]
                            val blended = com.bumptech.glide.c_2.l(
                                gradientColors[previous],
                                (position - previousPosition) / (stopPosition - previousPosition),
                                gradientColors[stop]
                            )
                            return@run Color.argb(
                                (opacity * 255.0f).toInt(),
                                Color.red(blended),
                                Color.green(blended),
                                Color.blue(blended)
                            )
                        }
                        throw IllegalArgumentException("Unreachable code.")
                    }
                    gradientColors[0]
                }
                mergedColors[i] = argb
            }
        }
        return Z4.c_2(mergedPositions, mergedColors)
    }

    override fun d(context: Context, name: String): Int {
        return value
    }

    // Holds the start value until the delay has passed, then jumps to the target value
    override fun h(playTimeNanos: Long, initialValue: s_2, targetValue: s_2, initialVelocity: s_2): s_2 {
        // value counts milliseconds, e.g. 300 means 300,000,000 ns; Int times Long yields a Long,
        // so the product cannot overflow Int.
        if (playTimeNanos < value * 1000000L) {
            return initialValue
        }
        return targetValue
    }

    override fun i(): Int {
        return value
    }

    override fun q(): Int {
        return 0
    }

    /**
     * The velocity is passed through unchanged whatever the play time.
     */
    override fun r(playTimeNanos: Long, initialValue: s_2, targetValue: s_2, initialVelocity: s_2): s_2 {
        return initialVelocity
    }

    override fun s(context: Context, name: String, flag: Boolean): Int {
        return 0
    }

    /**
     * Matches only the current value, which b may have overwritten.
     */
    override fun test(it: Int): Boolean {
        return it == value
    }
}
