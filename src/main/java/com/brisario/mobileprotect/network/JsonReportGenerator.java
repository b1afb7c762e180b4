/*
 * Turns a batch of stored events into one upload report: an events array plus app, device and SDK
 * fields, a report timestamp in seconds and a fresh random report id. Each event's context JSON is
 * placed in the report after a single context_marker string is rewritten as a context_markers
 * array.
 */
package com.brisario.mobileprotect.network;

import android.content.Context;
import android.os.Build;

import com.brisario.android.trustkit.utils.VendorIdentifier;
import com.brisario.mobileprotect.model.SdkEvent;
import com.microsoft.intune.mam.client.content.pm.MAMPackageManagement;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonReportGenerator {
    public static JSONObject getEventsReportJson(List<SdkEvent> sdkEvents , Context context){
        JSONArray eventJsonArray = new JSONArray();
        JSONObject jsonParameters = new JSONObject();
        try {
            for (SdkEvent sdkEvent : sdkEvents) {
                JSONObject sdkEventJson = new JSONObject();
                sdkEventJson.put("event_id", sdkEvent.getEventId());
                sdkEventJson.put("event_type", sdkEvent.getEventType());
                sdkEventJson.put("event_timestamp", sdkEvent.getEventTimeStamp());
                JSONObject eventJson = sdkEvent.getEventContext().getEventContextJson();
                // A marker such as "m" is removed and put back as context_markers: ["m"], so a
                // marker always leaves as a one-element array.
                if (eventJson.has("context_marker")){
                  String marker = eventJson.getString("context_marker");
                  eventJson.remove("context_marker");
                  JSONArray temptArray = new JSONArray((Collections.singletonList(marker)));
                  eventJson.put("context_markers", temptArray);
                }
                sdkEventJson.put("event_context", eventJson);
                eventJsonArray.put(sdkEventJson);
            }

            jsonParameters.put("events",eventJsonArray);
            // These fields come after the loop; if any step throws, the catch returns the object
            // as built so far, which can lack the events array or any later field.
            jsonParameters.put("vendor_id", VendorIdentifier.getOrCreate(context));
            jsonParameters.put("app_bundle_id",context.getPackageName());
            jsonParameters.put("app_platform","ANDROID");
            jsonParameters.put("app_platform_version",Build.VERSION.RELEASE);
            jsonParameters.put("app_version",
                MAMPackageManagement.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0).versionName);
            // Report creation time in whole seconds, the same unit as each event_timestamp.
            jsonParameters.put("timestamp",new Date().getTime()/1000);
            jsonParameters.put("sdk_version", "23.0.1");
            jsonParameters.put("id", UUID.randomUUID().toString());

            return jsonParameters;
        }catch (Exception e) {
            e.getMessage();
        }

        return jsonParameters;
    }

}
