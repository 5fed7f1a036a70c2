/*
 * Failed update-password state with an error type, a message and itemized error lines.
 */
package app.updatepassword

data class DetailedError(
  val type: ErrorType,
  val message: String,
  val detailedErrors: List<String>
) : UpdatePasswordState() {
  override fun toString(): String = "Error(type=$type, message=$message, detailedErrors=$detailedErrors)"
}
