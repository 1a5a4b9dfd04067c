package com.ixnofen.sdk;

/**
 * A role from the game page; Gson fills the fields by name. roletype "1" is a role change, "2" a
 * game start.
 */
public class RoleInfo {

    /**
     * Gson fills these by name, and ServiceClient.fields posts the same names as the role form
     * keys. All are strings, so a level arrives as text.
     */
    private String gameRoleID;
    private String gameRoleName;
    private String gameRoleLevel;
    private String serverID;
    private String serverName;
    private String roletype;

    public String getGameRoleID() {
        return gameRoleID;
    }

    public String getGameRoleName() {
        return gameRoleName;
    }

    public String getGameRoleLevel() {
        return gameRoleLevel;
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoletype() {
        return roletype;
    }
}
