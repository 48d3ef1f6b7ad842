/*
 * Converts DatabaseFile values to and from the CORBA wire format and describes their layout as a
 * TypeCode. read and write walk the thirteen fields in one fixed order and hand nested types to
 * their own helpers. type() lists the struct members in that same order, so the three must change
 * together. insert and extract wrap this marshalling around an Any, and insert uses type() to tag
 * it.
 */
package com.zendalix.idl.FMSTypes;

import com.zendalix.idl.FMS.CompressedStringHelper;
import com.zendalix.idl.FMS.CompressedStringSeqHelper;

final public class DatabaseFileHelper
{        
    /**
     * Cached struct TypeCode; null until the first type() call builds it.
     */
    private static org.omg.CORBA.TypeCode typeCode = null;
    
    
    public static void insert (org.omg.CORBA.Any any, DatabaseFile s)
    {
        // Sets the Any's TypeCode before marshalling, then writes the fields in the same order
        // read expects.
        any.type( type());
        write( any.create_output_stream(), s);
    } // insert()

    public static DatabaseFile extract( org.omg.CORBA.Any any)
    {
        // Unmarshals straight from the Any's input stream without first checking the Any's
        // TypeCode.
        return read( any.create_input_stream());
    } // extract()

    public static org.omg.CORBA.TypeCode type()
    {
        // Built once on first use and returned unchanged afterwards; the member list describes the
        // wire layout, so its order must stay in step with read and write.
        if (typeCode == null)
        {
            typeCode = org.omg.CORBA.ORB.init().create_struct_tc( DatabaseFileHelper.id(), "DatabaseFile", new org.omg.CORBA.StructMember[] {
                new org.omg.CORBA.StructMember("mID", org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int(5)), null)
                ,
                new org.omg.CORBA.StructMember("mFileName", EventPathHelper.type(), null)
                ,
                new org.omg.CORBA.StructMember("mIsValidFile", org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int(8)), null)
                ,
                new org.omg.CORBA.StructMember("mGuests", org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int(5)), null)
                ,
                new org.omg.CORBA.StructMember("mFileSize", org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int(24)), null)
                ,
                new org.omg.CORBA.StructMember("mStatus", eFileStatusHelper.type(), null)
                ,
                new org.omg.CORBA.StructMember("mEnabledExtPrivileges", CompressedStringSeqHelper.type(), null)
                ,
                new org.omg.CORBA.StructMember("mHasGuestAccount", org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int(8)), null)
                ,
                new org.omg.CORBA.StructMember("mIsEncrypted", org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int(8)), null)
                ,
                new org.omg.CORBA.StructMember("mHasSavedDecryptKey", org.omg.CORBA.ORB.init().get_primitive_tc( org.omg.CORBA.TCKind.from_int(8)), null)
                ,
                new org.omg.CORBA.StructMember("mDecryptHint", CompressedStringHelper.type(), null)
                ,
                new org.omg.CORBA.StructMember("mEncryptionSharedId", CompressedStringHelper.type(), null)
                ,
                new org.omg.CORBA.StructMember("mStandbyUpdateInfo", StandbyUpdateInfoHelper.type(), null)
                
            });
        }
        return typeCode;
    } // type()

    public static String id()
    {
        // Same repository id that type() passes to create_struct_tc.
        return "IDL:FMSTypes/DatabaseFile:1.0";
    } // id()

    public static DatabaseFile read(org.omg.CORBA.portable.InputStream in)
    {
        // Fields are consumed strictly in wire order; reading one out of place would misalign
        // every later field.
        DatabaseFile result = new DatabaseFile();
        result.mID   = in.read_ulong();
        result.mFileName   = EventPathHelper.read( in);
        result.mIsValidFile   = in.read_boolean();
        result.mGuests   = in.read_ulong();
        result.mFileSize   = in.read_ulonglong();
        result.mStatus   = eFileStatusHelper.read( in);
        result.mEnabledExtPrivileges   = CompressedStringSeqHelper.read( in);
        result.mHasGuestAccount   = in.read_boolean();
        result.mIsEncrypted   = in.read_boolean();
        result.mHasSavedDecryptKey   = in.read_boolean();
        result.mDecryptHint   = CompressedStringHelper.read( in);
        result.mEncryptionSharedId   = CompressedStringHelper.read( in);
        result.mStandbyUpdateInfo   = StandbyUpdateInfoHelper.read( in);
        return result;
    } // read()

    public static void write(org.omg.CORBA.portable.OutputStream out, DatabaseFile s)
    {
        // Must mirror read step for step; a null s throws NullPointerException at the first field
        // access.
        out.write_ulong( s.mID);
        EventPathHelper.write( out, s.mFileName);
        out.write_boolean( s.mIsValidFile);
        out.write_ulong( s.mGuests);
        out.write_ulonglong( s.mFileSize);
        eFileStatusHelper.write( out, s.mStatus);
        CompressedStringSeqHelper.write( out, s.mEnabledExtPrivileges);
        out.write_boolean( s.mHasGuestAccount);
        out.write_boolean( s.mIsEncrypted);
        out.write_boolean( s.mHasSavedDecryptKey);
        CompressedStringHelper.write( out, s.mDecryptHint);
        CompressedStringHelper.write( out, s.mEncryptionSharedId);
        StandbyUpdateInfoHelper.write( out, s.mStandbyUpdateInfo);
    } // write()
}
