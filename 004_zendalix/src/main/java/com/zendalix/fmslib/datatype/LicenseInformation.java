/*
 * Carries a server's license state as one StatusType plus expiry days and the name and address of
 * a conflicting party. An instance is built empty, copied from another instance, or filled from a
 * LicenseNoteData received through the IDL layer. The note constructor turns the note's numeric
 * type into a StatusType, decodes the compressed strings through DataConverter and stamps the
 * current time. toString renders one newline-terminated message per status, and each boolean
 * helper tests for a single status.
 */
package com.zendalix.fmslib.datatype;

import com.zendalix.idl.FMSTypes.LicenseNoteData;
import com.zendalix.util.DataConverter;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Class used to convey information about a server's license.
 */
public class LicenseInformation
{
    /**
     * Enum defining all acceptable states returned by licensing.
     */
    public enum StatusType {
        WILL_EXPIRE, 
        HAS_EXPIRED, 
        HAS_CONFLICT,
        IS_INVALID,
        NORMAL,
        KSKILLED,
        KSEXPIRED,
        KSUNKNOWN
    }
    /**
     * Stays null when built from a note whose type code is outside 0 to 7, because that switch has
     * no fallback assignment; every is/has helper then returns false.
     */
    private StatusType status;
    private int daysUntilExpire;
    private String conflictName;
    private String conflictAddress;
    /**
     * Null after the default constructor; the note constructor sets it to the moment of
     * construction.
     */
    private Calendar notifyTime;
    
    public LicenseInformation()
    {
        status = StatusType.IS_INVALID;
        daysUntilExpire = -1;
        conflictName = new String();
        conflictAddress = new String();
        notifyTime = null;
    }

    public LicenseInformation(LicenseInformation that)
    {
        copy(that);
    }
    
    /**
     * Copies field by field with plain assignment, so both instances share the same Calendar
     * object and a change made through one shows in the other.
     */
    public void copy(LicenseInformation info) {
        this.status = info.status; 
        this.daysUntilExpire = info.daysUntilExpire; 
        this.conflictName = info.conflictName; 
        this.conflictAddress = info.conflictAddress; 
        this.notifyTime = info.notifyTime;
    }
    
    public LicenseInformation(LicenseNoteData that)
    {
        // Codes 5 and 6 map to KSEXPIRED and KSKILLED, the reverse of their declaration order in
        // StatusType, so the enum's ordinal cannot stand in for this table.
        switch (that.mType.value())
        {
        case 0: status = StatusType.WILL_EXPIRE; break;
        case 1: status = StatusType.HAS_EXPIRED; break;
        case 2: status = StatusType.HAS_CONFLICT; break;
        case 3: status = StatusType.IS_INVALID; break;
        case 4: status = StatusType.NORMAL; break;
        case 5: status = StatusType.KSEXPIRED; break;
        case 6: status = StatusType.KSKILLED; break;
        case 7: status = StatusType.KSUNKNOWN; break;
        default: break;
        }
        daysUntilExpire = that.mDaysUntilExpire;
        conflictName = DataConverter.fromCompressedString(that.mConflictName);
        conflictAddress = DataConverter.fromCompressedString(that.mConflictAddress);
        // Calendar.getInstance returns the current date and time in the default zone, recording
        // when the note was turned into this object.
        notifyTime = GregorianCalendar.getInstance();
    }
    
    public String toString()
    {
        String result = "";
        switch (status)
        {
        // daysUntilExpire is printed as stored, so a default-built value of -1 would read as
        // "expire in -1 days".
        case WILL_EXPIRE: result = "Trial License will expire in " + daysUntilExpire + " days\n"; break;
        case HAS_EXPIRED: result = "Trial License has EXPIRED!\n"; break;
        case HAS_CONFLICT: result = "License CONFLICT with '" + conflictName + "' at [" + conflictAddress + "]\n"; break;
        case IS_INVALID: result = "License is INVALID!\n"; break;
        case NORMAL: result = "License is normal\n"; break;
        case KSKILLED: result = "License KILLED\n"; break;
        case KSEXPIRED: result = "License EXPIRED " + daysUntilExpire + " days after 1/1/14\n"; break;
        case KSUNKNOWN: result = "License state unknown" + "\n"; break;
        default: result = "License type UNKNOWN! status=" + status + "\n"; break;
        }
        return result;
    }
    
    /**
     * @return Returns the status.
     */
    public StatusType getStatus() {
        return status;
    }

    /**
     * @return Returns the daysUntilExpire.
     */
    public int getDaysUntilExpire() {
        return daysUntilExpire;
    }

    /**
     * @return Returns the conflictName.
     */
    public String getConflictName() {
        return conflictName;
    }
    
    /**
     * @return Returns the conflictAddress.
     */
    public String getConflictAddress() {
        return conflictAddress;
    }
    
    /**
     * @return Returns the notifyTime.
     */
    public Calendar getNotifyTime() {
        return notifyTime;
    }
    
    /**
     * Only five of the eight statuses have a helper; KSKILLED, KSEXPIRED and KSUNKNOWN must be
     * tested through getStatus.
     */
    public boolean isExpiring() {return status == StatusType.WILL_EXPIRE;}
    public boolean hasExpired() {return status == StatusType.HAS_EXPIRED;}
    public boolean hasConflict() {return status == StatusType.HAS_CONFLICT;}
    public boolean isInvalid() {return status == StatusType.IS_INVALID;}
    public boolean isNormal() {return status == StatusType.NORMAL;}
}
