package chooseplan

/** The last tap of the choose-plan screen: buy premium, restore purchases or try for free. */
enum class Selection { NONE, PREMIUM, RESTORE, TRY_FREE }
