/*
 * Bundles the results of a file operation as a plain CORBA struct of three arrays, two of
 * DatabaseFile and one of EventPath. The constructor stores the given arrays without copying.
 * toString prints each array in braces using each element's own toString. equals compares the
 * arrays in declaration order and stops at the first mismatch.
 */
package com.zendalix.idl.FMSTypes;

import java.util.Arrays;

import org.omg.CORBA.portable.IDLEntity;

	public final class FileOperationReply implements IDLEntity
	{
	
		// successfully performed on (verify: files that passed verification)
		public com.zendalix.idl.FMSTypes.DatabaseFile[] mSuccessList;
	
		// scheduled for operation
		public com.zendalix.idl.FMSTypes.DatabaseFile[] mScheduledList;
	
		// failed/rejected
		public com.zendalix.idl.FMSTypes.EventPath[] mFailedList;
	
	
		public FileOperationReply ()
		{
		} // ctor
	
	
		/**
		 * Keeps the caller's array references, so later edits to those arrays show through here.
		 */
		public FileOperationReply (com.zendalix.idl.FMSTypes.DatabaseFile[] _mSuccessList, com.zendalix.idl.FMSTypes.DatabaseFile[] _mScheduledList, com.zendalix.idl.FMSTypes.EventPath[] _mFailedList)
		{
			mSuccessList = _mSuccessList;
			mScheduledList = _mScheduledList;
			mFailedList = _mFailedList;
		} // ctor
	
	
		/**
		 * Uses the same layout as FileOperation.toString: one line per array, with elements
		 * comma-separated inside braces.
		 */
		public String toString()
		{
			StringBuffer _ret = new StringBuffer ("struct com.zendalix.idl.FMSTypes.FileOperationReply {");
			_ret.append('\n');
			_ret.append("com.zendalix.idl.FMSTypes.DatabaseFile[] mSuccessList=");
			_ret.append("{");
			// A null array prints as {null}, while an empty one prints as {}.
			if (mSuccessList == null)
			{
				_ret.append (mSuccessList);
			}
			else
			{
				for (int i = 0; i < mSuccessList.length; i++)
				{
					_ret.append (mSuccessList[i]);
					 if (i < mSuccessList.length - 1)
					 {
						_ret.append (",");
					 } // end if
				} // end for
			} // end else
			_ret.append("}");
			_ret.append(',');
			_ret.append('\n');
			_ret.append("com.zendalix.idl.FMSTypes.DatabaseFile[] mScheduledList=");
			_ret.append("{");
			if (mScheduledList == null)
			{
				_ret.append (mScheduledList);
			}
			else
			{
				for (int i = 0; i < mScheduledList.length; i++)
				{
					_ret.append (mScheduledList[i]);
					 if (i < mScheduledList.length - 1)
					 {
						_ret.append (",");
					 } // end if
				} // end for
			} // end else
			_ret.append("}");
			_ret.append(',');
			_ret.append('\n');
			_ret.append("com.zendalix.idl.FMSTypes.EventPath[] mFailedList=");
			_ret.append("{");
			if (mFailedList == null)
			{
				_ret.append (mFailedList);
			}
			else
			{
				for (int i = 0; i < mFailedList.length; i++)
				{
					_ret.append (mFailedList[i]);
					 if (i < mFailedList.length - 1)
					 {
						_ret.append (",");
					 } // end if
				} // end for
			} // end else
			_ret.append("}");
			// No comma follows the last array.
			_ret.append('\n');
			_ret.append("}");
			return _ret.toString(); 
		} // toString
	
	
		/**
		 * Returns true for the same object, false for null or another type, and otherwise compares
		 * the three arrays in order.
		 */
		public boolean equals(Object o)
		{
			if (this == o)
			{
				return true; 
			} // end if
	
			if (o == null)
			{
				return false; 
			} // end if
	
			if (o instanceof FileOperationReply)
			{
				FileOperationReply obj = (FileOperationReply) o;
				boolean res = true; 
				// Passes when both refer to the same array (including both null), or both are
				// non-null with equal length. Arrays.equals then calls DatabaseFile.equals on each
				// pair of non-null elements, so null never matches an empty array.
				res = ((mSuccessList == obj.mSuccessList) || ((mSuccessList != null) && (obj.mSuccessList != null) && (mSuccessList.length == obj.mSuccessList.length)));
				if (res)
				{
					res = Arrays.equals(mSuccessList, obj.mSuccessList);
				} // end if
	
				if (res)
				{
					res = ((mScheduledList == obj.mScheduledList) || ((mScheduledList != null) && (obj.mScheduledList != null) && (mScheduledList.length == obj.mScheduledList.length)));
					if (res)
					{
						res = Arrays.equals(mScheduledList, obj.mScheduledList);
					} // end if

					// mFailedList is checked only when both earlier lists matched.
					if (res)
					{
						res = ((mFailedList == obj.mFailedList) || ((mFailedList != null) && (obj.mFailedList != null) && (mFailedList.length == obj.mFailedList.length)));
						if (res)
						{
							res = Arrays.equals(mFailedList, obj.mFailedList);
						} // end if

					} // end if

				} // end if
	
				// False as soon as any list differed.
				return res; 
			} // end if
	
			return false; 
		} // equals
	
	
	} // class FileOperationReply
