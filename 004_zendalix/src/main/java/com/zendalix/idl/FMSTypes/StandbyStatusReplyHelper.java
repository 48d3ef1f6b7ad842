/*
 * Marshals StandbyStatusReply to and from CORBA streams and Any values and builds its struct
 * TypeCode. read and write visit the seven fields in the same order as the members in type(), and
 * delegate nested values to the helpers for the enum, CompressedString, DateTime and DatabaseList
 * types. insert and extract wrap write and read around an Any.
 */
package com.zendalix.idl.FMSTypes;

public final class StandbyStatusReplyHelper {
    /**
     * Built once, lazily, by type() and then reused.
     */
    private static org.omg.CORBA.TypeCode _type = null;

    /**
     * On the first call it asks each field's helper for its TypeCode, so those helpers must be
     * loadable before this struct's TypeCode exists.
     */
    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
            org.omg.CORBA.StructMember[] _members = null;
            // Seven members, one per field of StandbyStatusReply; the index order here is the wire
            // order.
            _members = new org.omg.CORBA.StructMember[7];
            _members[0] = new org.omg.CORBA.StructMember("mStandbyMode",
                    com.zendalix.idl.FMSTypes.eStandbyModeHelper.type(),
                    null);
            _members[1] = new org.omg.CORBA.StructMember("mPrimaryAddress",
                    com.zendalix.idl.FMS.CompressedStringHelper.type(),
                    null);
            _members[2] = new org.omg.CORBA.StructMember("mStandbyAddress",
                    com.zendalix.idl.FMS.CompressedStringHelper.type(),
                    null);
            _members[3] = new org.omg.CORBA.StructMember("mCustomHostname",
                    com.zendalix.idl.FMS.CompressedStringHelper.type(),
                    null);
            _members[4] = new org.omg.CORBA.StructMember(
                    "mClientFacingServerHostname",
                    com.zendalix.idl.FMS.CompressedStringHelper.type(),
                    null);
            _members[5] = new org.omg.CORBA.StructMember("mLastUpdated",
                    com.zendalix.idl.FMSTypes.DateTimeHelper.type(), null);
            // The DatabaseFile[] field is described by DatabaseListHelper's TypeCode, the same
            // helper that read and write use for it.
            _members[6] = new org.omg.CORBA.StructMember("mDatabaseList",
                    com.zendalix.idl.FMSTypes.DatabaseListHelper.type(),
                    null);

            // Ties the member list to the repository id from id() and to the struct name.
            _type = orb.create_struct_tc(
                    com.zendalix.idl.FMSTypes.StandbyStatusReplyHelper
                            .id(), "StandbyStatusReply", _members);
        }
        return _type;
    }

    /**
     * Sets the Any's TypeCode to type() first, then writes s onto an output stream created by the
     * Any.
     */
    public static void insert(org.omg.CORBA.Any any,
            com.zendalix.idl.FMSTypes.StandbyStatusReply s) {
        any.type(type());
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        write(out, s);
    }

    /**
     * Reads straight from the Any's input stream with no TypeCode check, so the Any must contain
     * this struct.
     */
    public static com.zendalix.idl.FMSTypes.StandbyStatusReply extract(
            org.omg.CORBA.Any any) {
        org.omg.CORBA.portable.InputStream in = any.create_input_stream();
        return read(in);
    }

    /**
     * Repository id used in the TypeCode; peers identify the struct by this exact string.
     */
    public static String id() {
        return "IDL:FMSTypes/StandbyStatusReply:1.0";
    }

    /**
     * The order of the helper calls must match write exactly: mode, four address fields,
     * timestamp, database list.
     */
    public static com.zendalix.idl.FMSTypes.StandbyStatusReply read(
            org.omg.CORBA.portable.InputStream in) {
        com.zendalix.idl.FMSTypes.StandbyStatusReply result = new com.zendalix.idl.FMSTypes.StandbyStatusReply();
        result.mStandbyMode = com.zendalix.idl.FMSTypes.eStandbyModeHelper
                .read(in);
        result.mPrimaryAddress = com.zendalix.idl.FMS.CompressedStringHelper
                .read(in);
        result.mStandbyAddress = com.zendalix.idl.FMS.CompressedStringHelper
                .read(in);
        result.mCustomHostname = com.zendalix.idl.FMS.CompressedStringHelper
                .read(in);
        result.mClientFacingServerHostname = com.zendalix.idl.FMS.CompressedStringHelper
                .read(in);
        result.mLastUpdated = com.zendalix.idl.FMSTypes.DateTimeHelper
                .read(in);
        result.mDatabaseList = com.zendalix.idl.FMSTypes.DatabaseListHelper
                .read(in);
        return result;
    }

    /**
     * Each field is passed to its helper as it is; s itself must not be null, or the first field
     * access throws NullPointerException.
     */
    public static void write(org.omg.CORBA.portable.OutputStream out,
            com.zendalix.idl.FMSTypes.StandbyStatusReply s) {
        com.zendalix.idl.FMSTypes.eStandbyModeHelper.write(out,
                s.mStandbyMode);
        com.zendalix.idl.FMS.CompressedStringHelper.write(out,
                s.mPrimaryAddress);
        com.zendalix.idl.FMS.CompressedStringHelper.write(out,
                s.mStandbyAddress);
        com.zendalix.idl.FMS.CompressedStringHelper.write(out,
                s.mCustomHostname);
        com.zendalix.idl.FMS.CompressedStringHelper.write(out,
                s.mClientFacingServerHostname);
        com.zendalix.idl.FMSTypes.DateTimeHelper.write(out, s.mLastUpdated);
        com.zendalix.idl.FMSTypes.DatabaseListHelper.write(out,
                s.mDatabaseList);
    }

}
