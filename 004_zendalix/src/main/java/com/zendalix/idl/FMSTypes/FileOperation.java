/*
 * Carries the settings for one file operation request as a plain CORBA struct: counts and ids,
 * option flags, file and database selections, and names and keys held as short arrays. Callers
 * fill the public fields, either one by one after the no-argument constructor or all at once
 * through the full constructor. FileOperationHelper then marshals the fields in declaration order.
 * toString prints every field on its own line with arrays in braces. equals compares the fields in
 * declaration order and stops at the first mismatch.
 */
package com.zendalix.idl.FMSTypes;

import java.util.Arrays;

import org.omg.CORBA.portable.IDLEntity;

	/**
	 * No field is validated or copied, and every member is public and mutable. The arrays stay
	 * shared with whoever passed them in, so editing one after construction changes this object's
	 * equals and hashCode results.
	 */
	public final class FileOperation implements IDLEntity
	{
	
		// grace time [opt] - [req] scheduled operations
		public int mGraceTime;
	
	
		// maximum backup count [opt] - [opt] backup only
		public int mScheduleId;
		/**
		 * Marshalled as a CORBA long directly after mScheduleId. FileOperationHelper's read and
		 * write depend on this declaration order.
		 */
		public int mMaxBackups;
	
		// return names  [opt] - [opt] verify only
		public boolean mReturnNames;
	
		/**
		 * mOffline and mForce, like every boolean member, are false after the no-argument
		 * constructor and go over the wire as single CORBA booleans.
		 */
		public boolean mOffline;
		public boolean mForce;
	
		// verify and set state [req] - [req] verify schedule, set verify state
		public boolean mScheduleTask;
		public boolean mVerify;
	
		public boolean mClone;
	
		// file select [req] - [req] verify only, performed on selected files
		public short[][] mFiles;
		/**
		 * Each EventPath element is compared through its own equals and printed through its own
		 * toString.
		 */
		public EventPath[] mFilePathList;
	
		/**
		 * mMessage, mDestination and the other short[] text members are marshalled through
		 * CompressedStringHelper. toString prints their elements as numbers, not characters.
		 */
		public short[] mMessage;
		public short[] mDestination;
	
		// schedule name [opt] - [opt] verify, backup only
		public short[] mSchedName;
		public short[] mAdminName;
		/**
		 * A single EventPath, not an array, so toString prints it without braces and equals treats
		 * two nulls as equal.
		 */
		public EventPath mDestPath; // for backup - dest file, no wildcards
	
		// hosted database list [req] - [req] scheduled verify, backup or compact
		public int[] mDBList;
	
		// encoded database decryption
		public short[] mDecryptKey; // database decryption key
		/**
		 * Marshalled through CompressedStringHelper directly after mDecryptKey.
		 */
		public short[] mDecryptKeyHint; // database decryption key hint
		public boolean mSaveDecryptKey; // save key to file
	
		// delete file without backup - [req] backup-no-delete only
		public boolean mDelete;
	
		// recursive - [opt] delete all files/folders recursively, remove backup folder only
		public boolean mRecursive;
	
		// convert DBS to EAR enabled - [opt]
		public boolean mConvertToEAR;
	
		// folder ID - [opt] folder list for delete/rename
		public int mFolderID;
	
	
		/**
		 * Leaves ints at 0, booleans false, and every array and EventPath null.
		 * FileOperationHelper.read starts from this state and overwrites each field.
		 */
		public FileOperation ()
		{
		} // ctor
	
	
		/**
		 * Assigns all 24 members in declaration order, keeping the given array references rather
		 * than copies.
		 */
		public FileOperation (int _mGraceTime, int _mScheduleId, int _mMaxBackups, boolean _mReturnNames, boolean _mOffline, boolean _mForce, boolean _mScheduleTask, boolean _mVerify, boolean _mClone, short[][] _mFiles, EventPath[] _mFilePathList, short[] _mMessage, short[] _mDestination, short[] _mSchedName, short[] _mAdminName, EventPath _mDestPath, int[] _mDBList, short[] _mDecryptKey, short[] _mDecryptKeyHint, boolean _mSaveDecryptKey, boolean _mDelete, boolean _mRecursive, boolean _mConvertToEAR, int _mFolderID)
		{
			mGraceTime = _mGraceTime;
			mScheduleId = _mScheduleId;
			mMaxBackups = _mMaxBackups;
			mReturnNames = _mReturnNames;
			mOffline = _mOffline;
			mForce = _mForce;
			mScheduleTask = _mScheduleTask;
			mVerify = _mVerify;
			mClone = _mClone;
			mFiles = _mFiles;
			mFilePathList = _mFilePathList;
			mMessage = _mMessage;
			mDestination = _mDestination;
			mSchedName = _mSchedName;
			mAdminName = _mAdminName;
			mDestPath = _mDestPath;
			mDBList = _mDBList;
			mDecryptKey = _mDecryptKey;
			mDecryptKeyHint = _mDecryptKeyHint;
			mSaveDecryptKey = _mSaveDecryptKey;
			mDelete = _mDelete;
			mRecursive = _mRecursive;
			mConvertToEAR = _mConvertToEAR;
			mFolderID = _mFolderID;
		} // ctor
	
	
		/**
		 * Builds one line per field in the form "type name=value,", with no comma after the last
		 * field, inside a header naming the struct. Array elements go between braces separated by
		 * commas, so mDBList = {4, 7} gives "int[] mDBList={4,7}," and a null array gives
		 * "{null}".
		 */
		public String toString()
		{
			StringBuffer _ret = new StringBuffer ("struct com.zendalix.idl.FMSTypes.FileOperation {");
			_ret.append('\n');
			_ret.append("int mGraceTime=");
			_ret.append(mGraceTime);
			_ret.append(',');
			_ret.append('\n');
			_ret.append("int mScheduleId=");
			_ret.append(mScheduleId);
			_ret.append(',');
			_ret.append('\n');
			_ret.append("int mMaxBackups=");
			_ret.append(mMaxBackups);
			_ret.append(',');
			_ret.append('\n');
			_ret.append("boolean mReturnNames=");
			_ret.append(mReturnNames);
			_ret.append(',');
			_ret.append('\n');
			_ret.append("boolean mOffline=");
			_ret.append(mOffline);
			_ret.append(',');
			_ret.append('\n');
			_ret.append("boolean mForce=");
			_ret.append(mForce);
			_ret.append(',');
			_ret.append('\n');
			_ret.append("boolean mScheduleTask=");
			_ret.append(mScheduleTask);
			_ret.append(',');
			_ret.append('\n');
			_ret.append("boolean mVerify=");
			_ret.append(mVerify);
			_ret.append(',');
			_ret.append('\n');
			_ret.append("boolean mClone=");
			_ret.append(mClone);
			_ret.append(',');
			_ret.append('\n');
			_ret.append("short[][] mFiles=");
			_ret.append("{");
			if (mFiles == null)
			{
				_ret.append (mFiles);
			}
			else
			{
				// Each row gets its own braces, so {{1,2},null,{}} prints as {{1,2},{null},{}}.
				for (int i = 0; i < mFiles.length; i++)
				{
					_ret.append ("{");
					if (mFiles[i] == null)
					{
						// The cast sends the null row to the Object overload, which appends the
						// text null.
						_ret.append ((Object) mFiles[i]);
					}
					else
					{
						for (int j = 0; j < mFiles[i].length; j++)
						{
							_ret.append (mFiles[i][j]);
							// Commas go between elements, never after the last one.
							if (j < mFiles[i].length - 1)
							{
								_ret.append (",");
							} // end if
						} // end for
					} // end else
					_ret.append ("}");
					 if (i < mFiles.length - 1)
					 {
						_ret.append (",");
					 } // end if
				} // end for
			} // end else
			_ret.append("}");
			_ret.append(',');
			_ret.append('\n');
			_ret.append("com.zendalix.idl.FMSTypes.EventPath[] mFilePathList=");
			_ret.append("{");
			if (mFilePathList == null)
			{
				_ret.append (mFilePathList);
			}
			else
			{
				for (int i = 0; i < mFilePathList.length; i++)
				{
					// A null element prints as the text null.
					_ret.append (mFilePathList[i]);
					 if (i < mFilePathList.length - 1)
					 {
						_ret.append (",");
					 } // end if
				} // end for
			} // end else
			_ret.append("}");
			_ret.append(',');
			_ret.append('\n');
			_ret.append("short[] mMessage=");
			_ret.append("{");
			if (mMessage == null)
			{
				_ret.append (mMessage);
			}
			else
			{
				for (int i = 0; i < mMessage.length; i++)
				{
					_ret.append (mMessage[i]);
					 if (i < mMessage.length - 1)
					 {
						_ret.append (",");
					 } // end if
				} // end for
			} // end else
			_ret.append("}");
			_ret.append(',');
			_ret.append('\n');
			_ret.append("short[] mDestination=");
			_ret.append("{");
			if (mDestination == null)
			{
				_ret.append (mDestination);
			}
			else
			{
				for (int i = 0; i < mDestination.length; i++)
				{
					_ret.append (mDestination[i]);
					 if (i < mDestination.length - 1)
					 {
						_ret.append (",");
					 } // end if
				} // end for
			} // end else
			_ret.append("}");
			_ret.append(',');
			_ret.append('\n');
			_ret.append("short[] mSchedName=");
			_ret.append("{");
			if (mSchedName == null)
			{
				_ret.append (mSchedName);
			}
			else
			{
				for (int i = 0; i < mSchedName.length; i++)
				{
					_ret.append (mSchedName[i]);
					 if (i < mSchedName.length - 1)
					 {
						_ret.append (",");
					 } // end if
				} // end for
			} // end else
			_ret.append("}");
			_ret.append(',');
			_ret.append('\n');
			_ret.append("short[] mAdminName=");
			_ret.append("{");
			if (mAdminName == null)
			{
				_ret.append (mAdminName);
			}
			else
			{
				for (int i = 0; i < mAdminName.length; i++)
				{
					_ret.append (mAdminName[i]);
					 if (i < mAdminName.length - 1)
					 {
						_ret.append (",");
					 } // end if
				} // end for
			} // end else
			_ret.append("}");
			_ret.append(',');
			_ret.append('\n');
			// Printed without braces because it is a single struct, not an array.
			_ret.append("com.zendalix.idl.FMSTypes.EventPath mDestPath=");
			_ret.append(mDestPath);
			_ret.append(',');
			_ret.append('\n');
			_ret.append("int[] mDBList=");
			_ret.append("{");
			if (mDBList == null)
			{
				_ret.append (mDBList);
			}
			else
			{
				for (int i = 0; i < mDBList.length; i++)
				{
					_ret.append (mDBList[i]);
					 if (i < mDBList.length - 1)
					 {
						_ret.append (",");
					 } // end if
				} // end for
			} // end else
			_ret.append("}");
			_ret.append(',');
			_ret.append('\n');
			_ret.append("short[] mDecryptKey=");
			_ret.append("{");
			if (mDecryptKey == null)
			{
				_ret.append (mDecryptKey);
			}
			else
			{
				for (int i = 0; i < mDecryptKey.length; i++)
				{
					_ret.append (mDecryptKey[i]);
					 if (i < mDecryptKey.length - 1)
					 {
						_ret.append (",");
					 } // end if
				} // end for
			} // end else
			_ret.append("}");
			_ret.append(',');
			_ret.append('\n');
			_ret.append("short[] mDecryptKeyHint=");
			_ret.append("{");
			if (mDecryptKeyHint == null)
			{
				_ret.append (mDecryptKeyHint);
			}
			else
			{
				for (int i = 0; i < mDecryptKeyHint.length; i++)
				{
					_ret.append (mDecryptKeyHint[i]);
					 if (i < mDecryptKeyHint.length - 1)
					 {
						_ret.append (",");
					 } // end if
				} // end for
			} // end else
			_ret.append("}");
			_ret.append(',');
			_ret.append('\n');
			_ret.append("boolean mSaveDecryptKey=");
			_ret.append(mSaveDecryptKey);
			_ret.append(',');
			_ret.append('\n');
			_ret.append("boolean mDelete=");
			_ret.append(mDelete);
			_ret.append(',');
			_ret.append('\n');
			_ret.append("boolean mRecursive=");
			_ret.append(mRecursive);
			_ret.append(',');
			_ret.append('\n');
			_ret.append("boolean mConvertToEAR=");
			_ret.append(mConvertToEAR);
			_ret.append(',');
			_ret.append('\n');
			_ret.append("int mFolderID=");
			_ret.append(mFolderID);
			// The closing brace follows on its own line.
			_ret.append('\n');
			_ret.append("}");
			return _ret.toString(); 
		} // toString
	
	
		/**
		 * Checks the fields in declaration order, and each check runs only while all earlier ones
		 * matched, so the first difference decides the result.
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
	
			// Because the class is final, this test admits FileOperation objects and never a
			// subclass.
			if (o instanceof FileOperation)
			{
				FileOperation obj = (FileOperation) o;
				boolean res = true; 
				res = (mGraceTime == obj.mGraceTime);
				if (res)
				{
					res = (mScheduleId == obj.mScheduleId);
					if (res)
					{
						res = (mMaxBackups == obj.mMaxBackups);
						if (res)
						{
							res = (mReturnNames == obj.mReturnNames);
							if (res)
							{
								res = (mOffline == obj.mOffline);
								if (res)
								{
									res = (mForce == obj.mForce);
									if (res)
									{
										res = (mScheduleTask == obj.mScheduleTask);
										if (res)
										{
											res = (mVerify == obj.mVerify);
											if (res)
											{
												res = (mClone == obj.mClone);
												if (res)
												{
													// Passes when both refer to the same array
													// (including both null), or when both are non-null
													// with equal length. A null against an empty array
													// fails here. Arrays.deepEquals then compares rows
													// by content, so {{1,2}} equals a separate {{1,2}}.
													res = ((mFiles == obj.mFiles) || ((mFiles != null) && (obj.mFiles != null) && (mFiles.length == obj.mFiles.length)));
													if (res)
													{
														res = Arrays.deepEquals(mFiles, obj.mFiles);
													} // end if
	
													if (res)
													{
														// After the length test, Arrays.equals calls
														// EventPath.equals on each pair of non-null elements
														// and treats two null elements as equal.
														res = ((mFilePathList == obj.mFilePathList) || ((mFilePathList != null) && (obj.mFilePathList != null) && (mFilePathList.length == obj.mFilePathList.length)));
														if (res)
														{
															res = Arrays.equals(mFilePathList, obj.mFilePathList);
														} // end if

														if (res)
														{
															// The short[] and int[] members below follow one
															// pattern: a shared reference or equal length, then
															// element-wise Arrays.equals. So {1,2} matches a
															// separate {1,2}, while null never matches an empty
															// array.
															res = ((mMessage == obj.mMessage) || ((mMessage != null) && (obj.mMessage != null) && (mMessage.length == obj.mMessage.length)));
															if (res)
															{
																res = Arrays.equals(mMessage, obj.mMessage);
															} // end if

															if (res)
															{
																res = ((mDestination == obj.mDestination) || ((mDestination != null) && (obj.mDestination != null) && (mDestination.length == obj.mDestination.length)));
																if (res)
																{
																	res = Arrays.equals(mDestination, obj.mDestination);
																} // end if

																if (res)
																{
																	res = ((mSchedName == obj.mSchedName) || ((mSchedName != null) && (obj.mSchedName != null) && (mSchedName.length == obj.mSchedName.length)));
																	if (res)
																	{
																		res = Arrays.equals(mSchedName, obj.mSchedName);
																	} // end if

																	if (res)
																	{
																		res = ((mAdminName == obj.mAdminName) || ((mAdminName != null) && (obj.mAdminName != null) && (mAdminName.length == obj.mAdminName.length)));
																		if (res)
																		{
																			res = Arrays.equals(mAdminName, obj.mAdminName);
																		} // end if

																		if (res)
																		{
																			// Equal when both are null or the same object, or
																			// when both are non-null and EventPath.equals
																			// agrees.
																			res = ((mDestPath == obj.mDestPath) || ((mDestPath != null) && (obj.mDestPath != null) && (mDestPath.equals(obj.mDestPath))));
																			if (res)
																			{
																				res = ((mDBList == obj.mDBList) || ((mDBList != null) && (obj.mDBList != null) && (mDBList.length == obj.mDBList.length)));
																				if (res)
																				{
																					res = Arrays.equals(mDBList, obj.mDBList);
																				} // end if

																				if (res)
																				{
																					res = ((mDecryptKey == obj.mDecryptKey) || ((mDecryptKey != null) && (obj.mDecryptKey != null) && (mDecryptKey.length == obj.mDecryptKey.length)));
																					if (res)
																					{
																						res = Arrays.equals(mDecryptKey, obj.mDecryptKey);
																					} // end if

																					if (res)
																					{
																						res = ((mDecryptKeyHint == obj.mDecryptKeyHint) || ((mDecryptKeyHint != null) && (obj.mDecryptKeyHint != null) && (mDecryptKeyHint.length == obj.mDecryptKeyHint.length)));
																						if (res)
																						{
																							res = Arrays.equals(mDecryptKeyHint, obj.mDecryptKeyHint);
																						} // end if

																						if (res)
																						{
																							// The trailing booleans and mFolderID are plain
																							// value comparisons.
																							res = (mSaveDecryptKey == obj.mSaveDecryptKey);
																							if (res)
																							{
																								res = (mDelete == obj.mDelete);
																								if (res)
																								{
																									res = (mRecursive == obj.mRecursive);
																									if (res)
																									{
																										res = (mConvertToEAR == obj.mConvertToEAR);
																										if (res)
																										{
																											res = (mFolderID == obj.mFolderID);
																										} // end if

																									} // end if

																								} // end if

																							} // end if

																						} // end if

																					} // end if

																				} // end if

																			} // end if

																		} // end if

																	} // end if

																} // end if

															} // end if

														} // end if

													} // end if

												} // end if

											} // end if

										} // end if

									} // end if

								} // end if

							} // end if

						} // end if

					} // end if

				} // end if
	
				// Holds the outcome of the last comparison that ran, which turns false as soon as
				// any member differed.
				return res; 
			} // end if
	
			// Any object that is not a FileOperation is unequal.
			return false; 
		} // equals
	
	
		/**
		 * Hash over the members that equals compares, with arrays hashed by content. The
		 * EventPath members are left out, so equal objects still hash alike.
		 */
		public int hashCode()
		{
			// Every member hashed here must also be compared in equals. Otherwise two objects that
			// equals accepts could hash differently.
			return Arrays.deepHashCode(new Object[] {mGraceTime, mScheduleId, mMaxBackups, mReturnNames, mOffline, mForce, mScheduleTask, mVerify, mClone, mFiles, mMessage, mDestination, mSchedName, mAdminName, mDBList, mDecryptKey, mDecryptKeyHint, mSaveDecryptKey, mDelete, mRecursive, mConvertToEAR, mFolderID});
		} // hashCode
	
	
	} // class FileOperation
