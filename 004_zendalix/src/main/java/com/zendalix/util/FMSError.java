package com.zendalix.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Error codes that the database server and the admin server report. None (0) is success. Errors
 * of the engine, the file system and the operating system lie below 10000 (general 1-9, files
 * 10-19); those of the server and the admin tools lie in 10000-19999 (ScheduleError reads codes
 * outside that range on a script schedule as the script's own errors), grouped by area: general
 * 100xx, server state 101xx, connection 102xx, files 103xx, schedules 104xx, scripts 105xx,
 * licence 106xx, e-mail 107xx and SSL 108xx.
 */
public enum FMSError {
	None(0),

	/* ----- engine and system: general ----- */
	InternalError(1),
	UserAbort(2),
	Permission(3),

	/* ----- engine and system: files ----- */
	CannotOpenFile(10),
	FileLocked(11),
	DirectoryNotFound(12),
	DiskFull(13),

	/* ----- general ----- */
	InvalidCommand(10001),
	CLIInvalidCommand(10002),
	UnavailableCommand(10003),
	AccessDenied(10004),
	ObjectNotExist(10006),
	NoSubscriber(10008),

	/* ----- server state ----- */
	ServerUnavailable(10100),
	ServerNotReady(10101),
	AdminServerNotReady(10102),
	ServerIncompatible(10103),
	ServiceAlreadyRunning(10104),
	ServiceAlreadyStopping(10105),
	CannotDisconnectAdmin(10106),

	/* ----- connection ----- */
	NetCommunicationsErr(10200),
	HostUnreachable(10201),

	/* ----- files ----- */
	EngineNoFilesForOperation(10300),
	BackupVerifyFailed(10301),

	/* ----- schedules ----- */
	ScheduleMissing(10400),
	ScheduleBadConfiguration(10401),
	ScheduleCreationError(10402),
	ScheduleBadTarget(10403),
	ScheduleInvalidAccount(10404),
	ScheduleInvalidOSScript(10405),

	/* ----- scripts ----- */
	NamedScriptMissing(10500),
	ScriptMakerAborted(10501),
	SystemScriptAborted(10502),
	SystemScriptReturnedNonZero(10503),

	/* ----- licence ----- */
	LicenseNameMismatch(10600),

	/* ----- e-mail ----- */
	SMTPConnectionRefused(10700),
	SMTPAuthenticationFailed(10701),
	SMTPLoginError(10702),
	SMTPAuthenticationNotSupported(10703),
	SMTPEncryptionRequried(10704),
	SMTPEmailSendFailed(10705),
	SMTPSSLError(10706),

	/* ----- SSL ----- */
	SSLSelfSignedCertError(10800),
	SSLCertHasExpired(10801),
	SSLCertVerificationError(10802);

	private static final Map<Integer, FMSError> byCode = new HashMap<Integer, FMSError>();
	static {
		for (FMSError e : values())
			byCode.put(e.errorCode, e);
	}

	private final int errorCode;

	private FMSError(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	/** True only for None. */
	public boolean ok() {
		return this == None;
	}

	/** The error with this code; a code that no constant has is an InternalError. */
	public static FMSError fromValue(int value) {
		FMSError e = byCode.get(value);
		return (e != null) ? e : InternalError;
	}
}
