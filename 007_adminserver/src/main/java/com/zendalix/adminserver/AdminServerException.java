package com.zendalix.adminserver;

public class AdminServerException extends Exception
{

    private int mErrorCode;
    
    /**
     * The Exception constructor is used
     * @param ex
     */
    public AdminServerException(Exception ex)
    {
        super(ex);
    }
    
    /**
     * The Message constructor is used
     * errorCode will be -1
     * @param message
     */
    public AdminServerException(String message)
    {
        super(message);
        mErrorCode = -1;
    }
    
    /**
     * The ErrorCode constructor is used
     * @param errorCode
     */
    public AdminServerException(int errorCode)
    {
        mErrorCode = errorCode;
    }
    
    /**
     * The Error Code and String constructor is used
     * @param errorCode
     * @param message
     */
    public AdminServerException(int errorCode, String message)
    {
        super(message);
        mErrorCode = errorCode;
    }
    
    public int getErrorCode()
    {
        return mErrorCode;
    }
}
