/*
 * Forwards process lifecycle events to AdAppOpenManager. Only ON_START is handled, and it calls
 * onStart. Calls flagged onAny are ignored. When a MethodCallsLogger is given, onStart runs only
 * if approveCall returns true.
 */
package com.valteno.utils.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AdAppOpenManager_LifecycleAdapter implements GeneratedAdapter {
  final AdAppOpenManager receiver;

  AdAppOpenManager_LifecycleAdapter(AdAppOpenManager adAppOpenManager) {
    this.receiver = adAppOpenManager;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger methodCallsLogger) {
    boolean hasLogger = methodCallsLogger != null;
    if (onAny) return;
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || methodCallsLogger.approveCall("onStart", 1)) {
        this.receiver.onStart();
      }
      return;
    }
  }
}
