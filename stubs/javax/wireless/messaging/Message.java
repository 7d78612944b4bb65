package javax.wireless.messaging;

/**
 * Stand-in for the Wireless Messaging API's message, which MicroEmulator does not serve.
 */
public interface Message
{
}
