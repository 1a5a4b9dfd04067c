package com.chengzigames.union.api.listener;

/**
 * Stand-in for the union SDK's exit listener: told once the channel has finished the exit.
 */
public interface IExitListener {

    void onSdkExit();
}
