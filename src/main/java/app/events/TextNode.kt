/*
 * Holds a text node's content and a style flag that starts as true.
 */
package app.events

class TextNode(
    nodeId: Int,
    textContent: String,
) : HomeState(nodeId, 3) {

    @M8.b_2("textContent")
    private var text: String = textContent

    @M8.b_2("isStyle")
    private var styleFlag: Boolean? = true
}
