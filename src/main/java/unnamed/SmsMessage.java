/*
 * Immutable recipient and text pair; SmsService queues these and removes the sent one by identity.
 */
package unnamed;

/**
 * A text message waiting to be sent.
 */
public final class SmsMessage
{
	private final String recipient;
	private final String text;

	public SmsMessage(String recipient, String text)
	{
		this.recipient = recipient;
		this.text = text;
	}

	public final String getRecipient()
	{
		return recipient;
	}

	public final String getText()
	{
		return text;
	}
}
