// Stand-in for Play services SafetyNetClient: the SafetyNet service is not available here, so every request fails with API_NOT_CONNECTED.
package com.google.android.gms.safetynet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class SafetyNetClient {
    SafetyNetClient() {
    }

    public Task<VerifyAppsUserResponse> isVerifyAppsEnabled() {
        return unavailable();
    }

    public Task<VerifyAppsUserResponse> enableVerifyApps() {
        return unavailable();
    }

    public Task<HarmfulAppsResponse> listHarmfulApps() {
        return unavailable();
    }

    /**
     * Every call fails at once with an ApiException carrying API_NOT_CONNECTED, where the library
     * asks the SafetyNet service.
     */
    private static <T> Task<T> unavailable() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED, "SafetyNet is not available")));
    }

    public interface VerifyAppsUserResponse {
        boolean isVerifyAppsEnabled();
    }

    public interface HarmfulAppsResponse {
        List<String> getHarmfulAppsList();
    }
}
