/*
 * Pairs a short-array identifier with an eWebPubEngStatus value as public data. toString prints
 * the array as a braced comma list and the status through its own string form. equals compares the
 * array by length and content, then the status. WebPubWorkerNotificationHelper reads and writes
 * these two fields in the same order.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.portable.IDLEntity;

public final class WebPubWorkerNotification
    implements IDLEntity
{
    public short[] mIdentifier;
    public eWebPubEngStatus mStatus;

    public WebPubWorkerNotification() {
    }

    public String toString() {
        StringBuffer _ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.WebPubWorkerNotification {");
        _ret.append("\n");
        _ret.append("short[] mIdentifier=");
        _ret.append("{");
        if (mIdentifier==null) {
            _ret.append(mIdentifier);
        } else {
            for (int $counter=0; $counter<mIdentifier.length; $counter++) {
                _ret.append(mIdentifier[$counter]);
                if ($counter<mIdentifier.length-1) {
                    _ret.append(",");
                }
            }
        }
        _ret.append("}");
        _ret.append(",\n");
        _ret.append("com.zendalix.idl.FMSTypes.eWebPubEngStatus mStatus=");
        // A null status appends as the text null.
        _ret.append(mStatus);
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
        if (o instanceof WebPubWorkerNotification) {
            WebPubWorkerNotification obj = (WebPubWorkerNotification)o;
            boolean res = true;
            // The identifier passes to the element check only if it is the same reference or both
            // arrays are non-null with equal length. A null against a non-null identifier fails
            // here.
            res = mIdentifier == obj.mIdentifier || (mIdentifier!=null && obj.mIdentifier!=null && mIdentifier.length == obj.mIdentifier.length);
            if (res) {
                res = java.util.Arrays.equals(mIdentifier, obj.mIdentifier);
            }
            if (res) {
                // The status matches if it is the same reference, or if both are non-null and its
                // equals method agrees. A null status against a non-null one does not match.
                res = mStatus == obj.mStatus || (mStatus!=null && obj.mStatus!=null && mStatus.equals(obj.mStatus));
            }
            return res;
        } else {
            return false;
        }
    }

    public WebPubWorkerNotification(short[] mIdentifier, eWebPubEngStatus mStatus) {
        this.mIdentifier = mIdentifier;
        this.mStatus = mStatus;
    }

}
