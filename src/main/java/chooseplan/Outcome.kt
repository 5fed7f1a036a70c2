package chooseplan

/** Answer of a yes/no prompt of the choose-plan screen. */
enum class Outcome { Accepted, Rejected }
