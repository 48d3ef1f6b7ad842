/*
 * Plain data record for one component entry: a ComponentOperation, a compatibility version number,
 * a service type, a status, an IOR string and an array of Dependency entries. Fields are public
 * and set directly, either by the full constructor or by ComponentDataHelper.read, which fills
 * them in stream order. toString renders a multi-line dump, and equals compares every field with
 * null-aware checks for references and element-wise comparison for the array.
 */
package com.zendalix.idl.FMSTypes;

public final class ComponentData
 implements org.omg.CORBA.portable.IDLEntity {
    public com.zendalix.idl.FMSTypes.ComponentOperation mCompOp;
    public int mCompatibilityVersion;
    public com.zendalix.idl.FMSTypes.eServiceType mProvides;
    public com.zendalix.idl.FMSTypes.eComponentStatus mStatus;
    /**
     * Starts as the empty string rather than null, so a default-constructed instance prints and
     * compares with an empty IOR. The full constructor overwrites it with whatever it is given,
     * null included.
     */
    public String mIOR = "";
    public com.zendalix.idl.FMSTypes.Dependency[] mDependencies;
    
    /**
     * Fields appear in declaration order, one per line. Array elements are joined by commas inside
     * braces: two dependencies d1 and d2 render as {d1,d2}, and an empty array as {}.
     */
    public String toString() {
        StringBuffer ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.ComponentData {");
        ret.append("\n");
        ret.append("com.zendalix.idl.FMSTypes.ComponentOperation mCompOp=");
        ret.append(mCompOp);
        ret.append(",\n");
        ret.append("int mCompatibilityVersion=");
        ret.append(mCompatibilityVersion);
        ret.append(",\n");
        ret.append("com.zendalix.idl.FMSTypes.eServiceType mProvides=");
        ret.append(mProvides);
        ret.append(",\n");
        ret.append("com.zendalix.idl.FMSTypes.eComponentStatus mStatus=");
        ret.append(mStatus);
        ret.append(",\n");
        ret.append("java.lang.String mIOR=");
        ret.append(mIOR);
        ret.append(",\n");
        ret.append("com.zendalix.idl.FMSTypes.Dependency[] mDependencies=");
        ret.append("{");
        // A null array is appended as the text null, giving {null}.
        if(mDependencies==null)
            ret.append(mDependencies);
        else
        {
            for(int i=0;i<mDependencies.length;i++)
            {
                ret.append(mDependencies[i]);
                if(i<(mDependencies.length-1))
                    ret.append(",");
            }
        }
        ret.append("}");
        ret.append("\n");
        ret.append("}");
        return ret.toString();
    }
    
    /**
     * Checks fields in declaration order and stops at the first mismatch. A reference field
     * matches when both sides are null, or when both are non-null and equals agrees.
     */
    public boolean equals(Object o) {
        if(this==o)
            return true;
        if(o==null)
            return false;
        
        if(o instanceof ComponentData)
        {
            ComponentData obj = (ComponentData)o;
            boolean res=true;
            res = ((this.mCompOp==obj.mCompOp) || (this.mCompOp!=null && obj.mCompOp!=null && this.mCompOp.equals(obj.mCompOp)));
            if(res)
            {
                res = (this.mCompatibilityVersion==obj.mCompatibilityVersion);
                if(res)
                {
                    res = ((this.mProvides==obj.mProvides) || (this.mProvides!=null && obj.mProvides!=null && this.mProvides.equals(obj.mProvides)));
                    if(res)
                    {
                        res = ((this.mStatus==obj.mStatus) || (this.mStatus!=null && obj.mStatus!=null && this.mStatus.equals(obj.mStatus)));
                        if(res)
                        {
                            res = ((this.mIOR==obj.mIOR) || (this.mIOR!=null && obj.mIOR!=null && this.mIOR.equals(obj.mIOR)));
                            if(res)
                            {
                                // The reference and length test fails early for a null/non-null
                                // pair or arrays of different lengths. Arrays.equals then compares
                                // the elements pairwise with their equals.
                                res = ((this.mDependencies==obj.mDependencies) || (this.mDependencies!=null && obj.mDependencies!=null && this.mDependencies.length==obj.mDependencies.length));
                                if(res)
                                    res = java.util.Arrays.equals(mDependencies,obj.mDependencies);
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
    
    public ComponentData() {
    }
    
    /**
     * Stores each argument as given, null included. The array is kept by reference, so later
     * changes to the caller's array show through this object.
     */
    public ComponentData(
        com.zendalix.idl.FMSTypes.ComponentOperation mCompOp,
        int mCompatibilityVersion,
        com.zendalix.idl.FMSTypes.eServiceType mProvides,
        com.zendalix.idl.FMSTypes.eComponentStatus mStatus,
        String mIOR,
        com.zendalix.idl.FMSTypes.Dependency[] mDependencies) {
        this.mCompOp = mCompOp;
        this.mCompatibilityVersion = mCompatibilityVersion;
        this.mProvides = mProvides;
        this.mStatus = mStatus;
        this.mIOR = mIOR;
        this.mDependencies = mDependencies;
    }
    
}
