/*
 * Ties each schedule outcome to an FMSError code and a resource key. toScheduleError(ScheduleTask)
 * takes a task and works out its status from its state, last error, last run date and task type.
 * Only when those don't decide the status does it use toScheduleError(int), which looks the code
 * up among the constants. Several constants share the same FMSError, so the order in which they
 * are declared decides which one a shared code maps back to.
 */
package com.zendalix.fmslib.schedules;

import com.zendalix.util.DateUtils;
import com.zendalix.util.FMSError;

/* **************************************************************************
    This enum describes error codes from running schedules
    => int based
   *************************************************************************** */
public enum ScheduleError {
    /**
     * OK, NOT_RUN and RUNNING share FMSError.None. UNKNOWN, SCRIPTMAKER_ERROR and UNEXPECTED_ABORT
     * share InternalError. So toScheduleError(int) gives OK for the None code and UNKNOWN for the
     * InternalError code.
     */
    UNKNOWN(FMSError.InternalError, "admin_schedules_error_unexpected_notOK"),
    OK(FMSError.None, "admin_schedules_error_ok"),
    NOT_RUN(FMSError.None, ""),
    RUNNING(FMSError.None, "admin_schedules_running"),
    SCRIPTMAKER_ERROR(FMSError.InternalError, "admin_schedules_error_scriptmaker_error"),
    UNEXPECTED_ABORT(FMSError.InternalError, "admin_schedules_error_unexpected_abort"),
    USER_ABORT(FMSError.UserAbort, "admin_schedules_user_abort"),

    /* ----- Additional Standard Errors ------- */
    DISK_FULL(FMSError.DiskFull, "admin_schedules_disk_full"),
    ScheduleMissing(FMSError.ScheduleMissing, "admin_schedules_error_missing"),
    ScheduleBadConfiguration(FMSError.ScheduleBadConfiguration, "admin_schedules_error_bad_configuration"),
    ScheduleCreationError(FMSError.ScheduleCreationError, "admin_schedules_error_creation_error"),
    ScheduleBadTarget(FMSError.ScheduleBadTarget, "admin_schedules_error_bad_target"),
    ScheduleInvalidAccount(FMSError.ScheduleInvalidAccount, "admin_schedules_error_invalid_account"),
    ScheduleInvalidOSScript(FMSError.ScheduleInvalidOSScript, "admin_schedules_error_script_missing"),
    BACKUP_VERIFY_FAILED(FMSError.BackupVerifyFailed, "admin_schedules_backup_verify_failed"),
    DB_NOT_FOUND(FMSError.EngineNoFilesForOperation, "admin_schedules_error_db_not_found"),
    SCRIPT_MISSING(FMSError.NamedScriptMissing, "admin_schedules_error_script_missing"),
    SCRIPTMAKER_ABORTED(FMSError.ScriptMakerAborted, "admin_schedules_error_scriptmaker_aborted"),
    SYSTEMSCRIPT_ABORTED(FMSError.SystemScriptAborted, "admin_schedules_error_system_script_aborted"),
    SYSTEMSCRIPT_ERROR(FMSError.SystemScriptReturnedNonZero, "admin_schedules_error_system_script_error"),
    INVALID_COMMAND(FMSError.CLIInvalidCommand, "admin_schedules_error_invalid_command"),
    PERMISSION_DENIED(FMSError.Permission, "admin_schedules_error_permission_denied"),
    DIRECTORY_NOT_FOUND(FMSError.DirectoryNotFound, "admin_schedules_error_directory_not_found");
    
    /*
     * The FMSError error code
     */
    private int errorCode;
    
    /*
     * The resource key
     */
    private String resourceKey;
    
    /*
     * Constructor does nothing but initializes the error
     */
    private ScheduleError(FMSError error, String key) {
        // Only the int code is kept. getFMSError() turns it back into an FMSError through
        // FMSError.fromValue.
        this.errorCode = error.getErrorCode();
        this.resourceKey = key;
    }
    
    public String getKey() {
        return this.resourceKey;
    }
    
    public int getError() {
        return this.errorCode;
    }
    
    public FMSError getFMSError() {
        return FMSError.fromValue(this.getError());
    }
    
    public static ScheduleError toScheduleError(int error) {
        // The first constant in declaration order whose code matches wins. A code that matches
        // none gives UNKNOWN.
        for (ScheduleError e : ScheduleError.values()) {
            if (e.errorCode == error) {
                return e;
            }
        }
        
        return UNKNOWN;
    }
    
    public static ScheduleError toScheduleError(ScheduleTask schedule) {
        // The Running state is checked first, so a running task reports RUNNING whatever its last
        // error was.
        if (schedule.getScheduleState().equals(ScheduleTaskState.Running)) {
            return RUNNING;
        }

        FMSError lastError = schedule.getLastError();
        if (lastError.ok() == true) {
            // When the last error is OK, an empty last run date means the task has never run.
            if (DateUtils.isEmpty(schedule.getLastRunDate())) {
                return NOT_RUN;
                
            } else {
                return OK;
            }
        }
        
        int errorCode = lastError.getErrorCode();
        ScheduleTaskType type = schedule.getTaskType();
        // script schedules report errors outside 10000-19999 as script errors
        if ((type.equals(ScheduleTaskType.ScriptMaker) || type.equals(ScheduleTaskType.ScriptSequence)) && 
            !((errorCode >= 10000) && (errorCode <= 19999)) ) {
            // For example, a ScriptMaker task with code 500 gets SCRIPTMAKER_ERROR, while code
            // 10005 goes on to the lookup below.
            return SCRIPTMAKER_ERROR;
        }
        
        ScheduleError error = toScheduleError(errorCode);
        // UNKNOWN here also covers the InternalError code itself. Both that case and any unmatched
        // code end as UNEXPECTED_ABORT.
        if (error != ScheduleError.UNKNOWN) {
            return error;
        }
        
        return ScheduleError.UNEXPECTED_ABORT;
    }

    @Override
    public String toString() {
        // Gives, for example, "[error=<code>, FMSError=<name>, key=admin_schedules_error_ok]". The
        // middle value comes from getFMSError().
        return String.format("[error=%s, FMSError=%s, key=%s]", getError(), getFMSError(), getKey());
    }    
}
