// Stand-in for the Intune MAM SDK's MAMUserInfo: the enrolled (primary) MAM user, if any.
package com.microsoft.intune.mam.policy;

public interface MAMUserInfo {
    String getPrimaryUser();
}
