package com.zendalix.admin.ui;

import com.zendalix.util.StringUtils;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.VerticalLayout;

import org.vaadin.risto.stepper.IntStepper;

/**
 * MessageDialog is a simple dialog with a message that must be sent to users before stopping
 * FileMaker Server.
 */
public class MessageDialog extends UACWindow {

    /**
     * Shown above the message area; the two shortest constructors pass an empty string.
     */
    private String instructionText;

    private String defaultText;

    private boolean allowDelay;

    private int maxChars;

    /**
     * Both are created in initUI(), so the add*ButtonListener methods only work once the
     * constructor has finished.
     */
    private Button cancel, ok;

    private TextArea messagePane;

    private IntStepper delay;

    /**
     * MessageDialog constructor with options
     *
     * @param title the title for the message dialog
     */
    public MessageDialog(String title) {
        // Delegates with empty instruction text, no default message, 200 and no delay control.
        this(title, "");
    }

    /**
     * MessageDialog constructor with options
     *
     * @param title           the title for the message dialog
     * @param instructionText the instruction text
     */
    public MessageDialog(String title, String instructionText) {
        this(title, instructionText, "", 200, false);
    }

    /**
     * MessageDialog constructor with options
     *
     * @param title           the title for the message dialog
     * @param instructionText the instruction text
     * @param allowDelay      Allow setting a delay duration.
     */
    public MessageDialog(String title, String instructionText, boolean allowDelay) {
        this(title, instructionText, 200, allowDelay);
    }

    /**
     * MessageDialog constructor with options
     *
     * @param title           the title for the message dialog
     * @param instructionText the instruction text
     * @param maxChars        the max characters
     * @param allowDelay      Allow setting a delay duration.
     */
    public MessageDialog(String title, String instructionText, int maxChars, boolean allowDelay) {
        this(title, instructionText, "", maxChars, allowDelay);
    }

    /**
     * MessageDialog constructor with options
     *
     * @param title           the title for the message dialog
     * @param instructionText the instruction text
     * @param defaultText     the default text
     * @param maxChars        the max characters
     * @param allowDelay      Allow setting a delay duration.
     */
    public MessageDialog(String title, String instructionText, String defaultText, int maxChars,
            boolean allowDelay) {
        super(title);
        this.instructionText = instructionText;
        this.defaultText = defaultText;
        this.allowDelay = allowDelay;
        this.maxChars = maxChars;
        // Must run after the fields are set, because initUI() reads instructionText, defaultText
        // and allowDelay.
        initUI();
    }

    /**
     * Initialize the controls for the UI
     */
    private void initUI() {

        // With the close button and the close shortcut removed, the dialog can only be left
        // through Cancel or OK.
        setClosable(false);
        removeCloseShortcut();

        Label label = new Label(instructionText);

        VerticalLayout content = new VerticalLayout();
        content.setSizeFull();
        setContent(content);

        // When allowDelay is false, delay stays null, and getDelayInMinutes() then reports 0.
        if (allowDelay) {
            // range 0-60 minutes
            delay = UIFactory.createIntStepper(
                    string("DB_Server_Shutdown_Grace_Period"), 0, 60, 1, 2, null);
        }

        messagePane = new TextArea();
        messagePane.setImmediate(true);
        messagePane.setSizeFull();
        // A fixed width set after setSizeFull() replaces the full width, while the height stays
        // full.
        messagePane.setWidth("412px");
        messagePane.setMaxLength(maxChars);
        // The default text is only applied when StringUtils accepts it; otherwise the pane starts
        // empty.
        if (StringUtils.isValidText(defaultText)) {
            messagePane.setValue(defaultText);
        }
                
        ok = new Button(string("Common_Ok"));
        ok.addStyleName("blue-btn");
        ok.setWidth("60px");

        cancel = new Button(string("Common_Cancel"));

        // One listener closes the window for both buttons; callers add their own OK or Cancel
        // handling next to it.
        Button.ClickListener listener = new Button.ClickListener() {
            @Override
            public void buttonClick(Button.ClickEvent event) {
                close();
            }
        };

        cancel.addClickListener(listener);
        // Called only after ok has been created a few lines above, or it would throw a
        // NullPointerException.
        addOkButtonListener(listener);

        // Vertical Layout that is the content of the window.
        VerticalLayout l = (VerticalLayout) getContent();

        l.setMargin(true);
        l.setSpacing(true);
        // An undefined size lets the window shrink to fit its content, which replaces the earlier
        // setSizeFull().
        l.setSizeUndefined();

        l.addComponent(label);
        l.addComponent(messagePane);
        if (delay != null)
            l.addComponent(delay);

        // button layout
        HorizontalLayout hl = new HorizontalLayout();
        hl.setSpacing(true);
        hl.addComponent(cancel);
        hl.addComponent(ok);
        l.addComponent(hl);
        l.setComponentAlignment(hl, Alignment.MIDDLE_RIGHT);
    }

    /**
     * Displays the message dialog window.
     */
    @Override
    public void show() {
        super.show();
        // Focus is set after super.show() so that it goes to the pane of a window that is already
        // open.
        messagePane.focus();
    }

    /**
     * @return the message from the message pane
     */
    public String getMessage() {
        return messagePane.getValue();
    }

    /**
     * Returns the message dialog's shutdown delay in minutes, if any
     *
     * @return the message dialog's shutdown delay in minutes
     */
    private int getDelayInMinutes() {
        // The stepper's value is unboxed from Integer, so a null value would throw here.
        return delay != null ? delay.getValue() : 0;
    }

    /**
     * @return the message dialog's shutdown delay (in seconds)
     */
    public int getDelaySeconds() {
        // Minutes are converted to seconds, for example 5 minutes gives 300 seconds and the
        // 60-minute maximum gives 3600.
        return getDelayInMinutes() * 60;
    }

    /**
     * Adds a listener for the OK/Done button. Note this requires an OK button, so subclasses should
     * not call this method unless that button was created in initUI().
     *
     * @param l the button listener
     */
    public void addOkButtonListener(Button.ClickListener l) {
        ok.addClickListener(l);
    }

    /**
     * Adds a listener for the cancel button. Note this requires a cancel button, so subclasses
     * should not call this method unless that button was created in initUI().
     *
     * @param l the button listener
     */
    public void addCancelButtonListener(Button.ClickListener l) {
        cancel.addClickListener(l);
    }

}
