package com.zendalix.admin.ui;

import com.vaadin.shared.ui.label.ContentMode;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.VerticalLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The ConfirmationDialog is a type of UACWindow specifically used
 * for prompting the user to perform some action. It always has a title,
 * an instructional note, an 'OK' button and a 'Cancel' button, both of
 * which close the dialog.
 */
public class ConfirmationDialog extends UACWindow {
	
	private Label instruction;
	private Button cancel;
	private Button ok;
	
	/**
	 * Creates a dialog without an additional 'OK' button listener.
	 */
	public ConfirmationDialog(String title, String instructions) {
		this(title, instructions, null);
	}
	
	public ConfirmationDialog(String title, String instructions, Button.ClickListener listener) {
		super(title);
		// The window has neither a close button nor a close shortcut, so only OK or Cancel can end
		// the dialog.
		setClosable(false);
		setResizable(false);
		removeCloseShortcut();
		
		VerticalLayout l = (VerticalLayout) this.getContent();
		l.setMargin(true);
		l.setSpacing(true);
		l.setSizeUndefined();
		
		instruction = new Label(instructions);
		// The instructions are rendered as HTML, so any markup in the text is interpreted rather
		// than shown literally.
		instruction.setContentMode(ContentMode.HTML);
		l.addComponent(instruction);
		// getAdditionalUI and prependButtons are overridable and are called from this constructor,
		// before subclass fields are initialized.
		Component additionalUI = getAdditionalUI();
		if (additionalUI != null) {
			l.addComponent(additionalUI);
		}
		
		Component buttonPanel = getButtonPanel();
		if (buttonPanel != null) {
			l.addComponent(buttonPanel);
			l.setComponentAlignment(buttonPanel, Alignment.MIDDLE_RIGHT);
		}
		
		// getButtonPanel always sets ok, so a given listener is always attached, in addition to
		// the listener that closes the dialog.
		if (listener != null && this.ok != null) {
			addOkButtonListener(listener);
		}
	}
	
	private Component getButtonPanel() {
		this.ok = new Button(string("Common_Ok"));
		this.ok.addStyleName("blue-btn");
		// listener is a field initializer, which runs after super() returns and before this
		// constructor body, so it is already set here.
		this.ok.addClickListener(listener);
		
		this.cancel = new Button(string("Common_Cancel"));
		this.cancel.addClickListener(listener);
		
		HorizontalLayout hl = new HorizontalLayout();
		hl.setWidth("100%");
		hl.setMargin(true);
		hl.setSpacing(true);
		
		for (Button b : prependButtons()) {
			hl.addComponent(b);
			hl.setComponentAlignment(b, Alignment.BOTTOM_LEFT);
		}
		// The expanding gap keeps prepended buttons on the left and pushes Cancel and OK to the
		// right edge.
		Label gap = new Label(" ");
		hl.addComponent(gap);
		hl.setExpandRatio(gap, 1f);
		hl.addComponent(this.cancel);
		hl.setComponentAlignment(this.cancel, Alignment.BOTTOM_RIGHT);
		hl.addComponent(this.ok);
		hl.setComponentAlignment(this.ok, Alignment.BOTTOM_RIGHT);
		
		return hl;
	}
	
	/**
	 * Buttons shown at the left of the button panel; none by default.
	 *
	 * @return additional buttons to display
	 */
	protected List<Button> prependButtons() {
		return new ArrayList<Button>();
	}
	
	/**
	 * By default, nothing (null) is shown.  Use this method to display
	 * additional user interface elements in the confirmation dialog.
	 */
	protected Component getAdditionalUI() {
		return null;
	}
	
	public void addOkButtonListener(Button.ClickListener l) {
		if (this.ok != null) {
			this.ok.addClickListener(l);
		}
	}
	
	public void addCancelButtonListener(Button.ClickListener l) {
		if (this.cancel != null) {
			this.cancel.addClickListener(l);
		}
	}
	
	public void setOkButtonCaption(String caption) {
		if (this.ok != null) {
			this.ok.setCaption(caption);
		}
	}
	
	public String getOkButtonCaption() {
		String caption = null;
		if (this.ok != null) {
			caption = this.ok.getCaption();
		}
		return caption;
	}
	
	public void setCancelButtonCaption(String caption) {
		if (this.cancel != null) {
			this.cancel.setCaption(caption);
		}
	}
	
	public String getCancelButtonCaption() {
		String caption = null;
		if (this.cancel != null) {
			caption = this.cancel.getCaption();
		}
		return caption;
	}
	
	Button.ClickListener listener = new Button.ClickListener() {
		@Override
		public void buttonClick(Button.ClickEvent event) {
			close();
		}
	};
	
	public void setCancelButtonVisible(boolean isVisible) {
		// The buttons are created in the constructor, so these setters need no null check.
		this.cancel.setVisible(isVisible);
	}
	
	public void setOkButtonVisible(boolean isVisible) {
		this.ok.setVisible(isVisible);
	}
	
	protected void setOkButtonEnabled(boolean enabled) {
		this.ok.setEnabled(enabled);
	}
	
	public void setInstructionWidth(Integer pixels) {
		// A null width throws NullPointerException.
		this.instruction.setWidth(pixels.toString() + "px");
	}
	
}
