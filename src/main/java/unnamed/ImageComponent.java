/*
 * Picture widget holding one MIDP Image, set directly or loaded from an application resource; a
 * failed load keeps the previous image.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import org.kalmeo.kuix.core.KuixMIDlet;

/**
 * A picture.
 */
public final class ImageComponent extends ImageTarget
{
	private Image image;

	public ImageComponent()
	{
		super("picture");
	}

	/**
	 * Callers refresh the widget afterwards.
	 */
	public final void setImage(Image image)
	{
		this.image = image;
		// image must not be null here, because its width and height are read for the message.
		KuixMIDlet.a((Object)("Picture " + getId() + " loaded: " + image.getWidth() + "x" + image.getHeight()));
	}

	public final Image getImage()
	{
		return image;
	}

	/**
	 * Loads an image resource of the application.
	 */
	public final void setSource(String source)
	{
		try {
			setImage(Image.createImage(source));
		} catch (IOException e) {
			KuixMIDlet.a((Object)("Picture " + source + " not loaded: " + e.getMessage()));
		}
	}
}
