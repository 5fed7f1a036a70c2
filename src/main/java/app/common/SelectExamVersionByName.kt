package app.common

/**
 * State asking the user to pick among several versions of one exam, identified by name and guid.
 */
data class SelectExamVersionByName(val examName: String, val examGuid: String) : PurchaseState() { // if multiple versions of this exam are in appBundle
    override fun toString() = "SelectExamVersion(examName=$examName, examGuid=$examGuid)"
}
