/*
 * Marshals a CORBA sequence of WebPubWorkerSetting values, described by an alias TypeCode over an
 * unbounded sequence of the element type. write puts the element count as a long and then each
 * element through WebPubWorkerSettingHelper, and read takes the same layout back in the same
 * order, so the two must change together. insert and extract apply this to an Any, and the list
 * holder reuses type, read and write.
 */
package com.zendalix.idl.FMSTypes;

import java.io.IOException;

import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;

final public class WebPubWorkerSettingListHelper {
	/**
	 * Built on the first call to type() and returned from then on.
	 */
	private static TypeCode _type = null;

	public static void insert(org.omg.CORBA.Any any, WebPubWorkerSetting[] s) {
		any.type(type());

		write(any.create_output_stream(), s);
	}

	public static WebPubWorkerSetting[] extract(org.omg.CORBA.Any any) {
		return read(any.create_input_stream());
	}

	public static TypeCode type() {
		if (_type == null) {
			// The bound 0 given to create_sequence_tc makes the sequence unbounded, and the alias
			// carries the repository id from id().
			_type = ORB
					.init()
					.create_alias_tc(
							id(),
							"WebPubWorkerSettingList",
							ORB.init()
									.create_sequence_tc(0,
											WebPubWorkerSettingHelper.type()));
		}

		return _type;
	}

	public static String id() {
		return "IDL:FMSTypes/WebPubWorkerSettingList:1.0";
	}

	public static WebPubWorkerSetting[] read(InputStream _in) {
		WebPubWorkerSetting[] _result;
		int _l_result32 = _in.read_long();

		// check for potential misalignment and bad leads
		try {
			// available() counts bytes while the check compares element counts, so with 10 bytes
			// left a declared length of 12 raises MARSHAL; when available() reports 0 the check is
			// skipped.
			int x = _in.available();
			if (x > 0) {
				if (_l_result32 > x) {
					throw new MARSHAL("Sequence length too large. Only " + x
							+ " available and trying to assign "
							+ _l_result32);
				}
			}
		} catch (IOException e) {
		}

		// A negative count read from the stream makes this allocation throw
		// NegativeArraySizeException.
		_result = new WebPubWorkerSetting[_l_result32];

		for (int i = 0; i < _result.length; i++) {
			_result[i] = WebPubWorkerSettingHelper.read(_in);
		}

		return _result;
	}

	public static void write(org.omg.CORBA.portable.OutputStream _out,
			WebPubWorkerSetting[] _s) {
		// write sequence length info
		_out.write_long(_s.length);

		// then write the elements through delegation
		for (int i = 0; i < _s.length; i++) {
			WebPubWorkerSettingHelper.write(_out, _s[i]);
		}
	}
}
