package belvevan

/**
 * State of the "start studying" tap.
 */
sealed class ImageView2

object Idle : ImageView2()

object Pending : ImageView2()
