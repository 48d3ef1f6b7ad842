package com.zendalix.idl.FMSTypes;

// OMG IDL mapping for struct ComponentProcessData


/**
 * \struct ComponentProcessData
 * \brief 	Information about the process of an FMS component, including the ID, name, run state and autostartup config.
 */
public final class ComponentProcessData implements org.omg.CORBA.portable.IDLEntity {


   /**
	* \brief The computer-assigned identifier for the component
	*/
   public  int mComponentKey = (int)0;

   /**
	* \brief True if and only if the process of the component is currently running
	*/
   public  boolean mRunning = (boolean)false;

   /**
	* \brief The process identifier of the running FMS component process.  If there is no process running, this value is not specified
	*/
   public  int mProcessId = (int)0;

   /**
	* \brief The name of the running component process.  If there is no process running, this value is not specified
	*/
   public  short mProcessName[] = null;

   /**
	* \brief True if and only if the component is marked as enabled and will start automatically with FileMaker Server startup
	*/
   public  boolean mEnabled = (boolean)false;

   /**
	* \brief True if an only if the component will automatically restart if it stops running
	*/
   public  boolean mAutoStartup = (boolean)false;

   /**
    * Fields keep their defaults: numbers zero, flags false and mProcessName null, so an instance
    * built here serializes with no process name array.
    */
   public ComponentProcessData() {
   } // ctor

   /**
	* \brief 	Information about the process of an FMS component, including the ID, name, run state and autostartup config.
	* \param _mComponentKey - The computer-assigned identifier for the component
	* \param _mRunning - True if and only if the process of the component is currently running
	* \param _mProcessId - The process identifier of the running FMS component process.  If there is no process running, this value is not specified
	* \param _mProcessName - The name of the running component process.  If there is no process running, this value is not specified
	* \param _mEnabled - True if and only if the component is marked as enabled and will start automatically with FileMaker Server startup
	* \param _mAutoStartup - True if an only if the component will automatically restart if it stops running
	*/
   public ComponentProcessData (int _mComponentKey, boolean _mRunning, int _mProcessId, short[] _mProcessName, boolean _mEnabled, boolean _mAutoStartup) {
	   // Every argument is stored as given; the name array is kept by reference, not copied, so
	   // later changes to the caller's array show through this struct.
	   mComponentKey = _mComponentKey;
	   mRunning = _mRunning;
	   mProcessId = _mProcessId;
	   mProcessName = _mProcessName;
	   mEnabled = _mEnabled;
	   mAutoStartup = _mAutoStartup;
   } // ctor



	/**
	 * Prints one field per line. The name prints as its numeric elements in braces, e.g. {72,105},
	 * or as {null} when the array is null.
	 */
	public String toString(){
		StringBuffer ret = new StringBuffer ("struct com.zendalix.idl.FMSTypes.ComponentProcessData {");
		ret.append("\n");
		ret.append("int mComponentKey=");
		ret.append(this.mComponentKey);
		ret.append(",\n");
		ret.append("boolean mRunning=");
		ret.append(this.mRunning);
		ret.append(",\n");
		ret.append("int mProcessId=");
		ret.append(this.mProcessId);
		ret.append(",\n");
		ret.append("short[] mProcessName=");
		ret.append ("{");
		if (this.mProcessName == null) {
			ret.append(this.mProcessName);
		} else {
			for (int i=0; i<this.mProcessName.length; i++){
				ret.append (this.mProcessName[i]);
				if (i < this.mProcessName.length - 1) {
					ret.append(",");
				}
			}
		}
		ret.append("}");
		ret.append(",\n");
		ret.append("boolean mEnabled=");
		ret.append(this.mEnabled);
		ret.append(",\n");
		ret.append("boolean mAutoStartup=");
		ret.append(this.mAutoStartup);
		ret.append("\n");
		ret.append("}");
		return ret.toString();
	}




	/**
	 * Equal only to another ComponentProcessData whose six fields all match, with the name
	 * compared element by element. Two null names count as equal; a null and a non-null name never
	 * do.
	 */
	public boolean equals(Object o){
		if (this==o) return true;
		if (o == null ) return false;
		if (o instanceof ComponentProcessData ) {
			ComponentProcessData obj = (ComponentProcessData)o;
			boolean res=true;
			res = this.mComponentKey == obj.mComponentKey;
			if (res) {
				res = this.mRunning == obj.mRunning;
				if (res) {
					res = this.mProcessId == obj.mProcessId;
					if (res) {
						// Passes on the same reference, or on two non-null arrays of equal length,
						// before the element comparison below runs.
						res =  this.mProcessName == obj.mProcessName || (this.mProcessName != null && obj.mProcessName != null && this.mProcessName.length == obj.mProcessName.length);
						if (res) {
							// Reached only after the length check passed, so this decides on the
							// element values.
							res = java.util.Arrays.equals(this.mProcessName,obj.mProcessName);
						}
						if (res) {
							res = this.mEnabled == obj.mEnabled;
							if (res) {
								res = this.mAutoStartup == obj.mAutoStartup;
							}
						}
					}
				}
			}
			return  res;
		} else {
			return false;
		}
	}

}
