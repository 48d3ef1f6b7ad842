/*
 * Tests how ScheduleError turns bare error codes and whole schedule tasks into a schedule status,
 * and that DataConverter's server date form keeps both an instant and its zone offset. The task
 * mapping is checked in priority order: a running state first, then the not-yet-run case, then the
 * script-specific reading of codes outside the server range, and finally the server-range codes.
 */
package com.zendalix.fmslib.schedules;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

import com.zendalix.util.DataConverter;
import com.zendalix.util.FMSError;

class ScheduleErrorTest {

	/**
	 * The run date is set only when hasRun is true, since the task mapping uses it to tell a
	 * never-run task from one that succeeded.
	 */
	private static ScheduleTask task(ScheduleTaskType type, FMSError lastError, boolean hasRun) {
		ScheduleTask t = new ScheduleTask();
		t.setTaskType(type);
		t.setScheduleState(ScheduleTaskState.Idle);
		t.setLastError(lastError);
		if (hasRun)
			t.setLastRunDate(new Date());
		return t;
	}

	@Test
	void sharedCodesMapToTheFirstDeclaredConstant() {
		assertSame(ScheduleError.UNKNOWN, ScheduleError.toScheduleError(FMSError.InternalError.getErrorCode()));
		assertSame(ScheduleError.OK, ScheduleError.toScheduleError(FMSError.None.getErrorCode()));
		assertSame(ScheduleError.DISK_FULL, ScheduleError.toScheduleError(FMSError.DiskFull.getErrorCode()));
		// A code that no constant has, such as -5, falls back to UNKNOWN.
		assertSame(ScheduleError.UNKNOWN, ScheduleError.toScheduleError(-5));
		assertSame(FMSError.ScheduleMissing, ScheduleError.ScheduleMissing.getFMSError());
	}

	@Test
	void aScheduleDateComesBackFromTheServerFormAsTheSameInstant() {
		Date nextRun = new Date(1767236400000L);
		// The round trip through the server form must keep the exact millisecond.
		assertEquals(nextRun, DataConverter.dateTimeToDate(DataConverter.dateToDateTime(nextRun)));
		// the zone's offset goes along in minutes
		Calendar east = new GregorianCalendar(TimeZone.getTimeZone("GMT+01:00"));
		east.setTime(nextRun);
		// One hour east of GMT is 1 × 60 = 60 minutes.
		assertEquals(60, DataConverter.calendarToDateTime(east).mGMTOffset);
	}

	@Test
	void runningWinsOverTheLastError() {
		ScheduleTask t = task(ScheduleTaskType.Backup, FMSError.DiskFull, true);
		t.setScheduleState(ScheduleTaskState.Running);
		// The running state is reported as RUNNING even though the task's last error is DiskFull.
		assertSame(ScheduleError.RUNNING, ScheduleError.toScheduleError(t));
	}

	@Test
	void successIsNotRunUntilARunDateIsSet() {
		assertSame(ScheduleError.NOT_RUN, ScheduleError.toScheduleError(task(ScheduleTaskType.Backup, FMSError.None, false)));
		assertSame(ScheduleError.OK, ScheduleError.toScheduleError(task(ScheduleTaskType.Backup, FMSError.None, true)));
	}

	@Test
	void scriptSchedulesReportErrorsOutsideTheServerRangeAsScriptErrors() {
		// DiskFull is code 13, outside 10000-19999, so a ScriptMaker task reports it as
		// SCRIPTMAKER_ERROR. NamedScriptMissing, at 10500, is inside that range and keeps its own
		// status, and a Backup task keeps DISK_FULL.
		assertSame(ScheduleError.SCRIPTMAKER_ERROR, ScheduleError.toScheduleError(task(ScheduleTaskType.ScriptMaker, FMSError.DiskFull, true)));
		assertSame(ScheduleError.SCRIPT_MISSING, ScheduleError.toScheduleError(task(ScheduleTaskType.ScriptSequence, FMSError.NamedScriptMissing, true)));
		assertSame(ScheduleError.DISK_FULL, ScheduleError.toScheduleError(task(ScheduleTaskType.Backup, FMSError.DiskFull, true)));
	}

	@Test
	void unmappedServerErrorIsAnUnexpectedAbort() {
		// On a task, InternalError becomes UNEXPECTED_ABORT, although the bare code 1 maps to
		// UNKNOWN in the code test above.
		assertSame(ScheduleError.UNEXPECTED_ABORT, ScheduleError.toScheduleError(task(ScheduleTaskType.Backup, FMSError.InternalError, true)));
		assertSame(ScheduleError.BACKUP_VERIFY_FAILED, ScheduleError.toScheduleError(task(ScheduleTaskType.Backup, FMSError.BackupVerifyFailed, true)));
	}
}
