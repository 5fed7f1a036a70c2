package navigation

/**
 * Base of the quiz set-up sheet parameters that RalroTecSheetController.showConfig matches to a
 * sheet; kind is the value each subclass hands up.
 */
abstract class NavControllerFinder(@JvmField val kind: Int)
