/*
 * Pairs two short arrays, mName and mValue, as public data. toString prints both as braced lists.
 * equals compares mName and then mValue, each by length and content. WebPubWorkerSettingHelper
 * reads and writes them in the same order.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.portable.IDLEntity;

public final class WebPubWorkerSetting
    implements IDLEntity
{
    public short[] mName;
    public short[] mValue;

    public WebPubWorkerSetting() {
    }

    /**
     * With mName {1,2} and mValue null, the result is the header line, then "short[]
     * mName={1,2},", then "short[] mValue={null}", then a closing brace on its own line.
     */
    public String toString() {
        StringBuffer _ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.WebPubWorkerSetting {");
        _ret.append("\n");
        _ret.append("short[] mName=");
        _ret.append("{");
        if (mName==null) {
            _ret.append(mName);
        } else {
            for (int $counter=0; $counter<mName.length; $counter++) {
                _ret.append(mName[$counter]);
                if ($counter<mName.length-1) {
                    _ret.append(",");
                }
            }
        }
        _ret.append("}");
        _ret.append(",\n");
        _ret.append("short[] mValue=");
        _ret.append("{");
        if (mValue==null) {
            _ret.append(mValue);
        } else {
            for (int $counter=0; $counter<mValue.length; $counter++) {
                _ret.append(mValue[$counter]);
                if ($counter<mValue.length-1) {
                    _ret.append(",");
                }
            }
        }
        _ret.append("}");
        _ret.append("\n");
        _ret.append("}");
        return _ret.toString();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o instanceof WebPubWorkerSetting) {
            WebPubWorkerSetting obj = (WebPubWorkerSetting)o;
            boolean res = true;
            // mName must be the same reference, or both non-null with equal length, before its
            // elements are compared. A null against a non-null array fails at once.
            res = mName == obj.mName || (mName!=null && obj.mName!=null && mName.length == obj.mName.length);
            if (res) {
                res = java.util.Arrays.equals(mName, obj.mName);
            }
            if (res) {
                // mValue is checked only if mName matched, using the same reference, length and
                // content tests.
                res = mValue == obj.mValue || (mValue!=null && obj.mValue!=null && mValue.length == obj.mValue.length);
                if (res) {
                    res = java.util.Arrays.equals(mValue, obj.mValue);
                }
            }
            return res;
        } else {
            return false;
        }
    }

    /**
     * Stores both arrays by reference, without copying them or checking them for null.
     */
    public WebPubWorkerSetting(short[] mName, short[] mValue) {
        this.mName = mName;
        this.mValue = mValue;
    }

}
