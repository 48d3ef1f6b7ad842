/*
 * Carries a WebPubWorkerSetting array as a CORBA out or inout argument, handing its TypeCode,
 * reading and writing to WebPubWorkerSettingListHelper.
 */
package com.zendalix.idl.FMSTypes;

final public class WebPubWorkerSettingListHolder implements
		org.omg.CORBA.portable.Streamable {
	public WebPubWorkerSetting[] value;

	public WebPubWorkerSettingListHolder() {
	}

	public WebPubWorkerSettingListHolder(WebPubWorkerSetting[] initial) {
		value = initial;
	}

	public org.omg.CORBA.TypeCode _type() {
		return WebPubWorkerSettingListHelper.type();
	}

	public void _read(org.omg.CORBA.portable.InputStream in) {
		// Replaces value with a newly read array rather than filling the one already held.
		value = WebPubWorkerSettingListHelper.read(in);
	}

	public void _write(org.omg.CORBA.portable.OutputStream out) {
		WebPubWorkerSettingListHelper.write(out, value);
	}
}
