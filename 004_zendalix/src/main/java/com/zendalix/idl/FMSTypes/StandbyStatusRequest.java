/*
 * Request struct with a single boolean flag, plus toString and equals that work on that flag.
 * StandbyStatusRequestHelper marshals it as one boolean.
 */
package com.zendalix.idl.FMSTypes;

public final class StandbyStatusRequest implements
        org.omg.CORBA.portable.IDLEntity {
    public boolean withStats;

    public StandbyStatusRequest() {
    }

    /**
     * With withStats true the output is the header line, "boolean withStats=true" and a closing
     * brace, each on its own line.
     */
    public String toString() {
        StringBuffer _ret = new StringBuffer(
                "struct com.zendalix.idl.FMSTypes.StandbyStatusRequest {");

        _ret.append("\n");
        _ret.append("boolean withStats=");
        _ret.append(withStats);
        _ret.append("\n");

        _ret.append("}");

        return _ret.toString();
    }

    /**
     * Two requests are equal exactly when their withStats flags match; null or another type gives
     * false.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o instanceof com.zendalix.idl.FMSTypes.StandbyStatusRequest) {
            com.zendalix.idl.FMSTypes.StandbyStatusRequest obj = (com.zendalix.idl.FMSTypes.StandbyStatusRequest) o;
            boolean res = true;
            res = (withStats == obj.withStats);
            return res;
        } else {
            return false;
        }
    }

    public StandbyStatusRequest(boolean withStats) {
        this.withStats = withStats;
    } // ctor

} // class StandbyStatusRequest
