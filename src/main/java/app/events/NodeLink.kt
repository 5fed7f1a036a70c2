/*
 * Holds a node with an optional parent id and next id, each annotated with a field name.
 */
package app.events

class NodeLink(

    @M8.b_2("node")
    private val node: HomeState,

    @M8.b_2("parentId")
    private val parentId: Int?,

    @M8.b_2("nextId")
    private val nextId: Int?,
)
