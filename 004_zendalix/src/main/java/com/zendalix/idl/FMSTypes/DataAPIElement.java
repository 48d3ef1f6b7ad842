package com.zendalix.idl.FMSTypes;

// OMG IDL mapping for struct DataAPIElement


/**
 * \struct DataAPIElement
 * \brief 	Information about Data API for a given month of the year
 */
public final class DataAPIElement implements org.omg.CORBA.portable.IDLEntity {


   /**
	* \brief 	The month number [1-12]
	*/
   public  short mMonth = (short)0;

   /**
	* \brief 	The count of the number of API calls for the specified month. A value of 0 indicates the license is active for the particular month, but no API calls were made.
	*/
   public  int mCallCount = (int)0;

   /**
    * The month starts at 0, outside the documented 1-12 range, until it is set.
    */
   public DataAPIElement() {
   } // ctor

   /**
	* \brief 	Information about Data API for a given month of the year
	* \param _mMonth - 	The month number [1-12]
	* \param _mCallCount - 	The count of the number of API calls for the specified month. A value of 0 indicates the license is active for the particular month, but no API calls were made.
	*/
   public DataAPIElement (short _mMonth, int _mCallCount) {
	   // Any short is stored as given; nothing here limits it to 1-12.
	   mMonth = _mMonth;
	   mCallCount = _mCallCount;
   } // ctor



	public String toString(){
		StringBuffer ret = new StringBuffer ("struct com.zendalix.idl.FMSTypes.DataAPIElement {");
		ret.append("\n");
		ret.append("short mMonth=");
		ret.append(this.mMonth);
		ret.append(",\n");
		ret.append("int mCallCount=");
		ret.append(this.mCallCount);
		ret.append("\n");
		ret.append("}");
		return ret.toString();
	}




	/**
	 * Equal only to another DataAPIElement with the same month and the same call count.
	 */
	public boolean equals(Object o){
		if (this==o) return true;
		if (o == null ) return false;
		if (o instanceof DataAPIElement ) {
			DataAPIElement obj = (DataAPIElement)o;
			boolean res=true;
			res = this.mMonth == obj.mMonth;
			if (res) {
				res = this.mCallCount == obj.mCallCount;
			}
			return  res;
		} else {
			return false;
		}
	}

}
