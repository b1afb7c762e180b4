// Stand-in for the Intune MAM SDK's MAMLogHandlerWrapper: where the SDK's own log records would be sent.
package com.microsoft.intune.mam.log;

import java.util.logging.Handler;

public interface MAMLogHandlerWrapper {
    void addHandler(Handler handler, boolean wantsPII);
}
