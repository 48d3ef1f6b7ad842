package com.zendalix.idl.FMSTypes;

// OMG IDL mapping for struct DataAPICalls


/**
 * \struct DataAPICalls
 * \brief 	Information on a counts of Data API calls for the current month and past months
 */
public final class DataAPICalls implements org.omg.CORBA.portable.IDLEntity {


   /**
	* \brief 	The value of the mCallCount field in this structure will be zero if no Data API calls were made during this month.
	*/
   public  com.zendalix.idl.FMSTypes.DataAPIElement mPrevious = null;

   /**
	* \brief 	The value of the mCallCount field in this structure will be zero if no Data API calls were made during this month.
	*/
   public  com.zendalix.idl.FMSTypes.DataAPIElement mCurrent = null;

   /**
    * Both months start as null, and toString prints them as null.
    */
   public DataAPICalls() {
   } // ctor

   /**
	* \brief 	Information on a counts of Data API calls for the current month and past months
	* \param _mPrevious - 	The value of the mCallCount field in this structure will be zero if no Data API calls were made during this month.
	* \param _mCurrent - 	The value of the mCallCount field in this structure will be zero if no Data API calls were made during this month.
	*/
   public DataAPICalls (com.zendalix.idl.FMSTypes.DataAPIElement _mPrevious, com.zendalix.idl.FMSTypes.DataAPIElement _mCurrent) {
	   // Both elements are stored by reference, not copied, so later changes to them show through
	   // here.
	   mPrevious = _mPrevious;
	   mCurrent = _mCurrent;
   } // ctor



	public String toString(){
		StringBuffer ret = new StringBuffer ("struct com.zendalix.idl.FMSTypes.DataAPICalls {");
		ret.append("\n");
		ret.append("com.zendalix.idl.FMSTypes.DataAPIElement mPrevious=");
		ret.append(this.mPrevious);
		ret.append(",\n");
		ret.append("com.zendalix.idl.FMSTypes.DataAPIElement mCurrent=");
		ret.append(this.mCurrent);
		ret.append("\n");
		ret.append("}");
		return ret.toString();
	}




	/**
	 * Each month is compared with DataAPIElement.equals. Two null months count as equal; a null
	 * and a non-null month never do.
	 */
	public boolean equals(Object o){
		if (this==o) return true;
		if (o == null ) return false;
		if (o instanceof DataAPICalls ) {
			DataAPICalls obj = (DataAPICalls)o;
			boolean res=true;
			res = (this.mPrevious == obj.mPrevious || (this.mPrevious != null && obj.mPrevious != null && this.mPrevious.equals(obj.mPrevious)));
			if (res) {
				res = (this.mCurrent == obj.mCurrent || (this.mCurrent != null && obj.mCurrent != null && this.mCurrent.equals(obj.mCurrent)));
			}
			return  res;
		} else {
			return false;
		}
	}

}
