package com.chengzigames.union.api.listener;

import android.os.Bundle;

/**
 * Stand-in for the union SDK's login listener: a success carries key_user_id and key_token.
 */
public interface ILoginListener {

    void onLoginSuccess(Bundle bundle);

    void onLoginFailed(String reason);
}
