/*
 * Acts as a terminal emulator that ties a Telnet connection to a Screen model. Text that arrives
 * through dataReceived is handled one character at a time. Control characters and completed escape
 * sequences are looked up in the CommandSet and run, while other characters are written into the
 * cell under the cursor, encoded by the active character set and given the current attributes. The
 * Telnet callbacks also negotiate options, and answer terminal-type and window-size
 * subnegotiations with this terminal's name and screen size. Each cell write, command dispatch and
 * caught I/O failure is published to observers as a TerminalEvent through Observable.
 */
package com.elrorio.inet.terminal;

import com.elrorio.inet.telnet.DoOptionEvent;
import com.elrorio.inet.telnet.DoSubOptionEvent;
import com.elrorio.inet.telnet.DontOptionEvent;
import com.elrorio.inet.telnet.Telnet;
import com.elrorio.inet.telnet.TelnetConnectedEvent;
import com.elrorio.inet.telnet.TelnetDataReceivedEvent;
import com.elrorio.inet.telnet.TelnetDisconnectedEvent;
import com.elrorio.inet.telnet.TelnetException;
import com.elrorio.inet.telnet.TelnetListener;
import com.elrorio.inet.telnet.TelnetOption;
import com.elrorio.inet.telnet.WillOptionEvent;
import com.elrorio.inet.telnet.WontOptionEvent;
import com.elrorio.inet.terminal.events.CellEvent;
import com.elrorio.inet.terminal.events.CommandEvent;
import com.elrorio.inet.terminal.events.ExceptionEvent;
import com.elrorio.inet.terminal.events.TerminalEvent;

import java.io.IOException;
import java.util.Observable;

public class Terminal extends Observable implements TelnetListener {

    // ------------------------------------------------------------------------
    // Class Fields
    // ------------------------------------------------------------------------

    public static final String DEFAULT_NAME;

    // ------------------------------------------------------------------------
    // Instance Fields
    // ------------------------------------------------------------------------

    private final ControlSequence controlSequence = new ControlSequence();
    /**
     * Sent to the server as the terminal type in sendTerminalType.
     */
    private String                 name;
    private Telnet                 telnet;
    private Screen                 screen;
    /**
     * Decides which characters count as control characters, and maps command strings to the
     * commands executeCommand runs.
     */
    private CommandSet             commandSet      = VT100Set.getInstance();
    private CellAttributes         cellAttributes  = CellAttributes.getInstance();
    private CharacterSet           charSetG0       = USAscii.getInstance();
    private CharacterSet           charSetG1       = SpecialGraphic.getInstance();
    /**
     * printChar encodes through this field alone. setG0 and setG1 replace only their slots, so a
     * new set takes effect only when setCharSet is also called.
     */
    private CharacterSet           charSet         = charSetG0;
    private boolean                autoWrapMode    = false;
    private boolean                lnmMode         = true;
    /**
     * Compared by reference with the cursor's cell. It is reset to null whenever a character is
     * written to any column other than the last.
     */
    private Cell                   wrapCell        = null;  // last column just written: wrap before the next
    /**
     * Holds only the most recent failure from send or a subnegotiation reply; each new failure
     * overwrites it.
     */
    private Exception              exception       = null;

    // ------------------------------------------------------------------------
    // Constructors
    // ------------------------------------------------------------------------

    public Terminal(String name, String host, int port, int rows, int cols, int bufferSize) {
        // The listener is registered before connect can be called, so no Telnet callback is
        // missed. No connection is opened here.
        if (name == null) throw new NullPointerException(messages[2]);
        this.name = name;
        telnet = new Telnet(host, port);
        telnet.addTelnetListener(this);
        screen = new Screen(rows, cols, bufferSize);
    }

    public Terminal(String host, int port, int bufferSize) {
        // Uses a 24 by 80 screen.
        this(DEFAULT_NAME, host, port, 24, 80, bufferSize);
    }

    public Terminal(String host, int port, int rows, int cols) {
        this(DEFAULT_NAME, host, port, rows, cols, 500);
    }

    /**
     * Uses a 24 by 80 screen with a 500-line buffer by going through the three-argument
     * constructor.
     */
    public Terminal(String host, int port) { this(host, port, 500); }

    // ------------------------------------------------------------------------
    // Public Instance Methods
    // ------------------------------------------------------------------------

    public void   connect() throws TelnetException { telnet.connect(); }
    public void   disconnect()                     { telnet.disconnect(); }
    public Screen getScreen()                      { return screen; }

    /**
     * getScreen returns the live Screen, while this returns a new Screen built from it.
     */
    public Screen getScreenCopy() { return new Screen(screen); }

    public Exception getException() { return exception; }

    public CharacterSet getG0() { return charSetG0; }

    public void setG0(CharacterSet charSetG0) {
        if (charSetG0 == null) throw new NullPointerException(messages[8]);
        this.charSetG0 = charSetG0;
    }

    public CharacterSet getG1() { return charSetG1; }

    public void setG1(CharacterSet charSetG1) {
        if (charSetG1 == null) throw new NullPointerException(messages[5]);
        this.charSetG1 = charSetG1;
    }

    public CharacterSet getCharSet() { return charSet; }

    public void setCharSet(CharacterSet charSet) {
        if (charSet == null) throw new NullPointerException(messages[6]);
        this.charSet = charSet;
    }

    public boolean isAutoWrapMode() { return autoWrapMode; }

    public void setAutoWrapMode(boolean autoWrapMode) {
        this.autoWrapMode = autoWrapMode;
    }

    public boolean isLNMMode() { return lnmMode; }

    public void setLNMMode(boolean lnmMode) { this.lnmMode = lnmMode; }

    public CommandSet getCommandSet() { return commandSet; }

    public void setCommandSet(CommandSet commandSet) {
        if (commandSet == null) throw new NullPointerException(messages[4]);
        this.commandSet = commandSet;
    }

    /**
     * Write failures are not thrown to the caller. They are stored in exception and reported
     * through an ExceptionEvent. getBytes uses the platform default charset.
     */
    public void send(String out) {
        if (out == null) throw new NullPointerException(messages[3]);
        try {
            telnet.getOutputStream().write(out.getBytes());
        } catch(Exception e) {
            exception = e;
            fireEvent(new ExceptionEvent(e));
        }
    }

    public void send(char c) {
        try {
            // Per the OutputStream contract, write(int) sends only the low eight bits of c.
            telnet.getOutputStream().write(c);
        } catch(Exception e) {
            exception = e;
            fireEvent(new ExceptionEvent(e));
        }
    }

    /**
     * While a sequence is in progress, processChar feeds non-control characters into it instead of
     * printing them.
     */
    public void newSequence()   { controlSequence.startNew();  }
    public void breakSequence() { controlSequence.reset(); }

    public CellAttributes getCellAttributes() { return cellAttributes; }

    public void setCellAttributes(CellAttributes cellAttributes) {
        if (cellAttributes == null) throw new NullPointerException(messages[7]);
        this.cellAttributes = cellAttributes;
    }

    // TelnetListener implementation

    public void connected(TelnetConnectedEvent event)       {}
    public void disconnected(TelnetDisconnectedEvent event) {}

    /**
     * The server asks this side to enable an option. Echo (1), terminal type (24) and window size
     * (31) are accepted with WILL, and anything else is refused with WONT. For window size the
     * dimensions are sent at once, right after the WILL.
     */
    public void doOption(DoOptionEvent event) {
        TelnetOption option = event.getOption();
        switch (option.getOptionCode()) {
            case 1:  // echo
            case 24: // terminal type
                setLocalOption(option, true);
                break;
            case 31: // window size
                setLocalOption(option, true);
                sendWindowSize();
                break;
            default:
                telnet.sendWontOption(option);
        }
    }

    /**
     * Every DONT gets a WONT in reply. The echo case reaches it through setLocalOption and the
     * other cases directly.
     */
    public void dontOption(DontOptionEvent event) {
        TelnetOption option = event.getOption();
        switch (option.getOptionCode()) {
            case 1: // echo
                setLocalOption(option, false);
                break;
            default:
                telnet.sendWontOption(option);
        }
    }

    /**
     * The server offers to enable an option. Echo and suppress go-ahead are accepted with DO, and
     * anything else is refused with DONT.
     */
    public void willOption(WillOptionEvent event) {
        TelnetOption option = event.getOption();
        switch (option.getOptionCode()) {
            case 1: // echo
            case 3: // suppress go-ahead
                setRemoteOption(option, true);
                break;
            default:
                telnet.sendDontOption(option);
        }
    }

    /**
     * Every WONT gets a DONT in reply, whether through setRemoteOption or directly.
     */
    public void wontOption(WontOptionEvent event) {
        TelnetOption option = event.getOption();
        switch (option.getOptionCode()) {
            case 1: // echo
            case 3: // suppress go-ahead
                setRemoteOption(option, false);
                break;
            default:
                telnet.sendDontOption(option);
        }
    }

    /**
     * Only terminal-type and window-size requests get a reply. Any other option code is ignored
     * without an answer.
     */
    public void doSubOption(DoSubOptionEvent event) {
        TelnetOption option = event.getOption();
        switch (option.getOptionCode()) {
            case 24: // terminal type
                sendTerminalType();
                break;
            case 31: // window size
                sendWindowSize();
                break;
        }
    }

    /**
     * Characters are handled in arrival order on the calling thread, and any observer events fire
     * synchronously inside this loop.
     */
    public void dataReceived(TelnetDataReceivedEvent event) {
        if (event == null) throw new NullPointerException(messages[1]);
        String data = event.getData();
        if (data == null) throw new NullPointerException(messages[0]);
        for(int i=0, len=data.length(); i<len; i++)
            processChar(data.charAt(i));
    }

    // ------------------------------------------------------------------------
    // Instance Private Methods
    // ------------------------------------------------------------------------

    private void processChar(char c) {
        // Control characters are checked first, so they run even in the middle of an escape
        // sequence. They are not appended to that sequence.
        if (commandSet.isControlChar(c))
            dispatchCommand(charToString(c), null);
        else if (controlSequence.inProgress())
            processSequenceChar(c);
        else
            printChar(c);
    }

    /**
     * Characters only accumulate until isComplete reports true. At that point the canonical form
     * and the parsed parameters are dispatched together.
     */
    private void processSequenceChar(char c) {
        controlSequence.append(c);
        if (controlSequence.isComplete())
            dispatchCommand(controlSequence.getCanonicalForm(),
                            controlSequence.getParameters());
    }

    /**
     * The command string serves both as the lookup key and as the name reported in the
     * CommandEvent.
     */
    private void dispatchCommand(String command, int[] params) {
        executeCommand(command, command, params);
    }

    /**
     * Observers get the CommandEvent before the command runs, so it comes ahead of any CellEvents
     * the command causes. The command receives this terminal and acts through its public methods.
     */
    private void executeCommand(String key, String command, int[] params) {
        fireEvent(new CommandEvent(key, command));
        commandSet.getCommand(key).execute(params, this);
    }

    private String charToString(char c) {
        return new StringBuffer().append(c).toString();
    }

    /**
     * With 80 columns, writing at column 79 makes that cell the wrap cell. If autoWrapMode is on
     * and the cursor is still on that cell when the next character comes, the screen scrolls up
     * and the cursor moves home before writing.
     */
    private void printChar(char c) {
        Screen.Cursor cursor = screen.getCursor();
        if ((cursor.getCell() == wrapCell) && autoWrapMode) {
            cursor.scrollUp();
            cursor.moveHome();
        }
        Cell cell = cursor.getCell();
        cell.setValue(charSet.encode(c));
        cell.setAttributes(cellAttributes);

        // The position is read before moveRight, so the CellEvent names the cell just written
        // rather than the next one.
        int row    = cursor.row();
        int column = cursor.column();
        // getMaxCol is a count, so the last column index is one less. For example, 79 on an
        // 80-column screen.
        wrapCell = (column == (screen.getMaxCol() - 1)) ? cell : null;
        cursor.moveRight(1);
        fireEvent(new CellEvent(row, column));
    }

    private void fireEvent(TerminalEvent event) {
        // Observable.notifyObservers does nothing unless the changed flag is set. It clears the
        // flag again after notifying.
        setChanged();
        notifyObservers(event);
    }

    /**
     * Remote options are answered with DO or DONT, and local options below with WILL or WONT.
     */
    private void setRemoteOption(TelnetOption option, boolean set) {
        if (set)
            telnet.sendDoOption(option);
        else
            telnet.sendDontOption(option);
    }

    private void setLocalOption(TelnetOption option, boolean set) {
        if (set)
            telnet.sendWillOption(option);
        else
            telnet.sendWontOption(option);
    }

    private void sendTerminalType() {
        try {
            // SB TERMINAL-TYPE IS <name> SE
            telnet.sendCommand(250, 24);
            // 0 is the IS code that precedes the name in a terminal-type subnegotiation.
            telnet.getOutputStream().write(0);
            // The name is written with the platform default charset.
            telnet.getOutputStream().write(name.getBytes());
            telnet.sendCommand(240);
        } catch(IOException e) {
            exception = e;
            fireEvent(new ExceptionEvent(e));
        }
    }

    private void sendWindowSize() {
        try {
            // SB NAWS <width> <height> SE
            telnet.sendCommand(250, 31);
            // Width is sent before height, each as two bytes. For example, 80 columns are sent as
            // bytes 0x00 and 0x50.
            telnet.getOutputStream().write(encodeShort(screen.getMaxCol()));
            telnet.getOutputStream().write(encodeShort(screen.getMaxRow()));
            telnet.sendCommand(240);
        } catch (IOException e) {
            exception = e;
            fireEvent(new ExceptionEvent(e));
        }
    }

    /**
     * Writes the high byte then the low byte, and bits above 16 are dropped. For example, 300
     * becomes 0x01 and 0x2C.
     */
    private byte[] encodeShort(int val) {
        byte[] bytes = new byte[2];
        bytes[0] = (byte) (val >> 8);
        bytes[1] = (byte) val;
        return bytes;
    }

    /**
     * Indexed 0 to 8 by the null checks and used as their exception messages.
     */
    private static String[] messages;

static {
    // Each block below XORs every character of its source string with a five-character key, picked
    // cyclically by i % 5, and interns the result. This block sets DEFAULT_NAME, which the shorter
    // constructors use.
    String s = "";
    char[] data = s.toCharArray();
    int len = data.length;
    for (int i = 0; i < len; i++) {
        data[i] = (char) (data[i] ^ "\rx\027pW".charAt(i % 5));
    }
    DEFAULT_NAME = new String(data).intern();

    s = "";
    data = s.toCharArray();
    len = data.length;
    for (int i =  0; i < len; i++) {
        data[i] = (char) (data[i] ^ "\rx\027pW".charAt(i % 5));
    }
    // Sized 9 to cover every index the null checks use.
    messages = new String[9];
    messages[0] = new String(data).intern();

    s = "";
    data = s.toCharArray();
    len = data.length;
    for (int i = 0; i < len; i++) {
        data[i] = (char) (data[i] ^ "\rx\027pW".charAt(i % 5));
    }
    messages[1] = new String(data).intern();

    s = "";
    data = s.toCharArray();
    len = data.length;
    for (int i = 0; i < len; i++) {
        data[i] = (char) (data[i] ^ "\rx\027pW".charAt(i % 5));
    }
    messages[2] = new String(data).intern();

    s = "";
    data = s.toCharArray();
    len = data.length;
    for (int i = 0; i < len; i++) {
        data[i] = (char) (data[i] ^ "\rx\027pW".charAt(i % 5));
    }
    messages[3] = new String(data).intern();

    s = "";
    data = s.toCharArray();
    len = data.length;
    for (int i = 0; i < len; i++) {
        data[i] = (char) (data[i] ^ "\rx\027pW".charAt(i % 5));
    }
    messages[4] = new String(data).intern();

    s = "";
    data = s.toCharArray();
    len = data.length;
    for (int i = 0; i < len; i++) {
        data[i] = (char) (data[i] ^ "\rx\027pW".charAt(i % 5));
    }
    messages[5] = new String(data).intern();

    s = "";
    data = s.toCharArray();
    len = data.length;
    for (int i = 0; i < len; i++) {
        data[i] = (char) (data[i] ^ "\rx\027pW".charAt(i % 5));
    }
    messages[6] = new String(data).intern();

    s = "";
    data = s.toCharArray();
    len = data.length;
    for (int i = 0; i < len; i++) {
        data[i] = (char) (data[i] ^ "\rx\027pW".charAt(i % 5));
    }
    messages[7] = new String(data).intern();

    s = "";
    data = s.toCharArray();
    len = data.length;
    for (int i = 0; i < len; i++) {
        data[i] = (char) (data[i] ^ "\rx\027pW".charAt(i % 5));
    }
    messages[8] = new String(data).intern();
}
}
