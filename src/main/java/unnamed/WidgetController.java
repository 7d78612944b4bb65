/*
 * Turns Widget descriptions into live widgets under one ScreenContainer and updates them later.
 * buildScreen feeds each body control of a ScreenResponse to createWidget, which reuses a widget
 * found by id or makes one by type, sets its id, controller, source, action, text, style, class
 * and attributes, recurses into children and adds new widgets to their parent. applyWidget only
 * updates widgets that already exist, and for a screen description installs a KeyActionHandler for
 * softkeys. Updater, loader and remote-picture types start worker objects that receive this
 * controller, and the static accessors give them the pending vector, root container and parser.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import org.kalmeo.kuix.core.KuixMIDlet;

import vn.belnevio.core.VarResolver;

public final class WidgetController {

    /**
     * Created once per controller and shared by every buildScreen, createWidget and applyWidget
     * call, so widget ids accumulate across builds.
     */
    private ScreenContainer rootContainer;
	/**
	 * Passed to Downloader.cancel by clear and exposed to workers through getPending.
	 */
	private Vector pending = new Vector();
	private JsonParser jsonParser = new JsonParser();

    /**
     * volatile so a value set through setStopped from another thread is seen by the child loop in
     * applyWidget, which is the only place it is read.
     */
    private volatile boolean stopped = false;
	private static org.kalmeo.kuix.core.f factory = new org.kalmeo.kuix.core.f();

	public WidgetController() {
		this.rootContainer = new ScreenContainer();
	}

	public final void clear() {
		// Cancelling comes before emptying the vector, so every entry still in it is handed to
		// Downloader.cancel first.
		Downloader.cancel(this.pending);
        this.pending.removeAllElements();

	}

	public final void dispose() {
        try {
            // An exception from clear is printed and swallowed so that the Downloader-wide cancel
            // flag below is still set.
            clear();
        }
        catch (Exception e){
            e.printStackTrace();
        }
		Downloader.setCancelled(true);
	}

	public final void setWidgetText(String wID, String wText) {
		// An unknown id, or a widget that is not a TextHolder, is ignored without any error.
		ImageTarget t = this.rootContainer.findById(wID);
		if (t != null) {
			if (t instanceof TextHolder){
				((TextHolder) t).setText(wText);
			}
		}
	}

	public final void refreshWidget(String wID) {
		// An unknown id is ignored.
		ImageTarget t = this.rootContainer.findById(wID);
		if(t != null) {
			t.refresh();
		}
	}

	/**
	 * Iterates up to getIndex, not the vector size, and skips null entries. Widgets go into the
	 * same root container on every call, so a second build reuses the existing widgets with the
	 * same ids.
	 */
	public final ScreenContainer buildScreen(ScreenResponse scr, String params) {
		Widget w = null;
		for (int i = 0; i < scr.getBody().getIndex(); i++) {
			w = (Widget) scr.getBody().getControls().elementAt(i);
			if (w != null) {
				this.createWidget(w, this.rootContainer, params);
			}
		}
		return this.rootContainer;
	}

	/**
	 * An existing widget is matched by the description's id, anywhere under the parent. If found,
	 * it is configured again but not added again. An unknown type returns null and changes nothing.
	 */
	public final ImageTarget createWidget(final Widget w, ImageTarget parent, String params) {
		boolean isExist = true;
		ImageTarget widget = parent.findById(w.getId());
		if (widget == null) {
			isExist = false;
			// tao widget moi theo type
			String type = w.getType();
			// Types are matched exactly and case-sensitively; updater, loader, break and container
			// become plain ImageTarget objects given the type name, and hyperlink is a
			// ButtonWidget built with that name.
			if ("playergauge".equals(type)) {
				widget = new PlayerGaugeWidget();
			} else if ("updater".equals(type)) {
				widget = new ImageTarget("updater");
			} else if ("loader".equals(type)) {
				widget = new ImageTarget("loader");
			} else if ("text".equals(type)) {
				widget = new TextWidget();
			} else if ("textfield".equals(type)) {
				widget = new TextFieldWidget();
			} else if ("textarea".equals(type)) {
				widget = new TextAreaWidget();
			} else if ("break".equals(type)) {
				widget = new ImageTarget("break");
			} else if ("container".equals(type)) {
				widget = new ImageTarget("container");
			} else if ("scrollpane".equals(type)) {
				widget = new ScrollPaneWidget();
			} else if ("dndcontainer".equals(type)) {
				widget = new DragAndDropContainer();
			} else if ("picture".equals(type)) {
				widget = new ImageComponent();
			} else if ("button".equals(type)) {
				widget = new ButtonWidget();
			} else if ("hyperlink".equals(type)) {
				widget = new ButtonWidget("hyperlink");
			} else if ("checkbox".equals(type)) {
				widget = new CheckBoxWidget();
			} else if ("radiobutton".equals(type)) {
				widget = new RadioButtonWidget();
			} else if ("radiogroup".equals(type)) {
				widget = new RadioGroupWidget();
			} else if ("gauge".equals(type)) {
				widget = new GaugeWidget();
			} else if ("list".equals(type)) {
				widget = new ListWidget();
			} else if ("listitem".equals(type)) {
				widget = new ListItemWidget();
			} else if ("tabfolder".equals(type)) {
				widget = new TabFolderWidget();
			} else if ("tabitem".equals(type)) {
				widget = new TabItemWidget();
			} else if ("menu".equals(type)) {
				widget = new MenuWidget();
			} else if ("menuitem".equals(type)) {
				widget = new MenuItemWidget();
			} else if ("scrollbar".equals(type)) {
				widget = new ScrollBarWidget();
			} else if ("choice".equals(type)) {
				widget = new ChoiceWidget();
			} else {
				widget = null;
			}
		}

		if (widget != null) {
			// A reused widget goes through all the steps below again, so its id, controller and
			// src are reset from the description.
			widget.setId(w.getId());
			widget.setController(this);
			if (w.getSrc() != null){
				widget.setAttribute("src", w.getSrc());
			}

			// Each call with an updater or loader description starts a new worker, also when the
			// widget was reused, so building the same screen twice starts two workers.
			if (w.getType().equals("updater")) {
				new DataUpdater(this, w, params).start();
			} else if (w.getType().equals("loader")) {
				new DataLoader(this, w, params, parent).start();
			} else if (w.getType().equals("picture") && w.getSrc() != null && !"".equals(w.getSrc())) {
                final String img_src = VarResolver.applyGlobalVars
						(VarResolver.applyRmsVars
								(VarResolver.applyWidgetAttrs
										(VarResolver.applyVars(w.getSrc(), params))));
                if (img_src.indexOf("http://") >= 0) {
                    new RetryImageLoader(this, img_src, widget).start();
                }
                else {
                    // The direct source is set only on an ImageComponent; a reused widget found by
                    // id may be of another class, and then nothing is set.
                    if (widget instanceof ImageComponent) {
						((ImageComponent) widget).setSource(img_src);
                    }
                }
			}

			// The whole action JSON, with pars and callbacks, becomes the single argument; an
			// Action whose act is null also passes this empty-string test.
			if (widget instanceof ActionWidget && w.getAct() != null && !"".equals(w.getAct().getAct())) {
				ActionCall action = new ActionCall(w.getAct().getAct());
				action.setArguments(new Object[]{w.getAct().toJson().toString()});
				((ActionWidget) widget).setAction(action);
            }
            // A radio group gets its action only when pars has actiontype onchange, and then with
            // a second argument selecting -1.
            if (widget instanceof RadioGroupWidget && w.getAct() != null && !"".equals(w.getAct().getAct())) {
                KuixMIDlet.a((Object) new StringBuffer().append("org.kalmeo.kuix.widget.RadioGroup ==> ").append(w.getAct().toJson().toString()).toString());
                ActionCall action = new ActionCall(w.getAct().getAct());
                if (!w.getAct().getPars().isNull("actiontype") && w.getAct().getPars().getString("actiontype").equals("onchange")) {
                    action.setArguments(new Object[]{w.getAct().toJson().toString(), "{\"selected\" : \"-1\"}"});
                    ((RadioGroupWidget) widget).setAction(action);
                }
            }

			// Text is resolved with params variables and widget attributes only, not the RMS and
			// global passes used for picture sources.
			if (w.getText() != null && !"".equals(w.getText())) {
				String wText = VarResolver.applyWidgetAttrs(VarResolver.applyVars(w.getText(), params));
				if(widget instanceof TextHolder) {
					((TextHolder) widget).setText(wText);
				}
				else {
					KuixMIDlet.a((Object) new StringBuffer().append("create text for widget =  ").append(w.getText()).toString());
					// Widgets that cannot hold text themselves get one TextWidget child, reused on
					// later calls.
					getOrAddTextChild(widget).setText(wText);
                }
			}
			// Style and class are applied only when non-empty, so an empty value never clears one
			// set earlier.
			if (w.getStyle() != null && !"".equals(w.getStyle())){
				widget.setStyle(w.getStyle());
			}
			if (w.getCssClass() != null && !"".equals(w.getCssClass())) {
				org.kalmeo.kuix.core.a.a(widget, true);
				widget.setStyleClass(w.getCssClass());
			}

			if (w.getAttrs() != null && w.getAttrs().size() > 0) {
				String key = null;
				String value = null;
				// Every attribute value is converted with toString before setAttribute; the
				// boolean result is used only in the string passed to KuixMIDlet.a.
				for (Enumeration e = w.getAttrs().keys(); e.hasMoreElements(); ) {
					key = e.nextElement().toString();
					value = w.getAttrs().get(key).toString();
					boolean set = widget.setAttribute(key, value);
					KuixMIDlet.a((Object) new StringBuffer().append("Set attr for ").append(w.getId()).append(" --> ").append(key).append(":").append(value).append(" --> ").append(set).toString());
				}
			}
            if (w.getControls() != null && w.getControls().size() > 0) {
                Widget child_w = null;
                // Children are created with this widget as their parent, so their id lookups stay
                // inside it, and a new subtree is fully built before the widget itself is added to
                // its parent.
                for (Enumeration e = w.getControls().keys(); e.hasMoreElements();) {
                    child_w =  (Widget)w.getControls().get(e.nextElement());
                    this.createWidget(child_w, widget, params);
                }
            }
            KuixMIDlet.a((Object) new StringBuffer().append("Create control ").append(widget.getId()).append(" & add to parent ").append(parent.getId()).toString());
			// Only newly created widgets are added. A widget found by id is already attached.
			if (widget != null && parent != null && !isExist) {
				parent.add(widget);
			}
			// invalidate runs for new and reused widgets alike.
			widget.invalidate();
		}

		// null here means the type was unknown and no widget was found or created.
		return widget;
	}

	public final void applyRootWidget(final Widget w) {
		// params is null here, and that null is what variable substitution receives.
		this.applyWidget(w, this.rootContainer, null);
	}

	public final void applyWidget(final Widget w, ImageTarget parentWidget, String params) {
		KuixMIDlet.a((Object) new StringBuffer().append("Apply Widget: ").append(w.getId()).append("-->").append(w.getType()).append(" --> ").append(w.toJson().toString()).toString());
		// A description with a null or empty id is skipped entirely, children included.
		if (w.getId() != null && !"".equals(w.getId())) {
            // screen: chi bind su kien softkey vao keyHandler cua root container
            if (w.getType().equals("screen")) {
                if (w.getText() != null && !"".equals(w.getText())) {
                    this.rootContainer.setTitle(w.getText());
                }
                // lact, ract and fireact are all compared against the same actiontype string, so
                // at most one of the three actions is set per call.
                if (w.getAct() != null && w.getAct().getPars() != null && !w.getAct().getPars().isNull("actiontype")) {
                    Action leftAction = null;
                    Action rightAction = null;
                    Action fireAction = null;
                    try {
                        if (w.getAct().getPars().getString("actiontype").equals("lact")) {
                            leftAction = w.getAct();
                        } else if (w.getAct().getPars().getString("actiontype").equals("ract")) {
                            rightAction = w.getAct();
                        }

                        if (w.getAct().getPars().getString("actiontype").equals("fireact")) {
                            fireAction = w.getAct();
                        }
                    } catch (Exception e) {
                        KuixMIDlet.a((Object) e.getMessage());
                    }

                    boolean addLeft = false;
                    boolean addRight = false;
                    boolean addFire = false;

                    if (leftAction != null) {
                        addLeft = true;
                    }
                    if (rightAction != null) {
                        addRight = true;
                    }
                    if (fireAction != null)
                        addFire = true;

                    // The new handler receives the previous one, so applying several screen
                    // descriptions stacks handlers: e.g. one with lact then one with ract leaves
                    // two layers.
                    if (addLeft || addRight || addFire) {
                        KeyHandler preHandler = this.rootContainer.getKeyHandler();
                        KeyActionHandler keyHandler = new KeyActionHandler(this, addLeft, leftAction, addRight, rightAction, addFire, fireAction, preHandler);
                        this.rootContainer.setKeyHandler(keyHandler);
                    }
                }
            }

            // The screen description itself is then also looked up by id and updated if found.
            ImageTarget widget = parentWidget.findById(w.getId());
            if (widget != null) {
                // Unlike createWidget, an existing controller is kept; it is set only when
                // missing.
                if (widget.getController() == null) {
                    widget.setController(this);
                }
                if (w.getType().equals("updater")) {
                    // Updaters are started here as RetryDataUpdater, while createWidget starts
                    // DataUpdater.
                    new RetryDataUpdater(this, w, params).start();
                }
                else if (w.getType().equals("loader")) {
                    // createWidget also runs its own configuration, child recursion and
                    // invalidate, and the steps below then repeat action, text, style, class,
                    // attributes and children on the same widget.
                    KuixMIDlet.a((Object) "create loader");
                    // createWidget matches by id under parentWidget, so this loader is reused.
                    this.createWidget(w, parentWidget, params);
                } else if (w.getType().equals("picture") && w.getSrc() != null && !"".equals(w.getSrc()) && widget instanceof ImageComponent) {
                    final String img_src = VarResolver.applyGlobalVars
                            (VarResolver.applyRmsVars
                                    (VarResolver.applyWidgetAttrs
                                            (VarResolver.applyVars(w.getSrc(), params))));
                    // Unlike createWidget, a remote source here goes to ImageLoader rather than
                    // RetryImageLoader.
                    if (img_src.indexOf("http://") >= 0) {
                        // The loader receives a description holding the resolved img_src.
                        Widget request = new Widget();
                        request.setSrc(img_src);
                        new ImageLoader(this, request, widget).start();
                    }
                    else {
                        //Neu la local ==> load vao widget luon
                        ((ImageComponent) widget).setSource(img_src);
                    }
                }

                if (widget instanceof ActionWidget && w.getAct() != null && !"".equals(w.getAct().getAct())) {
                    ActionCall action = new ActionCall(w.getAct().getAct());
                    action.setArguments(new Object[]{w.getAct().toJson().toString()});
                    ((ActionWidget) widget).setAction(action);
                }
                if (widget instanceof RadioGroupWidget && w.getAct() != null && !"".equals(w.getAct().getAct())) {
                    ActionCall action = new ActionCall(w.getAct().getAct());
                    // Here the onchange action gets one argument only, without the selection
                    // argument createWidget adds.
                    if (!w.getAct().getPars().isNull("actiontype") && "onchange".equals(w.getAct().getPars().getString("actiontype"))) {
                        action.setArguments(new Object[]{w.getAct().toJson().toString()});
                        ((RadioGroupWidget) widget).setAction(action);
                    }
                }

                if (w.getText() != null && !"".equals(w.getText())) {
                    String wText = VarResolver.applyWidgetAttrs(VarResolver.applyVars(w.getText(), params));
                    if (widget instanceof TextHolder) {
                        ((TextHolder) widget).setText(wText);
                    } else {
                        KuixMIDlet.a((Object) new StringBuffer().append("create text for widget =  ").append(w.getText()).toString());
                        getOrAddTextChild(widget).setText(wText);
                    }
                }
                if (w.getStyle() != null && !"".equals(w.getStyle())) {
                    widget.setStyle(w.getStyle());
                }
                if (w.getCssClass() != null && !"".equals(w.getCssClass())) {
                    org.kalmeo.kuix.core.a.a(widget, true);
                    widget.setStyleClass(w.getCssClass());
                }

                // Values are converted with toString, as in createWidget.
                if (w.getAttrs() != null && w.getAttrs().size() > 0) {
                    Enumeration e = w.getAttrs().keys();
                    while (e.hasMoreElements()) {
                        String key = e.nextElement().toString();
                        boolean set = widget.setAttribute(key, w.getAttrs().get(key).toString());
                        KuixMIDlet.a((Object) new StringBuffer().append("Set attr for ").append(w.getId()).append(" -->").append(set).toString());
                    }
                }
                if (w.getControls() != null && w.getControls().size() > 0) {
                    Widget wi = null;
                    for (Enumeration e = w.getControls().keys(); e.hasMoreElements(); ) {
                        // stopped is checked before each child; once true, the remaining children
                        // are skipped, and nested calls skip theirs too, so the whole walk
                        // unwinds.
                        if(this.stopped) {
                            KuixMIDlet.a((Object) "WidgetController > ApplyWidget > Stop Process");
                            break;
                        } else {
                            wi = (Widget) w.getControls().get(e.nextElement());
                            // Each child is looked up under this widget, not under the root.
                            this.applyWidget(wi, widget, params);
                        }
                    }
                }
                widget.invalidate();
            } else {
                // A missing widget only produces a message; its children are not visited.
                KuixMIDlet.a((Object) new StringBuffer().append(w.getId()).append(" not found").toString());
            }
        }
	}

	/**
	 * @return the TextWidget, made with no id, that shows the text of a widget that cannot hold
	 *         text; added to the widget when there is none yet
	 */
	private static TextWidget getOrAddTextChild(ImageTarget widget) {
		// The first TextWidget child without an id is reused, so setting text twice on a container
		// updates one child instead of adding a second.
		for (Enumeration e = widget.getChildren(); e.hasMoreElements(); ) {
			Object child = e.nextElement();
			if (child instanceof TextWidget && ((TextWidget) child).getId() == null) {
				return (TextWidget) child;
			}
		}
		TextWidget text = new TextWidget();
		widget.add(text);
		return text;
	}

	public final void setStopped(boolean stopped) {
		this.stopped = stopped;
	}

    /**
     * These package-level static accessors let the workers in this package reach the controller's
     * pending vector, root container and parser.
     */
    static Vector getPending(WidgetController manager) {
        return manager.pending;
    }

    static ScreenContainer getRootContainer(WidgetController manager) {
        return manager.rootContainer;
    }

    static JsonParser getJsonParser(WidgetController manager) {
        return manager.jsonParser;
    }
}
