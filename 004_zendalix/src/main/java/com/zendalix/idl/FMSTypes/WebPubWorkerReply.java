/*
 * Wraps a single short array as the whole content of the struct. toString prints it as a braced,
 * comma-separated list. equals compares it by length and then by content, so two replies whose
 * arrays are both null are equal.
 */
package com.zendalix.idl.FMSTypes;

import org.omg.CORBA.portable.IDLEntity;

public final class WebPubWorkerReply
    implements IDLEntity
{
    public short[] mReplyPlaceholder;

    public WebPubWorkerReply() {
    }

    public String toString() {
        StringBuffer _ret = new StringBuffer("struct com.zendalix.idl.FMSTypes.WebPubWorkerReply {");
        _ret.append("\n");
        _ret.append("short[] mReplyPlaceholder=");
        _ret.append("{");
        // A null array prints as {null}, while an empty array prints as {}.
        if (mReplyPlaceholder==null) {
            _ret.append(mReplyPlaceholder);
        } else {
            for (int $counter=0; $counter<mReplyPlaceholder.length; $counter++) {
                _ret.append(mReplyPlaceholder[$counter]);
                if ($counter<mReplyPlaceholder.length-1) {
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
        if (o instanceof WebPubWorkerReply) {
            WebPubWorkerReply obj = (WebPubWorkerReply)o;
            boolean res = true;
            // The same reference, or two non-null arrays of equal length, pass to the element
            // check. Lengths 2 and 5, or null against non-null, fail here.
            res = mReplyPlaceholder == obj.mReplyPlaceholder || (mReplyPlaceholder!=null && obj.mReplyPlaceholder!=null && mReplyPlaceholder.length == obj.mReplyPlaceholder.length);
            if (res) {
                res = java.util.Arrays.equals(mReplyPlaceholder, obj.mReplyPlaceholder);
            }
            return res;
        } else {
            return false;
        }
    }

    /**
     * Keeps the caller's array by reference, without copying it.
     */
    public WebPubWorkerReply(short[] mReplyPlaceholder) {
        this.mReplyPlaceholder = mReplyPlaceholder;
    }

}
