/*
 * Carries an eWorkerStatus through CORBA out and inout parameters, passing its TypeCode, reading
 * and writing to eWorkerStatusHelper.
 */
package com.zendalix.idl.FMSTypes;

/**
* Status of a worker Worker.
*/
public final class eWorkerStatusHolder implements org.omg.CORBA.portable.Streamable {
    /**
     * Starts null; _write hands it to eWorkerStatusHelper.write, which calls value() on it, so it
     * must be set first.
     */
    public com.zendalix.idl.FMSTypes.eWorkerStatus value = null;

    public eWorkerStatusHolder () {
    }

    public eWorkerStatusHolder (com.zendalix.idl.FMSTypes.eWorkerStatus initial) {
	value = initial;
    }

    public org.omg.CORBA.TypeCode _type () {
        return eWorkerStatusHelper.type();
    }

    public void _read (org.omg.CORBA.portable.InputStream in) {
        value = eWorkerStatusHelper.read(in);
    }

    public void _write (org.omg.CORBA.portable.OutputStream out) {
        eWorkerStatusHelper.write(out,value);
    }
}
