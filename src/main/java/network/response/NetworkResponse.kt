/*
 * One response: status code, request and response times in milliseconds, headers, optional body.
 */
package network.response

data class NetworkResponse(
    val code: Int,
    val requestMillis: Long,
    val responseMillis: Long,
    val headers: NetworkHeaders,
    val body: SourceResponseBody?,
    val delegate: Any?
)
