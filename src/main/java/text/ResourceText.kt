package text

/** Base of the keys that pick a referral message (after quiz results, after a mock exam's results). */
abstract class ResourceText
