/*
 * Plain data record for one event, whose public fields are set directly or through the all-fields
 * constructor. toString renders each field on its own line. equals compares the fields in
 * declaration order and stops at the first mismatch. Reference fields are compared with their own
 * equals after a null check, and the byte array is compared by content.
 */
package com.zendalix.idl.FMS;

public final class Event
    implements org.omg.CORBA.portable.IDLEntity
{
  public int mClass = (int)0;
  public int mID = (int)0;
  public int mOriginatorId = (int)0;
  public int mReturnAddress = (int)0;
  public int mServerId = (int)0;
  public boolean mIsReply = false;
  public boolean mHasError = false;
  public com.zendalix.idl.FMS.EventLink mReplyLink = null;
  public com.zendalix.idl.FMS.Progress mProgress = null;
  public org.omg.CORBA.Any mParameter = null;
  /**
   * Raw bytes, marshalled through TBRDataTypeHelper and compared by content in equals.
   */
  public byte[] mTBR = null;

  public Event ()
  {
  } 

  public String toString()
  {
  	// The text starts with the struct's qualified name and ends with a closing brace on its own
  	// line.
  	StringBuffer ret = new StringBuffer("struct com.zendalix.idl.FMS.Event {");
  	
  	ret.append("\n");
  	ret.append("int mClass=");
  	ret.append(this.mClass);
  	ret.append(",");
  	ret.append("\n");
  	
  	ret.append("int mID=");
  	ret.append(this.mID);
  	ret.append(",");
  	ret.append("\n");
  	
  	ret.append("int mOriginatorId=");
  	ret.append(this.mOriginatorId);
  	ret.append(",");
  	ret.append("\n");
  	
  	ret.append("int mReturnAddress=");
  	ret.append(this.mReturnAddress);
  	ret.append(",");
  	ret.append("\n");
  	
  	ret.append("int mServerId=");
  	ret.append(this.mServerId);
  	ret.append(",");
  	ret.append("\n");
  	
  	ret.append("boolean mIsReply=");
  	ret.append(this.mIsReply);
  	ret.append(",");
  	ret.append("\n");
  	
  	ret.append("boolean mHasError=");
  	ret.append(this.mHasError);
  	ret.append(",");
  	ret.append("\n");
  	
  	ret.append("com.zendalix.idl.FMS.EventLink mReplyLink=");
  	// A null reference prints as the text null.
  	ret.append(this.mReplyLink);
  	ret.append(",");
  	ret.append("\n");
  	
  	ret.append("com.zendalix.idl.FMS.Progress mProgress=");
  	ret.append(this.mProgress);
  	ret.append(",");
  	ret.append("\n");
  	
  	ret.append("org.omg.CORBA.Any mParameter=");
  	ret.append(this.mParameter);
  	ret.append(",");
  	ret.append("\n");
  	
  	ret.append("byte[] mTBR=");
	ret.append("{");
	// A null array prints as {null}, an empty one as {}, and the bytes 1 and 2 as {1,2}.
	if (this.mTBR == null)
		ret.append(this.mTBR);
	else
	{
		for(int cnt = 0; cnt < this.mTBR.length; cnt++)
		{
			ret.append(mTBR[cnt]);
			// The comma is omitted after the last element.
			if (cnt != (this.mTBR.length -1))
				ret.append(",");
		}	
	}
	ret.append("}");
  	ret.append("\n");
  	
  	ret.append("}");
  
  	return ret.toString();	
  }
  
  public boolean equals(Object obj)
  {
  	if(this == obj)
  		return true;
  	// Any object that is not an Event returns false at the end.
  	if(obj == null)
  		return  false;
  
  	if (obj instanceof com.zendalix.idl.FMS.Event)
  	{
  		com.zendalix.idl.FMS.Event t_obj = (com.zendalix.idl.FMS.Event)obj;
  		boolean res = true;
  		//int
  		res = this.mClass == t_obj.mClass;
  		if(res)
  		{
  			//int
  			res = this.mID == t_obj.mID;
  			if(res)
  			{
  				//int
  				res = this.mOriginatorId == t_obj.mOriginatorId;
  				if(res)
  				{
  					//int
  					res = this.mReturnAddress == t_obj.mReturnAddress;
  					if(res)
  					{
  						//int
  						res = this.mServerId == t_obj.mServerId;
  						if(res)
  						{
  							//boolean
  							res = this.mIsReply == t_obj.mIsReply;
  							if(res)
  							{
  								//boolean
  								res = this.mHasError == t_obj.mHasError;
  								if(res)
  								{
	  								//objectReference & obj
	  							  res = ( (this.mReplyLink==t_obj.mReplyLink) || ( (this.mReplyLink!=null) && (t_obj.mReplyLink!=null) && (this.mReplyLink.equals(t_obj.mReplyLink)) ) );
	  							  if(res)
	  							  {
	  							  	//objectReference
	  							    res = ( (this.mProgress==t_obj.mProgress) || ( (this.mProgress!=null) && (t_obj.mProgress!=null) && (this.mProgress.equals(t_obj.mProgress)) ) );
	  							  	if(res)
	  							  	{
	  							  		//any
	  							  	  res = ( (this.mParameter==t_obj.mParameter) || ( (this.mParameter!=null) && (t_obj.mParameter!=null) && (this.mParameter.equals(t_obj.mParameter)) ) );
	  							  	  if(res)
	  							  	  {
	  							  	  	//array
	  							  	    res = ((this.mTBR==t_obj.mTBR) || ( (this.mTBR!=null) && (t_obj.mTBR!=null) && (this.mTBR.length==t_obj.mTBR.length) ));
	  							  	    if(res)
	  							  	    	res = java.util.Arrays.equals(this.mTBR, t_obj.mTBR);
	  							  	  }
	  							  	}
	  							  }
	  								
								}
  							}
  						}
  					}
  				}
  			}
  		}
  	 	return res;
  	 	  
  	}
  
  	return false;
  }
  
  
  /**
   * Each argument is stored as given; the byte array is assigned, not copied, so later changes to
   * the caller's array show through.
   */
  public Event (int mClass, int mID, int mOriginatorId, int mReturnAddress, int mServerId, boolean mIsReply, boolean mHasError, com.zendalix.idl.FMS.EventLink mReplyLink, com.zendalix.idl.FMS.Progress mProgress, org.omg.CORBA.Any mParameter, byte[] mTBR)
  {
    this.mClass = mClass;
    this.mID = mID;
    this.mOriginatorId = mOriginatorId;
    this.mReturnAddress = mReturnAddress;
    this.mServerId = mServerId;
    this.mIsReply = mIsReply;
    this.mHasError = mHasError;
    this.mReplyLink = mReplyLink;
    this.mProgress = mProgress;
    this.mParameter = mParameter;
    this.mTBR = mTBR;
  }
}
