/*
 * Fallback role reporter that shows the submitted RoleInfo, serialized by Gson to JSON, in a long
 * Toast; every method name counts as supported.
 */
package com.ixnofen.sdk.impl;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixnofen.sdk.IRold;
import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.RoleInfo;

public class SimpleDefaultRole implements IRold {


    public SimpleDefaultRole(Activity activity){
    }


    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public void submitGameRoleInfo(RoleInfo roleInfo) {
        // Uses JZSDK's context, not the activity given to the constructor.
        Toast.makeText(JZSDK.getInstance().getContext(),new Gson().toJson(roleInfo), Toast.LENGTH_LONG).show();
    }
}
