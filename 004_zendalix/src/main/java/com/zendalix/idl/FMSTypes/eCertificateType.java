/*
 * Models the IDL enum eCertificateType as eight shared instances, one for each ordinal from 0 to
 * 7. Each int constant is paired with an instance holding that number, and from_int maps a number
 * back to the shared instance, so two values can be compared with == instead of equals.
 * readResolve keeps that true when Java deserialization rebuilds an instance. The ordinal numbers
 * are what eCertificateTypeHelper writes to the stream, so renumbering a constant changes what is
 * sent.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.portable.IDLEntity;

final public class eCertificateType implements IDLEntity {
	/**
	 * The constructor always overwrites this -1 with the ordinal passed in.
	 */
	private int value = (-1);

	final public static int _kCertificate_Default = 0;
	public static final eCertificateType kCertificate_Default = new eCertificateType(
			_kCertificate_Default);

	final public static int _kCertificate_SignedByOldFMCA = 1;
	public static final eCertificateType kCertificate_SignedByOldFMCA = new eCertificateType(
			_kCertificate_SignedByOldFMCA);

	final public static int _kCertificate_Revoked = 2;
	public static final eCertificateType kCertificate_Revoked = new eCertificateType(
			_kCertificate_Revoked);

	final public static int _kCertificate_SelfSigned = 3;
	public static final eCertificateType kCertificate_SelfSigned = new eCertificateType(
			_kCertificate_SelfSigned);

	final public static int _kCertificate_StrongSigned = 4;
	public static final eCertificateType kCertificate_StrongSigned = new eCertificateType(
			_kCertificate_StrongSigned);

	final public static int _kCertificate_SignedByCertifiedCA = 5;
	public static final eCertificateType kCertificate_SignedByCertifiedCA = new eCertificateType(
			_kCertificate_SignedByCertifiedCA);

	final public static int _kCertificate_Expired = 6;
	public static final eCertificateType kCertificate_Expired = new eCertificateType(
			_kCertificate_Expired);

	final public static int _kCertificate_Unknown = 7;
	public static final eCertificateType kCertificate_Unknown = new eCertificateType(
			_kCertificate_Unknown);

	public int value() {
		return value;
	}

	/**
	 * from_int(5) returns kCertificate_SignedByCertifiedCA, and from_int(7) returns
	 * kCertificate_Unknown; 8, -1 or any other number outside 0 to 7 throws BAD_PARAM rather than
	 * mapping to kCertificate_Unknown. eCertificateTypeHelper.read depends on this to reject
	 * unknown values.
	 */
	public static eCertificateType from_int(int value) {
		switch (value) {
		case _kCertificate_Default:
			return kCertificate_Default;
		case _kCertificate_SignedByOldFMCA:
			return kCertificate_SignedByOldFMCA;
		case _kCertificate_Revoked:
			return kCertificate_Revoked;
		case _kCertificate_SelfSigned:
			return kCertificate_SelfSigned;
		case _kCertificate_StrongSigned:
			return kCertificate_StrongSigned;
		case _kCertificate_SignedByCertifiedCA:
			return kCertificate_SignedByCertifiedCA;
		case _kCertificate_Expired:
			return kCertificate_Expired;
		case _kCertificate_Unknown:
			return kCertificate_Unknown;
		default:
			throw new org.omg.CORBA.BAD_PARAM();
		}
	}

	/**
	 * Returns the constant's own name and throws BAD_PARAM for an ordinal it does not list.
	 */
	public String toString() {
		switch (value) {
		case _kCertificate_Default:
			return "kCertificate_Default";
		case _kCertificate_SignedByOldFMCA:
			return "kCertificate_SignedByOldFMCA";
		case _kCertificate_Revoked:
			return "kCertificate_Revoked";
		case _kCertificate_SelfSigned:
			return "kCertificate_SelfSigned";
		case _kCertificate_StrongSigned:
			return "kCertificate_StrongSigned";
		case _kCertificate_SignedByCertifiedCA:
			return "kCertificate_SignedByCertifiedCA";
		case _kCertificate_Expired:
			return "kCertificate_Expired";
		case _kCertificate_Unknown:
			return "kCertificate_Unknown";
		default:
			throw new org.omg.CORBA.BAD_PARAM();
		}
	}

	/**
	 * The constructor is protected and the class is final, so only code in this class or package
	 * can create further instances.
	 */
	protected eCertificateType(int i) {
		value = i;
	}

	/**
	 * Swaps a deserialized copy for the shared instance with the same ordinal, so identity checks
	 * still hold.
	 */
	Object readResolve() throws java.io.ObjectStreamException {
		return from_int(value());
	}
}
