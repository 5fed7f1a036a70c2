/*
 * Turns a SemanticsNode tree into a RenderedNode tree whose attributes carry inline CSS, and
 * builds class rules for background images. toRenderedTree walks the tree and calls toAttributes
 * for each node. toAttributes assembles the style string and adds an entry to the shared
 * backgroundImages list for every node that has an imageUrl. joinStyles and toStyleString turn
 * key-value pairs into declaration strings.
 */
package app.events

import android.graphics.Matrix
import app.multi.MultiHandler

object Transformer {

    /**
     * These rules are appended last to a placeholder node's style, so their background-color
     * overrides the node's own bgColor.
     */
    val DEFAULT_PLACEHOLDER_STYLE = mapOf(
        "background-color" to "#DEDFE2",
        "background-image" to "url(https://static.amplitude.com/onenav/static/img/image-not-supported.svg)",
        "background-size" to "clamp(64px, 20%, 80%)",
        "background-repeat" to "no-repeat",
        "background-position" to "center",
        "border" to "dotted",
        "border-width" to "2px",
        "border-color" to "red",
    )

    /**
     * Embeds t.second as the base64 payload of a data URL under the class .identifier. A #ebf5ff
     * background declaration follows only when t.second equals the fixed image-icon URL string.
     */
    fun buildImageRule(t: MultiHandler, identifier: String): String {
        val baseRule = toStyleString(
            "display" to "flex",
            "align-items" to "stretch",
            "justify-content" to "center",
            "background-size" to "contain",
            "background-repeat" to "none",
        )
        val specificRule = mutableListOf<String>()
        val second = t.second
        if (second == "https://static.amplitude.com/onenav/static/img/image-icon.svg") {
            specificRule.add(
                toStyleString("background" to "#ebf5ff"),
            )
        }
        val styleRules = specificRule.joinToString("\n")
        return ".$identifier { background-image: url(data:image/webp;base64,$second); $baseRule $styleRules}"
    }

    /**
     * Folds the entries in map order, skips null values and appends the unit to each value. For
     * example, unit "px" with a=4 and b=null gives "a:4px;", and an empty or all-null map gives
     * "".
     */
    fun joinStyles(unit: String, styles: Map<String, Any?>): String {
        return styles.entries.fold("") { acc, (key, value) ->
            if (value != null) {
                "$acc$key:$value$unit;"
            } else {
                acc
            }
        }
    }

    /**
     * Duplicate keys keep their last value because of toMap.
     */
    fun toStyleString(vararg styles: Pair<String, Any?>): String {
        return if (styles.isNotEmpty()) {
            joinStyles("", styles.toMap())
        } else {
            ""
        }
    }

    fun toAttributes(mobileNode: SemanticsNode, backgroundImages: ArrayList<BackgroundImage>): Map<String, Any?> {
        val classList = ArrayList<String>()

        // bgColor is masked to its low 24 bits, which drops alpha, so 0xFF112233 prints as
        // "#112233". A null bgColor leaves the entry null, so joinStyles omits it, while opacity
        // is always written.
        var coordinateStyles: Map<String, Any?> = mapOf(
            "background-color" to mobileNode.bgColor?.let { String.format("#%06X", it and 0xffffff) },
            "opacity" to mobileNode.opacity,
        )

        // Negative margins for a non-zero offset
        val top = mobileNode.topOffset
        val left = mobileNode.leftOffset
        // Offsets become negated margins, so leftOffset 5 gives margin-left -5px. These values carry
        // their own unit because coordinateStyles is joined with "".
        val hasShift = if (left != 0 || top != 0) {
            coordinateStyles = coordinateStyles + mapOf(
                "margin-top" to "${-top}px",
                "margin-left" to "${-left}px",
            )
            true
        } else {
            false
        }

        mobileNode.zoom?.let {
            coordinateStyles = coordinateStyles + mapOf("zoom" to it.toString())
        }

        val clipped = mobileNode.clipped
        val height = mobileNode.height
        val width = mobileNode.width
        // With a shift, clip-path uses the positive offsets, so leftOffset 5, topOffset 3 and a
        // size of 100 by 50 give xywh(5px 3px 100px 50px). Without a shift, overflow clip is used
        // instead.
        if (clipped) {
            if (hasShift) {
                coordinateStyles = coordinateStyles + mapOf(
                    "clip-path" to "xywh(${left}px ${top}px ${width}px ${height}px)",
                )
            } else {
                coordinateStyles = coordinateStyles + mapOf(
                    "overflow" to "clip",
                )
            }
        }
        // Every radius is null, so this map always adds nothing to the style.
        val scaleStyles = mapOf(
            "border-top-left-radius" to null,
            "border-top-right-radius" to null,
            "border-bottom-right-radius" to null,
            "border-bottom-left-radius" to null,
        )

        var layoutStyles = toStyleString(
            "position" to "absolute",
            "left" to "${mobileNode.left}px",
            "top" to "${mobileNode.top}px",
            "width" to "${width}px",
            "height" to "${height}px",
        )

        val elevation = mobileNode.elevation
        if (elevation != 0f) {
            // The z-index pair is built but not added to any style
            "z-index" to elevation
        }

        val matrixStyles = mutableMapOf<String, Any?>()

        mobileNode.transform?.let { matrix ->
            if (!matrix.isIdentity) {
                val values = FloatArray(9)
                matrix.getValues(values)
                // Takes the 2D affine part in the order of CSS matrix(a, b, c, d, e, f). The
                // perspective entries of the 3x3 matrix are not carried over.
                val css = "matrix(${values[Matrix.MSCALE_X]}, ${values[Matrix.MSKEW_Y]}, ${values[Matrix.MSKEW_X]}, ${values[Matrix.MSCALE_Y]}, ${values[Matrix.MTRANS_X]}, ${values[Matrix.MTRANS_Y]})"
                matrixStyles["transform"] = css
                // An origin of 0 0 makes CSS apply the matrix about the element's top-left corner
                // rather than its centre.
                matrixStyles["transform-origin"] = "0 0"
            }
        }

        // Each node with a URL adds its own entry, so the same URL on two nodes yields two entries
        // with the same bg-<hex> id.
        mobileNode.imageUrl?.let { url ->
            val shaBytes = HashUtils.messageDigest.value.digest(url.toByteArray(Charsets.UTF_8))
            // Each digest byte becomes two lowercase hex digits, negative bytes included.
            val shaHex = shaBytes.joinToString("") { "%02x".format(it) }
            val backgroundImage = MultiHandler(shaHex, url)
            val imageId = "bg-${backgroundImage.first}"
            classList.add(imageId)
            backgroundImages.add(BackgroundImage(backgroundImage, imageId))
            matrixStyles["background-repeat"] = "no-repeat"
            matrixStyles["background-position"] = "center"
            matrixStyles["background-size"] = "100% 100%"
        }

        // Order matters, because a later declaration overrides an earlier one for the same
        // property.
        var style = layoutStyles
        style += joinStyles("", matrixStyles)
        style += joinStyles("px", scaleStyles)
        style += joinStyles("", coordinateStyles)
        style += if (mobileNode.useImagePlaceholder) joinStyles("", DEFAULT_PLACEHOLDER_STYLE) else ""

        // The resource name goes through three regex replacements
        val resourceName = mobileNode.resourceName?.let {
            // FIRST runs first, then SECOND, then THIRD, each on the previous result. A null
            // resourceName stays null.
            val replacement = ResourceNamePatterns.REPLACEMENT
            ResourceNamePatterns.THIRD.replace(
                ResourceNamePatterns.SECOND.replace(ResourceNamePatterns.FIRST.replace(it, replacement), replacement),
                replacement,
            )
        }

        // id and mobile-id both take copyId. class is added below only when an image URL produced
        // an entry.
        val styleResult = mutableMapOf<String, Any?>(
            "id" to mobileNode.copyId,
            "style" to style,
            "data-view-class" to mobileNode.viewClassName,
            "mobile-id" to mobileNode.copyId,
            "data-resource-name" to resourceName,
        )

        if (mobileNode.tagName == "iframe") {
            styleResult["sandbox"] = "allow-same-origin"
            styleResult["scrolling"] = "no"
        }

        if (classList.isNotEmpty()) {
            styleResult.put("class", classList.joinToString(" "))
        }
        return styleResult
    }

    fun toRenderedTree(
        mobileNode: SemanticsNode,
        backgroundImages: ArrayList<BackgroundImage>,
    ): RenderedNode {
        val children = ArrayList<RenderedNode>()
        // Children are converted before this node's own toAttributes call, so a subtree's images
        // come before the node's own image in backgroundImages. Recursion depth equals tree depth.
        mobileNode.childNodes.takeIf { it.isNotEmpty() }?.forEach { child ->
            children.add(toRenderedTree(child, backgroundImages))
        }
        return RenderedNode(
            mobileNode.id,
            mobileNode.tagName,
            toAttributes(mobileNode, backgroundImages),
            children,
        )
    }
}
