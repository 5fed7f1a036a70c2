package takequiz

/**
 * The part of a quiz page a keyword was tapped in; its name is reported with the definition events.
 */
enum class KeywordLocation {
  PROMPT,
  CHOICE,
  EXPLANATION,
  PASSAGE,
}
