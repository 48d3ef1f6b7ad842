/*
 * Collects SMTP server settings and message fields through two setter calls and packs them into a
 * CORBA MailRequest. Both setters must be called before getMailRequest, since it encodes every
 * string with DataConverter.toCompressedString and calls methods on the auth type and security
 * values. The user name and password are not sent as separate fields: they are joined into one
 * string, passed through Crypto in the Encrypt direction and encoded as a single credentials
 * array.
 */
package com.zendalix.fmslib.datatype;

import com.zendalix.fmslib.encryption.Crypto;
import com.zendalix.idl.FMSTypes.MailRequest;
import com.zendalix.util.DataConverter;

public class EmailRequest {
    private String host;
    private int port;
    private String user;
    private String password;
    private SmtpAuthType type;
    private SmtpSecurity security;
    private String to;
    private String from;
    private String replyTo;
    private String subject;
    private String body;
    
    public void setServerParameters(String host, int port, String user, String password, 
                                    SmtpAuthType type, SmtpSecurity security) {
        this.host = host;
        this.port = port;
        this.user = user;
        this.password = password;
        this.type = type;
        this.security = security;
    }
    
    public void setMessageParameters(String to, String from, String replyTo,
                                     String subject, String body) {
        this.to = to;
        this.from = from;
        this.replyTo = replyTo;
        this.subject = subject;
        this.body = body;
    }
    
    /**
     * The first argument is a fixed sender display string. The port is passed as is, and the auth
     * type and security are reduced to their numeric types, so a null type or security here throws
     * NullPointerException.
     */
    public MailRequest getMailRequest() {
        MailRequest request = new MailRequest(DataConverter.toCompressedString("FileMaker Server").value,
                                              DataConverter.toCompressedString(this.from).value,
                                              DataConverter.toCompressedString(this.replyTo).value,
                                              DataConverter.toCompressedString(this.to).value,
                                              DataConverter.toCompressedString(this.subject).value,
                                              DataConverter.toCompressedString(this.body).value,
                                              getMailCredentials(),
                                              DataConverter.toCompressedString(this.host).value,
                                              this.port,
                                              this.type.getType(),
                                              this.security.getType());
        return request;
    }
    
    /**
     * Joins user and password with DataConverter.convertFromStringArray in that order, so the
     * order user then password is part of the encrypted value.
     */
    private short[] getMailCredentials() {
        String[] strList = new String[] {user, password};
        String value = DataConverter.convertFromStringArray(strList);
        String encValue = Crypto.getInfo(value, Crypto.EncryptDir.Encrypt);
        return DataConverter.toCompressedString(encValue).value;
    }
}
