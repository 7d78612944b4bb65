/*
 * Only newMessage and send are declared; the Wireless Messaging API's MessageConnection also
 * declares receive and more.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * Stand-in for the Wireless Messaging API's connection, which MicroEmulator does not serve.
 */
public interface MessageConnection extends Connection
{
	String TEXT_MESSAGE = "text";

	Message newMessage(String type);

	void send(Message message) throws IOException;
}
