package app.events

/**
 * Message placed on the session-replay write queue.
 *
 * @property type what kind of write message this is.
 * @property data the data carried with the message, if any.
 */
data class WriteQueueMessage(
    val type: WriteQueueType,
    val data: ServiceContext?,
)
