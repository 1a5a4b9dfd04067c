package com.chengzigames.union.api.listener;

import android.os.Bundle;

/**
 * Stand-in for the union SDK's global logout listener.
 */
public interface ILogoutListener {

    void onLogout(Bundle bundle);
}
