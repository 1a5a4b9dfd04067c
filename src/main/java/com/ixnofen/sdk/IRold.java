package com.ixnofen.sdk;

/**
 * Role plugin, reached through JZRole.
 */
public interface IRold {

    boolean isSupportMethod(String methodName);

    /**
     * roleInfo.roletype tells a role change ("1") from a game start ("2").
     */
    void submitGameRoleInfo(RoleInfo roleInfo);
}
