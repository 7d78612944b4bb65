/*
 * Its Message parent declares no address or timestamp methods, unlike the real API.
 */
package javax.wireless.messaging;

/**
 * Stand-in for the Wireless Messaging API's text message, which MicroEmulator does not serve.
 */
public interface TextMessage extends Message
{
	void setPayloadText(String text);

	String getPayloadText();
}
