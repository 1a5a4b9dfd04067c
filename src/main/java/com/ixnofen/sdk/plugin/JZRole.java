/*
 * Holds a lazily created singleton that wraps the role plugin PluginFactory returns for type code
 * 7. If the factory returns nothing, it falls back to SimpleDefaultRole. Until init() runs,
 * isSupport answers false and submitGameRoleInfo does nothing.
 */
package com.ixnofen.sdk.plugin;

import com.ixnofen.sdk.IRold;
import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.PluginFactory;
import com.ixnofen.sdk.RoleInfo;
import com.ixnofen.sdk.impl.SimpleDefaultRole;

public class JZRole {

    private static volatile JZRole instance;
    private IRold roldPlugin;

    private JZRole() {
    }

    public void init() {
        roldPlugin = (IRold) PluginFactory.getInstance().initPlugin(7);
        if (roldPlugin == null) {
            // This fallback means the plugin is never null once init() has completed.
            roldPlugin = new SimpleDefaultRole(JZSDK.getInstance().getContext());
        }
    }

    public static JZRole getInstance() {
        if (instance == null) {
            synchronized (JZRole.class) {
                if (instance == null) {
                    instance = new JZRole();
                }
            }
        }
        return instance;
    }

    public boolean isSupport(String funcName) {
        return roldPlugin == null ? false : roldPlugin.isSupportMethod(funcName);
    }

    public void submitGameRoleInfo(RoleInfo roleInfo) {
        if (roldPlugin != null) {
            // Runs on the caller's thread. Unlike the user and pay calls, it is not posted to the
            // main thread.
            roldPlugin.submitGameRoleInfo(roleInfo);
        }
    }

}
