package com.ixnofen.sdk;

import android.app.Activity;
import android.util.Log;

import com.ixnofen.sdk.impl.jzsdk.da.tools.DataSdkUtils;

/**
 * Builds the plugin class that the settings name for a plugin type id
 * (meta-data JZSDK_PLUGIN_&lt;id&gt;) with its (Activity) constructor.
 */
public class PluginFactory {

    private static final String TAG = PluginFactory.class.getSimpleName();
    /**
     * volatile so the double-checked getInstance never hands out a partly built instance.
     */
    private static volatile PluginFactory instance;

    private PluginFactory() {
    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            synchronized (PluginFactory.class) {
                if (instance == null) {
                    instance = new PluginFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when no class is configured for the type, or when it cannot be built.
     */
    public Object initPlugin(int type) {
        // Needs JZSDK.init first, since both the meta-data and the constructor argument come from
        // its Activity.
        Activity activity = JZSDK.getInstance().getContext();
        String className = DataSdkUtils.getMetaData(activity, "JZSDK_PLUGIN_" + type);
        // The literal text "null" counts as unset, like a missing key.
        if (className == null || "null".equals(className)) {
            return null;
        }
        try {
            // The class must be public with a public (Activity) constructor, since getConstructor
            // finds no other. An exception thrown inside the constructor is caught here too.
            return Class.forName(className).getConstructor(Activity.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "plugin " + className + " not built", e);
            return null;
        }
    }
}
