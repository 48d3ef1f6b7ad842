/*
 * Maps the eleven integer codes of a CORBA IDL enum, 0 to 10, to shared instances. from_int turns
 * a received code into its instance, value() gives the code back, and toString returns the
 * constant's name. Any code outside that range makes both from_int and toString throw BAD_PARAM.
 * readResolve keeps each deserialized object identical to the shared constant, so == can be used
 * to compare values.
 */
package com.zendalix.idl.FMS;

import java.io.ObjectStreamException;

import org.omg.CORBA.portable.IDLEntity;

public final class eSchedulesNotifications implements IDLEntity
{
	/**
	 * The -1 start value is replaced by the constructor's argument for every instance.
	 */
	private        int __value = -1;
	/**
	 * The codes run in unbroken order from 0 to 10. The switches below and the helper's name list
	 * both depend on that order, so a new member has to take the next code and be added to all
	 * three places.
	 */
	public static final int _kSMN_AllNotifications = 0;
	public static final eSchedulesNotifications kSMN_AllNotifications = new eSchedulesNotifications(_kSMN_AllNotifications);
	public static final int _kSMN_Begin = 1;
	public static final eSchedulesNotifications kSMN_Begin = new eSchedulesNotifications(_kSMN_Begin);
	public static final int _kSMN_End = 2;
	public static final eSchedulesNotifications kSMN_End = new eSchedulesNotifications(_kSMN_End);
	public static final int _kSMN_Aborted = 3;
	public static final eSchedulesNotifications kSMN_Aborted = new eSchedulesNotifications(_kSMN_Aborted);
	public static final int _kSMN_NewSchedule = 4;
	public static final eSchedulesNotifications kSMN_NewSchedule = new eSchedulesNotifications(_kSMN_NewSchedule);
	public static final int _kSMN_UpdatedSchedule = 5;
	public static final eSchedulesNotifications kSMN_UpdatedSchedule = new eSchedulesNotifications(_kSMN_UpdatedSchedule);
	public static final int _kSMN_EnabledSchedule = 6;
	public static final eSchedulesNotifications kSMN_EnabledSchedule = new eSchedulesNotifications(_kSMN_EnabledSchedule);
	public static final int _kSMN_DisabledSchedule = 7;
	public static final eSchedulesNotifications kSMN_DisabledSchedule = new eSchedulesNotifications(_kSMN_DisabledSchedule);
	public static final int _kSMN_DeletedSchedule = 8;
	public static final eSchedulesNotifications kSMN_DeletedSchedule = new eSchedulesNotifications(_kSMN_DeletedSchedule);
	public static final int _kSMN_UsageInfo = 9;
	public static final eSchedulesNotifications kSMN_UsageInfo = new eSchedulesNotifications(_kSMN_UsageInfo);
	public static final int _kSMN_Total = 10;
	public static final eSchedulesNotifications kSMN_Total = new eSchedulesNotifications(_kSMN_Total);

	public int value ()
	{
		return __value;
	}
	/**
	 * For example, from_int(0) gives kSMN_AllNotifications, from_int(9) gives kSMN_UsageInfo and
	 * from_int(10) gives kSMN_Total, while from_int(11) throws BAD_PARAM.
	 */
	public static eSchedulesNotifications from_int (int value)
	{
		switch (value) {
		case _kSMN_AllNotifications:
			return kSMN_AllNotifications;
		case _kSMN_Begin:
			return kSMN_Begin;
		case _kSMN_End:
			return kSMN_End;
		case _kSMN_Aborted:
			return kSMN_Aborted;
		case _kSMN_NewSchedule:
			return kSMN_NewSchedule;
		case _kSMN_UpdatedSchedule:
			return kSMN_UpdatedSchedule;
		case _kSMN_EnabledSchedule:
			return kSMN_EnabledSchedule;
		case _kSMN_DisabledSchedule:
			return kSMN_DisabledSchedule;
		case _kSMN_DeletedSchedule:
			return kSMN_DeletedSchedule;
		case _kSMN_UsageInfo:
			return kSMN_UsageInfo;
		case _kSMN_Total:
			return kSMN_Total;
		default:
			throw new org.omg.CORBA.BAD_PARAM();
     		}
	}
	/**
	 * Returns the constant's name for the stored code; only a code outside 0 to 10 reaches the
	 * default branch and throws.
	 */
	public String toString()
	{
		switch (__value) {
		case _kSMN_AllNotifications:
			return "kSMN_AllNotifications";
		case _kSMN_Begin:
			return "kSMN_Begin";
		case _kSMN_End:
			return "kSMN_End";
		case _kSMN_Aborted:
			return "kSMN_Aborted";
		case _kSMN_NewSchedule:
			return "kSMN_NewSchedule";
		case _kSMN_UpdatedSchedule:
			return "kSMN_UpdatedSchedule";
		case _kSMN_EnabledSchedule:
			return "kSMN_EnabledSchedule";
		case _kSMN_DisabledSchedule:
			return "kSMN_DisabledSchedule";
		case _kSMN_DeletedSchedule:
			return "kSMN_DeletedSchedule";
		case _kSMN_UsageInfo:
			return "kSMN_UsageInfo";
		case _kSMN_Total:
			return "kSMN_Total";
		default:
			throw new org.omg.CORBA.BAD_PARAM();
     		}
	}
	/**
	 * Records the code without validating it; from_int is the route that maps integers onto the
	 * shared constants.
	 */
	protected eSchedulesNotifications (int value)
	{
		__value = value;
	}
	/**
	 * Java serialization calls this after reading an instance. It returns the shared constant with
	 * the same code, so the new copy never escapes.
	 */
	Object readResolve () throws ObjectStreamException
	{
		return from_int (value());
	}
}
