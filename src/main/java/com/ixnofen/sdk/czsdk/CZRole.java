package com.ixnofen.sdk.czsdk;

import android.app.Activity;

import com.ixnofen.sdk.IRold;
import com.ixnofen.sdk.RoleInfo;

/**
 * Role plugin forwarding to the CZSDK singleton, which reports the role to the service and the
 * channel.
 */
public class CZRole implements IRold {

    /**
     * Takes an Activity so PluginFactory can build it reflectively.
     */
    public CZRole(Activity activity) {
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Claims every method.
        return true;
    }

    @Override
    public void submitGameRoleInfo(RoleInfo roleInfo) {
        CZSDK.getInstance().uploadRoleInfo(roleInfo);
    }
}
