/*
 * Lists the deployable server components, each with a numeric code and a display name. A static
 * map built once at class load gives reverse lookup from code to constant.
 */
package com.zendalix.fmslib.datatype;

import java.util.HashMap;

public enum DeploymentObject {

    Server(0, "Database Server"), SASE(1, "Server-assisted Script Execution"), SIB(2, "Progressive Backup"), XDBC(3,
            "xDBC Listener"), AdminServer(4, "Admin Server"), CWPC(5, "Web Publishing Engine"), JWPC(6,
            "Java Web Publishing Engine"), WPE(7, "WPE, IWP, JWPE");

    private int value;
    private String name;

    private static HashMap<Integer, DeploymentObject> objMap;

    DeploymentObject(int code, String name) {
        this.value = code;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null for a code with no matching constant.
     */
    public static DeploymentObject fromValue(int value) {
        return objMap.get(value);
    }

    static {
        // Runs after all constants are constructed, so each constant's code is available as a key.
        objMap = new HashMap<Integer, DeploymentObject>();
        objMap.put(Server.value, DeploymentObject.Server);
        objMap.put(SASE.value, DeploymentObject.SASE);
        objMap.put(SIB.value, DeploymentObject.SIB);
        objMap.put(XDBC.value, DeploymentObject.XDBC);
        objMap.put(AdminServer.value, DeploymentObject.AdminServer);
        objMap.put(CWPC.value, DeploymentObject.CWPC);
        objMap.put(JWPC.value, DeploymentObject.JWPC);
        objMap.put(WPE.value, DeploymentObject.WPE);
    }

}
