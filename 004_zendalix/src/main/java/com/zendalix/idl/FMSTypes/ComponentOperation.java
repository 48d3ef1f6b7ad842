/*
 * Plain data record for one component operation: a numeric id, a ServerComponent object reference,
 * three short arrays for host address, description and version, an EventPath, and enabled and
 * built-in flags. ComponentOperationHelper fills it field by field when decoding, and the full
 * constructor sets every field at once. toString dumps each field on its own line with the short
 * arrays printed as numbers, and equals compares all eight fields.
 */
package com.zendalix.idl.FMSTypes;

public final class ComponentOperation
 implements org.omg.CORBA.portable.IDLEntity {
    public int mID;
    public com.zendalix.idl.FMS.ServerComponent mComponentRef;
    /**
     * The three short arrays are marshalled through CompressedStringHelper. toString prints their
     * raw numbers, so an array holding 3 and 7 shows as {3,7}.
     */
    public short[] mHostIPAddress;
    public short[] mDescription;
    public short[] mVersion;
    public com.zendalix.idl.FMSTypes.EventPath mFileName;
    public boolean mEnabled;
    public boolean mBuiltIn;
    
    /**
     * Each array field goes in braces, with commas between elements and none after the last. A
     * null array prints as {null} and an empty one as {}.
     */
    public String toString() {
        StringBuffer ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.ComponentOperation {");
        ret.append("\n");
        ret.append("int mID=");
        ret.append(mID);
        ret.append(",\n");
        ret.append("com.zendalix.idl.FMS.ServerComponent mComponentRef=");
        // The object reference is appended through its own toString.
        ret.append(mComponentRef);
        ret.append(",\n");
        ret.append("short[] mHostIPAddress=");
        ret.append("{");
        if(mHostIPAddress==null)
            ret.append(mHostIPAddress);
        else
        {
            for(int i=0;i<mHostIPAddress.length;i++)
            {
                ret.append(mHostIPAddress[i]);
                if(i<(mHostIPAddress.length-1))
                    ret.append(",");
            }
        }
        ret.append("}");
        ret.append(",\n");
        ret.append("short[] mDescription=");
        ret.append("{");
        if(mDescription==null)
            ret.append(mDescription);
        else
        {
            for(int i=0;i<mDescription.length;i++)
            {
                ret.append(mDescription[i]);
                if(i<(mDescription.length-1))
                    ret.append(",");
            }
        }
        ret.append("}");
        ret.append(",\n");
        ret.append("short[] mVersion=");
        ret.append("{");
        if(mVersion==null)
            ret.append(mVersion);
        else
        {
            for(int i=0;i<mVersion.length;i++)
            {
                ret.append(mVersion[i]);
                if(i<(mVersion.length-1))
                    ret.append(",");
            }
        }
        ret.append("}");
        ret.append(",\n");
        ret.append("com.zendalix.idl.FMSTypes.EventPath mFileName=");
        ret.append(mFileName);
        ret.append(",\n");
        ret.append("boolean mEnabled=");
        ret.append(mEnabled);
        ret.append(",\n");
        ret.append("boolean mBuiltIn=");
        ret.append(mBuiltIn);
        ret.append("\n");
        ret.append("}");
        return ret.toString();
    }
    
    /**
     * Compares fields in declaration order and returns at the first mismatch. A reference field
     * matches when both sides are null, or when both are non-null and equals agrees.
     */
    public boolean equals(Object o) {
        if(this==o)
            return true;
        if(o==null)
            return false;
        
        if(o instanceof ComponentOperation)
        {
            ComponentOperation obj = (ComponentOperation)o;
            boolean res=true;
            res = (this.mID==obj.mID);
            if(res)
            {
                res = ((this.mComponentRef==obj.mComponentRef) || (this.mComponentRef!=null && obj.mComponentRef!=null && this.mComponentRef.equals(obj.mComponentRef)));
                if(res)
                {
                    // Two nulls pass via ==, and Arrays.equals also treats two nulls as equal. A
                    // null against a non-null array, or arrays of differing lengths, fail before
                    // any elements are compared.
                    res = ((this.mHostIPAddress==obj.mHostIPAddress) || (this.mHostIPAddress!=null && obj.mHostIPAddress!=null && this.mHostIPAddress.length==obj.mHostIPAddress.length));
                    if(res)
                        res = java.util.Arrays.equals(mHostIPAddress,obj.mHostIPAddress);
                    if(res)
                    {
                        res = ((this.mDescription==obj.mDescription) || (this.mDescription!=null && obj.mDescription!=null && this.mDescription.length==obj.mDescription.length));
                        if(res)
                            res = java.util.Arrays.equals(mDescription,obj.mDescription);
                        if(res)
                        {
                            res = ((this.mVersion==obj.mVersion) || (this.mVersion!=null && obj.mVersion!=null && this.mVersion.length==obj.mVersion.length));
                            if(res)
                                res = java.util.Arrays.equals(mVersion,obj.mVersion);
                            if(res)
                            {
                                res = ((this.mFileName==obj.mFileName) || (this.mFileName!=null && obj.mFileName!=null && this.mFileName.equals(obj.mFileName)));
                                if(res)
                                {
                                    // The flags are compared last and are reached only when every
                                    // earlier field matched.
                                    res = (this.mEnabled==obj.mEnabled);
                                    if(res)
                                    {
                                        res = (this.mBuiltIn==obj.mBuiltIn);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return res;
        }
        else
            return false;
    }
    
    public ComponentOperation() {
    }
    
    /**
     * The arrays are stored by reference, so later changes to the caller's arrays show through
     * this object.
     */
    public ComponentOperation(
        int mID,
        com.zendalix.idl.FMS.ServerComponent mComponentRef,
        short[] mHostIPAddress,
        short[] mDescription,
        short[] mVersion,
        com.zendalix.idl.FMSTypes.EventPath mFileName,
        boolean mEnabled,
        boolean mBuiltIn) {
        this.mID = mID;
        this.mComponentRef = mComponentRef;
        this.mHostIPAddress = mHostIPAddress;
        this.mDescription = mDescription;
        this.mVersion = mVersion;
        this.mFileName = mFileName;
        this.mEnabled = mEnabled;
        this.mBuiltIn = mBuiltIn;
    }
    
}
