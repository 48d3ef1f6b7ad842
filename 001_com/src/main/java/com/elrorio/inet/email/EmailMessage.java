package com.elrorio.inet.email;

import com.elrorio.inet.mime.Attachment;
import com.elrorio.inet.mime.MimeException;
import com.elrorio.inet.mime.MimeMessage;

/**
 * A mail message: a MIME message with attachments.
 */
public class EmailMessage extends MimeMessage {

    public EmailMessage() {
        super();
    }

    /** Adds the attachment as a base64 part, shown inline or as an attachment. */
    public void addAttachment(Attachment attachment, boolean inline) throws MimeException {
        MimeMessage part = new MimeMessage();
        part.setContentType(attachment.getContentType() == null ? "application/octet-stream" : attachment.getContentType());
        part.addHeader("Content-Disposition", (inline ? "inline" : "attachment")
                + "; filename=\"" + attachment.getFileName() + "\"");
        part.addHeader("Content-Transfer-Encoding", "base64");
        part.setBody(attachment.getData());
        addPart(part);
    }
}
