/*
 * Keeps the one screen it was given and paints it as stacked lines, walking children depth-first.
 * A key press reaches that screen's key handler with the event code 10.
 */
package org.kalmeo.kuix.core;

import java.util.Enumeration;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ImageComponent;
import unnamed.ImageTarget;
import unnamed.ScreenContainer;
import unnamed.TextHolder;

/**
 * Stand-in for the UI library's canvas and desktop, a renderer that is not served. It shows one
 * ScreenContainer: the title, the download progress, then a line for each text and each picture.
 * The left soft key, the right soft key and fire reach the screen's key handler as 4, 8 and 16.
 */
public final class DesktopCanvas extends Canvas
{
	private ScreenContainer screen;

	/**
	 * Shows the screen and makes this canvas current.
	 */
	public void setScreen(ScreenContainer screen)
	{
		this.screen = screen;
		screen.setCanvas(this);
		Display.getDisplay(KuixMIDlet.c()).setCurrent(this);
	}

	/**
	 * @return the desktop: this canvas
	 */
	public DesktopCanvas a()
	{
		return this;
	}

	/**
	 * @return the widget with that id on the screen shown, or null
	 */
	public ImageTarget f(String id)
	{
		return screen == null ? null : screen.findById(id);
	}

	/**
	 * @return the screen's size: this canvas
	 */
	public DesktopCanvas j()
	{
		return this;
	}

	public int K()
	{
		return getWidth();
	}

	public int L()
	{
		return getHeight();
	}

	protected void paint(Graphics g)
	{
		g.setColor(0xffffff);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0);
		if (screen != null) {
			int y = line(g, screen.getAttribute("title"), 0);
			y = line(g, screen.getAttribute("progress"), y);
			paintWidgets(g, screen, y);
		}
	}

	private int paintWidgets(Graphics g, ImageTarget parent, int y)
	{
		for (Enumeration e = parent.getChildren(); e.hasMoreElements();) {
			ImageTarget widget = (ImageTarget)e.nextElement();
			if (widget instanceof TextHolder) {
				y = line(g, widget.toString(), y);
			}
			Image image = widget instanceof ImageComponent ? ((ImageComponent)widget).getImage() : null;
			if (image != null) {
				g.drawImage(image, 2, y, Graphics.TOP | Graphics.LEFT);
				y += image.getHeight();
			}
			y = paintWidgets(g, widget, y);
		}
		return y;
	}

	private int line(Graphics g, String text, int y)
	{
		g.drawString(text, 2, y, Graphics.TOP | Graphics.LEFT);
		return y + Font.getDefaultFont().getHeight();
	}

	protected void keyPressed(int keyCode)
	{
		if (screen != null) {
			int key = keyCode;
			if (keyCode == -6) {
				key = 4;
			} else if (keyCode == -7) {
				key = 8;
			} else if (getGameAction(keyCode) == FIRE) {
				key = 16;
			}
			screen.getKeyHandler().onKey((byte)10, key);
		}
	}
}
