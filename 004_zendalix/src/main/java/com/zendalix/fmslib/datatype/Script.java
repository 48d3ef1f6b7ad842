/*
 * Unpacks a CORBA Any that carries a script-maker reply and turns it into script names.
 * getScriptNames delegates to getScriptMakerOperation, which checks the Any's TypeCode before
 * extracting anything, so the caller receives either a reply or null, and then an array that may
 * be empty.
 */
package com.zendalix.fmslib.datatype;

import com.zendalix.idl.FMSTypes.ErrorDataHelper;
import com.zendalix.idl.FMSTypes.ScriptMakerOperationReply;
import com.zendalix.idl.FMSTypes.ScriptMakerOperationReplyHelper;
import com.zendalix.util.DataConverter;
import com.zendalix.util.FMSError;

import org.apache.log4j.Logger;
import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;

/**
 * Convenience wrapper for dealing with Script object
 *
 */
public class Script {
	private static Logger logger = Logger.getLogger(Script.class);
	/** script name */
	private String name;
	/** the type of script */
	private int type;

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public static ScriptMakerOperationReply getScriptMakerOperation(Any param) {
		ScriptMakerOperationReply toReturn = null;
		if (param != null) {
			TypeCode paramType = param.type();
			// Only an exact TypeCode match is extracted. An error payload is logged with its
			// mapped error value, and any other type is logged by name; both cases leave the
			// result null.
			if (paramType.equal(ScriptMakerOperationReplyHelper.type())) {
				toReturn = ScriptMakerOperationReplyHelper.extract(param);
			} else if (paramType.equal(ErrorDataHelper.type())) {
				logger.error("getScriptMakerOperation() error = " + FMSError.fromValue(ErrorDataHelper.extract(param).ErrorNumber));
			} else {
				logger.error("getScriptMakerOperation() unknown param type: " + paramType.toString());
			}
		} else {
			logger.error("getScriptMakerOperation() param is null.");
		}

		return toReturn;
	}

	public static String[] getScriptNames(Any param) {
		ScriptMakerOperationReply reply = getScriptMakerOperation(param);
		// A null reply becomes an empty array, so callers can iterate without a null check.
		if (reply == null) {
			return new String[0];
		}
		return DataConverter.fromCompressedStringArray(reply.mScriptNames);
	}
}
