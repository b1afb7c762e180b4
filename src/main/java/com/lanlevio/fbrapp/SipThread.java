/*
 * Runs the engine's sip loop on its own thread through the FiberManager's bjnapi, returning at
 * once in simulator builds.
 */
package com.lanlevio.fbrapp;

import com.lanlevio.api.bjnapi;
import com.lanlevio.fiberapi.FiberManager;

/**
 * Runs the engine's sip thread
 */
public class SipThread extends Thread {
  private bjnapi mBjnApi;

  public SipThread(FiberManager fiberManager) {
    mBjnApi = fiberManager.getBjnApi();
  }

  @Override
  public void run() {
    if (BuildConfig.SIMULATOR_BUILD) {
      return;
    }

    mBjnApi.runSipThread();
  }
}
