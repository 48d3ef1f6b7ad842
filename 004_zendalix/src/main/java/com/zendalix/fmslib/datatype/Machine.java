package com.zendalix.fmslib.datatype;

/**
 * Class used to convey information about the machine the server is running on.
 */
public class Machine
{
    // CPU type constants
    public enum CPU {
        PowerPC     ( 0 ),
        IA32        ( 1 );
        
        /**
         * These ints must match the constructor arguments above.
         */
        public static final int _PowerPC = 0;
        public static final int _IA32 = 1;
        
        byte value;
        
        CPU(int val)
        {
            value = (byte)val;
        }
        
        /**
         * Any byte other than 0 gives IA32, so unknown CPU codes are reported as IA32.
         */
        public static CPU fromValue(byte val)
        {
            switch (val)
            {
            case 0: return PowerPC;
            case 1: return IA32;
            default: return IA32;
            }
        }
    };

    private CPU cpu;
    
    /** OS designation */
    private OS os;
    
    /** Reported OS version */
    private String osVersion;

    /**
     * Defaults are IA32, Mac and the version string "Unknown".
     */
    public Machine()
    {
        this.cpu = CPU.IA32;
        this.os = OS.Mac;
        this.osVersion = "Unknown";
    }
    
    public Machine(Machine that)
    {
        this.cpu = that.cpu;
        this.os = that.os;
        this.osVersion = that.osVersion;
    }
    
    public Machine(CPU c, OS o, String version)
    {
        this.cpu = c;
        this.os = o;
        this.osVersion = version;
    }
    
    /**
     * @return Returns the os.
     */
    public OS getOS() {
        return os;
    }

    /**
     * @param os the os to set
     */
    public void setOS(OS os) {
        this.os = os;
    }

    /**
     * @return Returns the osVersionString.
     */
    public String getOSVersionString() {
        return osVersion;
    }

    /**
     * @param version The osVersionString to set.
     */
    public void setOSVersionString(String version) {
        this.osVersion = version;
    }

    /**
     * @return Returns the cpu.
     */
    public CPU getCPU() {
        return cpu;
    }

    /**
     * @param cpu The cpu to set.
     */
    public void setCPU(CPU cpu) {
        this.cpu = cpu;
    }

    /**
     * The CPU is left out; only the OS and version appear, as in "OS[MacOS, 10.9]".
     */
    public String toString()
    {
        StringBuffer result = new StringBuffer();
        result.append("OS[" + os);
        result.append(", " + osVersion + "]");
        return result.toString();
    }
}
