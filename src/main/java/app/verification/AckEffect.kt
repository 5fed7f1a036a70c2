package app.verification

/**
 * What the verification-failed screen does after a billing state: ACK once the purchase is
 * acknowledged (the screen closes), Ack while it still waits (nothing to do).
 */
enum class AckEffect { ACK, Ack }
