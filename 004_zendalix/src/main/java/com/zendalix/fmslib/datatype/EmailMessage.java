/*
 * Wraps an email notification that arrives in a CORBA Any. The static helpers first check that the
 * Any really holds EmailData and only then extract it, and the constructor turns each encoded
 * string field into a Java String. Callers normally go through getEmailMessage, which returns null
 * instead of throwing when the Any holds anything else; the setters then allow the local copy to
 * be edited.
 */
package com.zendalix.fmslib.datatype;

import com.zendalix.idl.FMSTypes.EmailData;
import com.zendalix.idl.FMSTypes.EmailDataHelper;
import com.zendalix.util.DataConverter;

import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;

//
// Class to hold data that represents an email message.
//

public class EmailMessage {
    private int    messageID;
    private String timeStamp;
    private String severity;
    private String emailAddresses;
    private String fullText;

    /**
     * Each string field arrives in the form read by DataConverter.fromCompressedString and is
     * converted once here; the message ID is copied directly.
     */
    public EmailMessage(EmailData ed) {
        this.messageID      = ed.mMessageID;
        this.timeStamp      = DataConverter.fromCompressedString(ed.mTimeStamp);
        this.severity       = DataConverter.fromCompressedString(ed.mSeverity);
        this.emailAddresses = DataConverter.fromCompressedString(ed.mEmailAddresses);
        this.fullText       = DataConverter.fromCompressedString(ed.mFullText);
    }
    
    public String getTimeStamp() {
        return this.timeStamp;
    }
    
    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
    
    public String getSeverity() {
        return this.severity;
    }
    
    public void setSeverity(String severity) {
        this.severity = severity;
    }
    
    public String getFullText() {
        return this.fullText;
    }
    
    public void setFullText(String fullText) {
        this.fullText = fullText;
    }
    
    public int getMessageID() {
        return messageID;
    }

    public void setMessageID(int messageID) {
        this.messageID = messageID;
    }

    public String getEmailAddresses() {
        return emailAddresses;
    }

    public void setEmailAddresses(String emailAddresses) {
        this.emailAddresses = emailAddresses;
    }

    /**
     * Returns null for a null Any or for one holding another type, so callers must check the
     * result before using it.
     */
    public static EmailMessage getEmailMessage(Any param) {
        EmailData ed = getEmailData(param);
        if (ed != null) {
            return new EmailMessage(ed);
        }
        return null;
    }
    
    public static EmailData getEmailData(Any param) {
        EmailData emailData = null;
        if (param != null) {
            TypeCode paramType = param.type();
            // Comparing TypeCodes first means extract runs only on an Any that holds EmailData;
            // any other type leaves the result null.
            if (paramType.equal(EmailDataHelper.type())) {
                emailData = EmailDataHelper.extract(param);
            }
        }
        return emailData;
    }
    
    @Override
    public String toString() {
        return String.format("[messageId=%s, time=%s, serverity=%s, address=%s, text=%s]", getMessageID(), getTimeStamp(), getSeverity(), getEmailAddresses(), getFullText());
    }
}
