/*
 * Describes one captured view as a layout node with position, size, styling and children, and
 * these nodes form a tree through appendChild. Children are linked as a chain: each child records
 * its parent's id in previousId, and the sibling before it receives its id as nextId. copy
 * produces a childless duplicate with the same copyId. equals and hashCode cover every field,
 * including the children and the links.
 */
package app.events

import android.graphics.Matrix

class SemanticsNode(
    nodeId: Int,

    val viewClassName: String,

    val resourceName: String? = null,

    val useImagePlaceholder: Boolean = false,

    val tagName: String = "div",

    val left: Int,

    val top: Int,

    val elevation: Float = 0f,

    val width: Int,

    val height: Int,

    val leftOffset: Int = 0,

    val topOffset: Int = 0,

    val transform: Matrix? = null,

    var bgColor: Int? = null,

    val contentDescription: String? = null,

    var previousId: Int? = null,

    val childNodes: MutableList<SemanticsNode> = ArrayList(),

    val clipped: Boolean = false,

    val zoom: Float? = null,

    val opacity: Float = 1f,

    val zIndex: Float = 1f,

    @Transient
    var imageUrl: String? = null,

    @Transient
    val transientProps: NodeSemanticsHolder = NodeSemanticsHolder(),

) : HomeState(nodeId, 2) {

    /**
     * Set only by appendChild on the parent when a later sibling is added, so it stays null for
     * the last child. copy does not carry it over.
     */
    var nextId: Int? = null

    /**
     * Keeps the constructor's nodeId. copy, equals and hashCode use it, and so do the rendered id
     * and mobile-id attributes.
     */
    val copyId = nodeId

    /**
     * Appending A and then B to P gives both A and B a previousId equal to P's id, and sets
     * A.nextId to B.id. Because nextId is part of equals and hashCode, appending changes the
     * previous child's hash.
     */
    fun appendChild(child: SemanticsNode) {
        child.previousId = id
        childNodes.lastOrNull()?.nextId = child.id
        childNodes.add(child)
    }

    /**
     * The copy shares the same transform Matrix reference and drops the children and nextId. It
     * gets a fresh NodeSemanticsHolder, so its bitmapRendering starts as null.
     */
    fun copy(): SemanticsNode = SemanticsNode(
        copyId,
        viewClassName,
        resourceName,
        useImagePlaceholder,
        tagName,
        left,
        top,
        elevation,
        width,
        height,
        leftOffset,
        topOffset,
        transform,
        bgColor,
        contentDescription,
        previousId,
        mutableListOf(),
        clipped,
        zoom,
        opacity,
        zIndex,
        imageUrl,
        NodeSemanticsHolder(),
    )

    /**
     * Floats are compared through compareTo, so NaN equals NaN and 0f differs from -0f. Children
     * are compared deeply through list equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SemanticsNode) return false
        return copyId == other.copyId &&
            viewClassName == other.viewClassName &&
            resourceName == other.resourceName &&
            useImagePlaceholder == other.useImagePlaceholder &&
            tagName == other.tagName &&
            left == other.left &&
            top == other.top &&
            elevation.compareTo(other.elevation) == 0 &&
            width == other.width &&
            height == other.height &&
            leftOffset == other.leftOffset &&
            topOffset == other.topOffset &&
            transform == other.transform &&
            bgColor == other.bgColor &&
            contentDescription == other.contentDescription &&
            previousId == other.previousId &&
            nextId == other.nextId &&
            childNodes == other.childNodes &&
            clipped == other.clipped &&
            zoom == other.zoom &&
            opacity.compareTo(other.opacity) == 0 &&
            zIndex.compareTo(other.zIndex) == 0 &&
            imageUrl == other.imageUrl &&
            transientProps == other.transientProps
    }

    // 961 and 29791 are 31^2 and 31^3
    override fun hashCode(): Int {
        var result = copyId.hashCode()
        result = result * 31 + viewClassName.hashCode()
        result = result * 31 + (resourceName?.hashCode() ?: 0)
        result = result * 961 + useImagePlaceholder.hashCode()
        result = result * 31 + tagName.hashCode()
        result = result * 31 + left.hashCode()
        result = result * 31 + top.hashCode()
        result = result * 31 + elevation.hashCode()
        result = result * 31 + width.hashCode()
        result = result * 31 + height.hashCode()
        result = result * 31 + leftOffset.hashCode()
        result = result * 31 + topOffset.hashCode()
        result = result * 31 + (transform?.hashCode() ?: 0)
        result = result * 29791 + (bgColor?.hashCode() ?: 0)
        result = result * 29791 + (contentDescription?.hashCode() ?: 0)
        result = result * 31 + (previousId?.hashCode() ?: 0)
        result = result * 31 + (nextId?.hashCode() ?: 0)
        result = result * 31 + childNodes.hashCode()
        result = result * 31 + clipped.hashCode()
        result = result * 31 + (zoom?.hashCode() ?: 0)
        result = result * 31 + opacity.hashCode()
        result = result * 31 + zIndex.hashCode()
        result = result * 31 + (imageUrl?.hashCode() ?: 0)
        result = result * 31 + transientProps.hashCode()
        return result
    }

    /**
     * Shows only the class name, resource name, position and size, so distinct nodes can print the
     * same way.
     */
    override fun toString(): String =
        "[$viewClassName $resourceName] [xy=$left,$top] [wh=${width}x$height]"
}
