/*
 * Serializable element entry of the rendered tree, holding a tag name, attributes and child
 * entries under the JSON names given by SerialName.
 */
package app.events

import kotlinx.serialization.SerialName as JsonField

class ElementNode(
    id: Int,
    tagName: String,
    attributes: Map<String, Any> = mapOf(),
    childNodes: List<RenderedNode>,
) : RenderedNode(id, 2) {
    @JsonField("tagName")
    private var tagName = tagName

    @JsonField("attributes")
    private var attributes: Map<String, Any> = attributes

    @JsonField("childNodes")
    private val childNodes: List<RenderedNode> = childNodes

    /**
     * The three optional flags start null, and nothing in this class sets them.
     */
    @JsonField("isSVG")
    private var isSVG: Boolean? = null

    @JsonField("needBlock")
    private var needBlock: Boolean? = null

    @JsonField("isCustom")
    private var isCustom: Boolean? = null
}
