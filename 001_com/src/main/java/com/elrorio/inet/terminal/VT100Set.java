/*
 * Builds the one VT100 command set, mapping each canonical sequence form to its command's shared
 * instance. The table is filled once when the class loads and only read afterwards through
 * getCommand, which falls back to the inherited handling of ESC, CR, LF, CAN and SUB, or to doing
 * nothing, for any form not registered here.
 */
package com.elrorio.inet.terminal;

import com.elrorio.inet.terminal.commands.EDCommand;
import com.elrorio.inet.terminal.commands.EELCommand;
import com.elrorio.inet.terminal.commands.EESCommand;
import com.elrorio.inet.terminal.commands.ELCommand;
import com.elrorio.inet.terminal.commands.GMCommand;
import com.elrorio.inet.terminal.commands.HTCommand;
import com.elrorio.inet.terminal.commands.HTSCommand;
import com.elrorio.inet.terminal.commands.INDCommand;
import com.elrorio.inet.terminal.commands.NELCommand;
import com.elrorio.inet.terminal.commands.RICommand;
import com.elrorio.inet.terminal.commands.RMCommand;
import com.elrorio.inet.terminal.commands.SCSG00Command;
import com.elrorio.inet.terminal.commands.SCSG0BCommand;
import com.elrorio.inet.terminal.commands.SCSG10Command;
import com.elrorio.inet.terminal.commands.SCSG1BCommand;
import com.elrorio.inet.terminal.commands.SMCommand;
import com.elrorio.inet.terminal.commands.TBCCommand;

/**
 * The VT100 command set: each command under its canonical form.
 */
public class VT100Set extends AbstractCommandSet {
    /**
     * Created eagerly at class load, so getInstance needs no locking.
     */
    private static final VT100Set INSTANCE = new VT100Set();

    public static VT100Set getInstance() {
        return INSTANCE;
    }

    /**
     * Private so the set exists once; each register call puts into a HashMap, so if two commands
     * shared a canonical form the later registration would replace the earlier.
     */
    private VT100Set() {
        register(EDCommand.CANONICAL_FORM, EDCommand.getInstance());
        register(EELCommand.CANONICAL_FORM, EELCommand.getInstance());
        register(EESCommand.CANONICAL_FORM, EESCommand.getInstance());
        register(ELCommand.CANONICAL_FORM, ELCommand.getInstance());
        register(GMCommand.CANONICAL_FORM, GMCommand.getInstance());
        register(HTSCommand.CANONICAL_FORM, HTSCommand.getInstance());
        register(INDCommand.CANONICAL_FORM, INDCommand.getInstance());
        register(NELCommand.CANONICAL_FORM, NELCommand.getInstance());
        register(RICommand.CANONICAL_FORM, RICommand.getInstance());
        register(RMCommand.CANONICAL_FORM, RMCommand.getInstance());
        register(SCSG00Command.CANONICAL_FORM, SCSG00Command.getInstance());
        register(SCSG0BCommand.CANONICAL_FORM, SCSG0BCommand.getInstance());
        register(SCSG10Command.CANONICAL_FORM, SCSG10Command.getInstance());
        register(SCSG1BCommand.CANONICAL_FORM, SCSG1BCommand.getInstance());
        register(SMCommand.CANONICAL_FORM, SMCommand.getInstance());
        register(TBCCommand.CANONICAL_FORM, TBCCommand.getInstance());
        // Registered last, so its form would win over any equal form registered above.
        register(HTCommand.CANONICAL_FORM, HTCommand.getInstance());
    }
}
