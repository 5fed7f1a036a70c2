/*
 * Wrapper holding the single MessageDetails reference passed to its constructor.
 */
package messaging.proto;

public final class MessageHolder {
    public final MessageDetails message;

    public MessageHolder(MessageDetails details) {
        this.message = details;
    }
}
