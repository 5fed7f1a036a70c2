package Ka

/**
 * The view component's side of QuestionImagePhotoView's injection: the view only resolves its component as this
 * type and needs nothing from it.
 */
interface TabScrollPositions
