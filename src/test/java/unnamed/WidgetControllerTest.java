/*
 * Drives WidgetController inside the running emulator. Screens are built from JSON controls, later
 * widget JSON is applied by id, soft keys are pressed and the program's log is read back. Each
 * test gets a new controller whose root container becomes the current screen, so desktop lookups
 * and VarResolver's widget references see that screen.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Enumeration;

import javax.microedition.lcdui.Display;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.kalmeo.kuix.core.KuixMIDlet;
import org.microemu.MIDletBridge;

import vn.belnevio.core.VarResolver;

public class WidgetControllerTest
{
	/**
	 * TYPES and CLASSES are read in step: the widget built for TYPES[i] must be of class
	 * CLASSES[i], so both arrays keep the same order and length. A hyperlink gives a ButtonWidget,
	 * and container and break give a plain ImageTarget.
	 */
	private static final String[] TYPES = {"playergauge", "text", "textfield", "textarea", "scrollpane", "dndcontainer",
			"picture", "button", "hyperlink", "checkbox", "radiobutton", "radiogroup", "gauge", "list", "listitem", "tabfolder",
			"tabitem", "menu", "menuitem", "scrollbar", "choice", "container", "break"};
	private static final Class[] CLASSES = {PlayerGaugeWidget.class, TextWidget.class, TextFieldWidget.class,
			TextAreaWidget.class, ScrollPaneWidget.class, DragAndDropContainer.class, ImageComponent.class, ButtonWidget.class,
			ButtonWidget.class, CheckBoxWidget.class, RadioButtonWidget.class, RadioGroupWidget.class, GaugeWidget.class,
			ListWidget.class, ListItemWidget.class, TabFolderWidget.class, TabItemWidget.class, MenuWidget.class,
			MenuItemWidget.class, ScrollBarWidget.class, ChoiceWidget.class, ImageTarget.class, ImageTarget.class};

	private WidgetController controller;
	private ScreenContainer root;

	@BeforeClass
	public static void startPhone() throws Exception
	{
		Phone.start();
	}

	@Before
	public void showNewScreen()
	{
		controller = new WidgetController();
		root = WidgetController.getRootContainer(controller);
		// Making the root the desktop's screen lets findById through the desktop, and key presses,
		// reach it.
		KuixMIDlet.c().a().setScreen(root);
	}

	static Widget widget(String json) throws Exception
	{
		return new Widget(new JsonParser().parse(json));
	}

	private static ScreenResponse screen(String controls) throws Exception
	{
		// Builds a minimal response with the title T. The controls text is pasted into the array
		// as given, so several controls must be comma-separated.
		return new ScreenResponse(new JsonParser().parse("{\"status\":0,\"success\":true,\"message\":\"\",\"payload\":0,"
				+ "\"screen\":{\"title\":\"T\"},\"body\":{\"controls\":[" + controls + "]}}"));
	}

	@Test
	public void buildScreenCreatesEachTypeWithItsSettings() throws Exception
	{
		StringBuffer controls = new StringBuffer();
		for (int i = 0; i < TYPES.length; i++) {
			// Every entry ends with a comma, which is valid only because more controls are
			// appended after the loop.
			controls.append("{\"type\":\"").append(TYPES[i]).append("\",\"id\":\"w").append(i).append("\"},");
		}
		// In a, %%name comes from the data passed to buildScreen. In b, [#a] reads a's text, which
		// is already A An because a is built first, giving B A An.
		controls.append("{\"type\":\"text\",\"id\":\"a\",\"text\":\"A %%name\",\"style\":\"color:red\",\"class\":\"big\",\"attrs\":{\"x\":1}},"
				+ "{\"type\":\"text\",\"id\":\"b\",\"text\":\"B [#a]\"},"
				+ "{\"type\":\"button\",\"id\":\"ok\",\"text\":\"OK\",\"act\":{\"act\":\"go\",\"pars\":{}}},"
				+ "{\"type\":\"radiogroup\",\"id\":\"r1\",\"act\":{\"act\":\"pick\",\"pars\":{\"actiontype\":\"onchange\"}}},"
				+ "{\"type\":\"radiogroup\",\"id\":\"r2\",\"act\":{\"act\":\"pick\",\"pars\":{}}},"
				+ "{\"type\":\"container\",\"id\":\"box\",\"controls\":[{\"type\":\"text\",\"id\":\"in\",\"text\":\"inner\"},{\"type\":\"nothing\",\"id\":\"n\"}]}");
		assertSame(root, controller.buildScreen(screen(controls.toString()), "{\"name\":\"An\"}"));

		Enumeration children = root.getChildren();
		// Children are added in the order of the JSON array, and the loop depends on that.
		for (int i = 0; i < TYPES.length; i++) {
			ImageTarget w = (ImageTarget) children.nextElement();
			assertEquals(CLASSES[i], w.getClass());
			assertEquals("w" + i, w.getId());
			assertEquals(TYPES[i], w.tag);
		}
		ImageTarget a = (ImageTarget) children.nextElement();
		ImageTarget b = (ImageTarget) children.nextElement();
		assertEquals("A An", a.toString());
		assertEquals("color:red", a.getAttribute("style"));
		assertEquals("big", a.getAttribute("class"));
		assertEquals("1", a.getAttribute("x"));
		assertEquals("B A An", b.toString());
		ImageTarget ok = (ImageTarget) children.nextElement();
		// A button keeps its text in its first child widget, not in itself.
		assertEquals("OK", ((ImageTarget) ok.getChildren().nextElement()).toString());
		assertEquals("go", ok.action.name);
		assertEquals("{\"act\":\"go\",\"pars\":{}}", ok.action.arguments[0]);
		// Only r1's act has actiontype onchange, and it gets a second argument with selected -1.
		// The act of r2 lacks it, so r2 is left with no action.
		assertEquals("{\"selected\" : \"-1\"}", root.findById("r1").action.arguments[1]);
		assertNull(root.findById("r2").action);
		assertEquals("inner", root.findById("box").findById("in").toString());
		assertNull(root.findById("n"));
		// An unknown type such as nothing creates no widget: createWidget returns null and nothing
		// is added to the parent.
		assertNull(controller.createWidget(widget("{\"type\":\"nothing\",\"id\":\"z\"}"), root, "{}"));

		// A rebuild reuses the widgets with the same ids.
		controller.buildScreen(screen("{\"type\":\"text\",\"id\":\"a\",\"text\":\"again\"},{\"type\":\"button\",\"id\":\"ok\",\"text\":\"OK2\"}"), "{}");
		assertSame(a, root.findById("a"));
		assertEquals("again", a.toString());
		assertEquals("OK2", ok.toString());
		// The 23 typed widgets plus a, b, ok, r1, r2 and box make 29, so the rebuild neither added
		// nor removed children.
		assertEquals(TYPES.length + 6, countChildren(root));
	}

	private static int countChildren(ImageTarget parent)
	{
		int count = 0;
		for (Enumeration e = parent.getChildren(); e.hasMoreElements(); e.nextElement()) {
			count++;
		}
		return count;
	}

	@Test
	public void applyWidgetChangesExistingWidgetsOnly() throws Exception
	{
		controller.buildScreen(screen("{\"type\":\"container\",\"id\":\"box\",\"controls\":[{\"type\":\"text\",\"id\":\"t\",\"text\":\"old\"},"
				+ "{\"type\":\"text\",\"id\":\"u\",\"text\":\"old\"}]},{\"type\":\"button\",\"id\":\"b\",\"text\":\"B\"},{\"type\":\"picture\",\"id\":\"p\"}"), "{}");
		controller.applyRootWidget(widget("{\"type\":\"text\",\"id\":\"t\",\"text\":\"new\",\"style\":\"s\",\"attrs\":{\"k\":\"v\"}}"));
		assertEquals("new", root.findById("t").toString());
		assertEquals("s", root.findById("t").getAttribute("style"));
		assertEquals("v", root.findById("t").getAttribute("k"));
		controller.applyRootWidget(widget("{\"type\":\"button\",\"id\":\"b\",\"text\":\"B2\"}"));
		assertEquals("B2", root.findById("b").toString());
		// The picture's src goes through the global var, so the path read is /dot.png.
		VarResolver.setVar("pic", (Object) "dot");
		controller.applyRootWidget(widget("{\"type\":\"picture\",\"id\":\"p\",\"src\":\"/[globalvar(pic)].png\"}"));
		assertNotNull(((ImageComponent) root.findById("p")).getImage());
		// An id that is not on the screen is neither changed nor added.
		controller.applyRootWidget(widget("{\"type\":\"text\",\"id\":\"missing\",\"text\":\"x\"}"));
		assertNull(root.findById("missing"));

		// The screen type targets the root. Its text sets the title, and its act with actiontype
		// lact installs a KeyActionHandler as the root's key handler.
		controller.applyRootWidget(widget("{\"type\":\"screen\",\"id\":\"s\",\"text\":\"Title 2\",\"act\":{\"act\":\"back\",\"pars\":{\"actiontype\":\"lact\"}}}"));
		assertEquals("Title 2", root.getAttribute("title"));
		assertTrue(root.getKeyHandler() instanceof KeyActionHandler);

		// Once the controller is stopped, applyRootWidget changes nothing, so u keeps the text
		// old.
		controller.setStopped(true);
		controller.applyRootWidget(widget("{\"type\":\"container\",\"id\":\"box\",\"controls\":[{\"type\":\"text\",\"id\":\"u\",\"text\":\"skipped\"}]}"));
		assertEquals("old", root.findById("u").toString());
	}

	@Test
	public void softKeysDispatchTheirActions() throws Exception
	{
		String[] types = {"lact", "ract", "fireact"};
		for (int i = 0; i < types.length; i++) {
			controller.applyRootWidget(widget("{\"type\":\"screen\",\"id\":\"s\",\"act\":{\"act\":\"" + types[i]
					+ "Action\",\"pars\":{\"actiontype\":\"" + types[i] + "\"}}}"));
		}
		// Key events go to the current displayable, so keys are pressed only after the desktop is
		// shown.
		Phone.waitFor(() -> Display.getDisplay(KuixMIDlet.c()).getCurrent() == KuixMIDlet.c().a());
		// DesktopCanvas turns -6 and -7 into 4 and 8, and a key reported as FIRE into 16; other
		// codes pass unchanged.
		int[] keys = {-6, -7, -5, '2'};
		for (int i = 0; i < keys.length; i++) {
			MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keys[i]);
		}
		for (int i = 0; i < types.length; i++) {
			// Each soft key's action should appear in the log as Action, then its name, then its
			// act JSON.
			final String line = "Action " + types[i] + "Action {\"act\":\"" + types[i] + "Action\",\"pars\":{\"actiontype\":\"" + types[i] + "\"}}";
			Phone.waitFor(() -> Phone.log().contains(line));
		}
	}

	@Test
	public void setWidgetTextChangesTextsOnTheScreenShown() throws Exception
	{
		controller.buildScreen(screen("{\"type\":\"text\",\"id\":\"t\",\"text\":\"old\"},{\"type\":\"button\",\"id\":\"b\",\"text\":\"B\"}"), "{}");
		controller.setWidgetText("t", "new");
		// setWidgetText changes text widgets only, so the button keeps B.
		controller.setWidgetText("b", "ignored");
		controller.refreshWidget("t");
		assertEquals("new", KuixMIDlet.c().a().a().f("t").toString());
		assertEquals("B", KuixMIDlet.c().a().a().f("b").toString());
	}

	@Test
	public void applyWidgetAttrsAndScreenSizeReadTheScreenShown() throws Exception
	{
		controller.buildScreen(screen("{\"type\":\"text\",\"id\":\"name\",\"text\":\"An\",\"attrs\":{\"age\":30}}"), "{}");
		// [#name] becomes the widget's text and [#name.age] its attribute. An unknown id loses
		// only its brackets, leaving #none.y.
		assertEquals("/u?n=An&a=30&x=#none.y", VarResolver.applyWidgetAttrs("/u?n=[#name]&a=[#name.age]&x=[#none.y]"));
		assertEquals("#1 An", VarResolver.applyWidgetAttrs("#1 [#name]"));
		// %%sw and %%sh give the desktop's width and height.
		assertEquals(String.valueOf(KuixMIDlet.c().a().getWidth()), VarResolver.applyVars("%%sw", "{}"));
		assertEquals(String.valueOf(KuixMIDlet.c().a().getHeight()), VarResolver.applyVars("%%sh", "{}"));
	}
}
