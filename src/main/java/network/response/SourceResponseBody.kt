/*
 * Wraps an okio BufferedSource as a response body; closing it closes the source.
 */
package network.response

import okio.BufferedSource as ByteSource

data class SourceResponseBody(val source: ByteSource): AutoCloseable {
    override fun close() = source.close()
}
