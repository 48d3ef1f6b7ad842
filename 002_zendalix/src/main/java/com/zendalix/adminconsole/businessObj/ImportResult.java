package com.zendalix.adminconsole.businessObj;

/**
 * The outcome of loading a settings file: OK, a file of another version, or an action the
 * session may not take (with the exception that says which).
 */
public class ImportResult
{
	public enum Result { OK, INVALID_VERSION, UNAUTHORIZED }

	private final Result result;
	private final Exception exception;

	public ImportResult(Result result)
	{
		this(result, null);
	}

	public ImportResult(Result result, Exception exception)
	{
		this.result = result;
		this.exception = exception;
	}

	public Result getResult()
	{
		return result;
	}

	public Exception getException()
	{
		return exception;
	}
}
