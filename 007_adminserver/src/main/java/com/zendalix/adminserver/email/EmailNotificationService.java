package com.zendalix.adminserver.email;

import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.AdminServerException;
import com.zendalix.adminserver.Messages;
import com.zendalix.fal.Connection;
import com.zendalix.fmslib.datatype.EmailRequest;
import com.zendalix.fmslib.datatype.SmtpAuthType;
import com.zendalix.fmslib.datatype.SmtpSecurity;
import com.zendalix.util.FMSError;

import org.apache.log4j.Logger;

/**
 * Builds and sends the SMTP test message through the admin server connection. One shared instance
 * is created by getInstance; the constructor is private.
 */
public class EmailNotificationService
{
	private static EmailNotificationService s_emailNotificationService;
	private static Logger logger = Logger.getLogger(EmailNotificationService.class);
	public static final String sLineSeparator = System.getProperty("line.separator");

	public static EmailNotificationService getInstance()
	{
		if (s_emailNotificationService == null)
			s_emailNotificationService = new EmailNotificationService();

		return s_emailNotificationService;
	}

	/**
	 * Take the SMTP authentication type and return a localized string to
	 * log the properties via email
	 *
	 * @param authType the authentication type (Anonymous, Login, CRAM-MD5)
	 * @return a localized string description of the authentication types
	 * 		or NULL if none
	 */
	public static String getAuthenticationString(SmtpAuthType authType)
	{
		// A null authType throws NullPointerException at the switch. Any constant other than None,
		// Plain or CramMD5 falls through to return null.
		switch (authType)
		{
			case None:
				return Messages.getMessage("TEST_EMAIL_SMTP_ANONYMOUS");

			case Plain:
				return Messages.getMessage("TEST_EMAIL_SMTP_LOGIN");

			case CramMD5:
				return Messages.getMessage("TEST_EMAIL_SMTP_CRAM_MD5");
		}

		return null;
	}

	/**
	 * Send a test email validating the SMTP settings, as provided
	 *
	 * @param hostname the SMTP host name
	 * @param portNumber the port number
	 * @param smtpUser the SMTP user ID
	 * @param smtpPassword the SMTP password
	 * @param smtpAuthentication the SMTP authentication type
	 * @param email the email address to send the email to
	 * @param replyToEmail the email address for reply-to
	 * @param senderEmail the email address for sender
	 * @param security SSL/TLS connection security
	 * @param adminServerName name of the admin server
	 * @return FMSError for send failure
	 * @throws AdminServerException
	 */
	public synchronized FMSError sendTestEmail(String hostname, int portNumber, String smtpUser,
			String smtpPassword, SmtpAuthType smtpAuthentication, String email, String replyToEmail,
			String senderEmail, SmtpSecurity security, String adminServerName) throws AdminServerException
	{
		// log the Test email settings
		if (logger.isDebugEnabled())
			logger.debug(String.format("sendTestEmail(h=%s, p=%s, u=%s, p=%s, a=%s, to=%s, rep=%s, from=%s, security=%s)",
					hostname, portNumber, smtpUser, "****", smtpAuthentication, email, replyToEmail,
					senderEmail, security));

		// construct the message fields
		EmailRequest emailRequest = new EmailRequest();
		// The password goes into the request only. The debug log above masks it, and the message
		// body never includes it.
		emailRequest.setServerParameters(hostname, portNumber, smtpUser, smtpPassword,
				smtpAuthentication, security);
		emailRequest.setMessageParameters(email, senderEmail, replyToEmail,
				Messages.getMessage("TEST_EMAIL_SUBJECT"),
				getTestMessageBody(hostname, portNumber, smtpUser, smtpAuthentication, security,
						adminServerName));

		// create connection and send message
		Connection connection = AdminServer0.getInstance().getConnection();
		return connection.sendEmailMessage(emailRequest.getMailRequest());
	}

	/**
	 * Each setting is written as a label followed by a value ending in the platform line
	 * separator. The order is server, host, port, the SSL and TLS lines, authentication, then the
	 * user.
	 */
	public String getTestMessageBody(String hostname, int portNumber, String smtpUser,
			SmtpAuthType smtpAuthentication,
			SmtpSecurity security,
			String adminServerName)
	{
		StringBuilder body = new StringBuilder();
		appendWithLS(body, Messages.getMessage("TEST_EMAIL_BODY"));
		// The intro line already ends with a separator, so this adds a blank line after it.
		body.append(EmailNotificationService.getLineSeparator());
		// append which FMS
		body.append("FileMaker Server: ");
		appendWithLS(body, adminServerName);
		body.append(Messages.getMessage("TEST_EMAIL_SMTP_HOST"));
		appendWithLS(body, hostname);
		body.append(Messages.getMessage("TEST_EMAIL_SMTP_PORT"));
		appendWithLS(body, Integer.toString(portNumber));
		// append whether this server connection uses
		// SSL/TLS or not
		switch (security)
		{
			case None:
				appendWithLS(body, Messages.getMessage("TEST_EMAIL_SMTP_SSL_DISABLED"));
				appendWithLS(body, Messages.getMessage("TEST_EMAIL_SMTP_TLS_DISABLED"));
				break;

			case SSL:
			case SSLWV:
				appendWithLS(body, Messages.getMessage("TEST_EMAIL_SMTP_SSL_ENABLED"));
				appendWithLS(body, Messages.getMessage("TEST_EMAIL_SMTP_TLS_DISABLED"));
				break;

			case TLS:
			case TLSWV:
				appendWithLS(body, Messages.getMessage("TEST_EMAIL_SMTP_SSL_DISABLED"));
				appendWithLS(body, Messages.getMessage("TEST_EMAIL_SMTP_TLS_ENABLED"));
				break;

			default:
				break;
		}

		body.append(Messages.getMessage("TEST_EMAIL_SMTP_AUTHENTICATION"));
		// If getAuthenticationString returns null, StringBuilder appends the text "null".
		appendWithLS(body, getAuthenticationString(smtpAuthentication));
		// An anonymous login has no user to report, so the user line is left out.
		if (smtpAuthentication != SmtpAuthType.None)
		{
			body.append(Messages.getMessage("TEST_EMAIL_SMTP_USER"));
			appendWithLS(body, smtpUser);
		}

		logger.debug("getTestMessageBody(): body='" + body + "'");
		return new String(body);
	}

	public static void appendWithLS(StringBuilder buf, String value)
	{
		buf.append(value);
		buf.append(EmailNotificationService.getLineSeparator());
	}

	public static String getLineSeparator()
	{
		return sLineSeparator;
	}

	public String getCharacterEncoding()
	{
		return "UTF-8";
	}

	private EmailNotificationService()
	{
	}

}
