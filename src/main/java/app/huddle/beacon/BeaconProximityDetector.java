/*
 * Connects the AltBeacon library to the app by acting as its BeaconConsumer and binding the
 * library's service through the given Context. Once connected, it registers a range notifier and
 * starts ranging every beacon. Each ranged beacon whose first identifier is in the shift config's
 * UUID list is recorded and classed by distance. Coming within the entry threshold triggers a
 * shift POST with the user's nearby meetings, and moving far after being detected triggers an
 * unshift. All state is shared through the target, which must be a HuddleManager because the
 * notifier casts it.
 */
package app.huddle.beacon;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;
import android.util.Log;

import com.pelrarex.Base.R;
import com.pelrarex.Base.huddle.HuddleManager;
import com.pelrarex.Base.rest.model.huddle.HuddlePutMeetings;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import app.calendar.auth.handlers.CalendarUtils;
import app.meeting2.HuddleApi;
import app.util.NetworkUtils;
import app.util.SchedulerTransformer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

public class BeaconProximityDetector implements BeaconConsumer {

    public static final String TAG = "n";

    /**
     * Used to bind the service and handed back to the library as getApplicationContext, so it is
     * whatever context the caller passed, not necessarily the application context.
     */
    public Context context = null;
    /**
     * Cast to HuddleManager for every ranged beacon, so any other implementation throws
     * ClassCastException on the first ranging result.
     */
    public ProximityTarget target = null;

    public BeaconProximityDetector(Context context, ProximityTarget target) {
        this.context = context;
        this.target = target;
        Log.i(TAG, "IBeaconProximityDetector Object Created ");
    }

    /**
     * These three BeaconConsumer methods delegate to the stored context so the library binds its
     * scanning service through it.
     */
    @Override
    public boolean bindService(Intent intent, ServiceConnection service, int flags) {
        return context.bindService(intent, service, flags);
    }

    @Override
    public void unbindService(ServiceConnection connection) {
        context.unbindService(connection);
    }

    @Override
    public Context getApplicationContext() {
        return context;
    }

    /**
     * The library calls this once its service is bound. The notifier is added before ranging
     * starts, so the first ranging results already reach it.
     */
    @Override
    public void onBeaconServiceConnect() {

        BeaconManager.getInstanceForApplication(context).addRangeNotifier(new RangeNotifier() {
            @Override
            public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
                if (beacons.size() > 0) {
                    Iterator<Beacon> beaconIterables = beacons.iterator();
                    while (beaconIterables.hasNext()) {
                        Beacon beacon = beaconIterables.next();
                        Context context = BeaconProximityDetector.this.context;
                        HuddleManager manager = (HuddleManager) BeaconProximityDetector.this.target;
                        // shiftConfig is assigned in ShiftConfigHandler before beaconManager.bind,
                        // which is what leads to this callback. Beacons are matched by their first
                        // identifier as a UUID string.
                        if (manager.shiftConfig.getUuids().contains(beacon.getId1().toUuid().toString())) {
                            HuddleManager.FarBeaconChecker checker = manager.farBeaconChecker;
                            // seenBeacons receives each matching beacon once, by Beacon equality,
                            // for the far beacon checker that ShiftConfigHandler schedules.
                            if (!checker.seenBeacons.contains(beacon)) {
                                checker.seenBeacons.add(beacon);
                            }
                            // Read before this pass can add the beacon, so it reflects earlier
                            // passes only.
                            boolean alreadyDetected = manager.detectedBeacons.contains(beacon);
                            double distance = beacon.getDistance();
                            // Negative distances mean the proximity is unknown
                            HuddleManager.Proximity proximity = HuddleManager.Proximity.PROXIMITY_UNKNOWN;
                            // Example with distanceThreshold 1.0: a distance of 0.8 is immediate,
                            // 1.5 is near, 3.0 is far and -1 is unknown. A value equal to a bound
                            // falls in the closer class. With a threshold at or above 2.1, the
                            // near class is never chosen.
                            if (!(distance < 0.0)) {
                                if (distance <= manager.distanceThreshold) {
                                    proximity = HuddleManager.Proximity.PROXIMITY_IMMEDIATE;
                                } else if (distance <= 2.1) {
                                    proximity = HuddleManager.Proximity.PROXIMITY_NEAR;
                                } else {
                                    proximity = HuddleManager.Proximity.PROXIMITY_FAR;
                                }
                            }
                            // Only the immediate class can shift. Near and unknown change nothing,
                            // so a detected beacon stays detected between the entry threshold and
                            // the far class.
                            if (HuddleManager.Proximity.PROXIMITY_IMMEDIATE == proximity) {
                                // A shift needs a connection and either a beacon not yet detected
                                // or reshiftPending set. The flag is cleared before the login
                                // check, so a pending reshift is used up even when no user is
                                // logged in.
                                if (NetworkUtils.isConnected(context) && (!alreadyDetected || manager.reshiftPending)) {
                                    manager.reshiftPending = false;
                                    if (manager.huddleTracker.isLoggedIn()) {
                                        // The beacon is added before the POST. ShiftErrorHandler
                                        // removes it again on a host resolution failure, so a
                                        // later pass can retry.
                                        if (!manager.detectedBeacons.contains(beacon)) {
                                            manager.detectedBeacons.add(beacon);
                                        }
                                        Log.i(HuddleManager.TAG, new StringBuilder()
                                            .append("SHIFT API attempted for Beacon ")
                                            .append(beacon.getManufacturer())
                                            .append(" RoomIdentity ")
                                            .append(beacon.getId3().toInt())
                                            .append(" at distance ")
                                            .append(beacon.getDistance())
                                            .toString());
                                        HuddleApi shiftService = manager.shiftService;
                                        List<MeetingDetails> meetingDetailsList = manager.beaconService.getMeetings();
                                        // The window is relative to now: each bound adds a
                                        // configured offset to the current time. Example: offsets
                                        // of -600000 and 3600000 accept meetings starting from ten
                                        // minutes before now to one hour after.
                                        long currentTimeMillis = System.currentTimeMillis();
                                        HuddlePutMeetings putMeetings = new HuddlePutMeetings();
                                        HuddlePutMeetings.Calendar calendar = new HuddlePutMeetings.Calendar();
                                        ArrayList<HuddlePutMeetings.Meetings> meetings = new ArrayList<>();
                                        ArrayList<HuddlePutMeetings.Meetings> events = new ArrayList<>();
                                        // Send meetings inside the configured time window or happening now
                                        for (MeetingDetails details : meetingDetailsList) {
                                            long rangeStart = manager.shiftConfig.getTimeRangeStartMillis() + currentTimeMillis;
                                            long rangeEnd = manager.shiftConfig.getTimeRangeEndMillis() + currentTimeMillis;
                                            long startTime = details.getStartTime();
                                            // Both ends of the window are inclusive.
                                            if (startTime >= rangeStart && startTime <= rangeEnd) {
                                                HuddlePutMeetings.Meetings meeting = new HuddlePutMeetings.Meetings(details);
                                                // The seam base URI falls back to the session device
                                                // id when the meeting has no request URL. The
                                                // primetime base URI is the device token in both
                                                // branches.
                                                meeting.setSeamBaseUri(details.getRequestURL() == null
                                                        ? manager.session.getDeviceId()
                                                        : details.getRequestURL());
                                                meeting.setPrimetimeBaseUri(manager.session.getDeviceToken());
                                                // Events are uncapped. Regular meetings stop being
                                                // added once 40 are collected, and later ones in
                                                // list order are dropped without notice.
                                                if (details.isEvent()) {
                                                    events.add(meeting);
                                                } else if (meetings.size() < 40) {
                                                    meetings.add(meeting);
                                                }
                                            } else if (CalendarUtils.getRelativeTimeLabel(context, startTime, details.getEndTime())[1]
                                                    .equalsIgnoreCase(context.getResources().getString(R.string.now))) {
                                                HuddlePutMeetings.Meetings meeting = new HuddlePutMeetings.Meetings(details);
                                                meeting.setSeamBaseUri(details.getRequestURL() == null
                                                        ? manager.session.getDeviceId()
                                                        : details.getRequestURL());
                                                meeting.setPrimetimeBaseUri(manager.session.getDeviceToken());
                                                if (details.isEvent()) {
                                                    events.add(meeting);
                                                } else if (meetings.size() < 40) {
                                                    meetings.add(meeting);
                                                }
                                            }
                                        }
                                        calendar.setMeetmeMeetings(meetings);
                                        calendar.setPrimetimeEvents(events);
                                        HuddlePutMeetings.User user = new HuddlePutMeetings.User();
                                        // These chains run only after isLoggedIn returned true.
                                        // The id comes from the location helper's token, and the
                                        // name and email come from the current user's profile.
                                        user.setId(manager.locationHelper.currentToken().getUserId());
                                        user.setName(manager.huddleTracker.getCurrentUser().getUserProfile().getFullName());
                                        user.setEmail(manager.huddleTracker.getCurrentUser().getUserProfile().getEmailId());
                                        HuddlePutMeetings.PersonalMeeting personalMeeting = new HuddlePutMeetings.PersonalMeeting();
                                        // The personal meeting carries the numeric id and
                                        // moderator passcode of the user's personal room.
                                        personalMeeting.setId(manager.huddleTracker.getCurrentUser().getPersonalMeetingRoom().getNumericId());
                                        personalMeeting.setPasscode(manager.huddleTracker.getCurrentUser().getPersonalMeetingRoom()
                                                .getModeratorPasscode());
                                        putMeetings.setUser(user);
                                        putMeetings.setPersonalMeeting(personalMeeting);
                                        putMeetings.setCalendar(calendar);
                                        Log.i(HuddleManager.TAG, new StringBuilder()
                                            .append("HUDDLE Putting meetings ")
                                            .append(meetings.size())
                                            .append(" meetings")
                                            .toString());
                                        Log.i(HuddleManager.TAG, "HUDDLE Putting events " + events.size() + " meetings");
                                        // Success goes to ShiftSuccessHandler, which stores the
                                        // shift id in shiftedBeacons, and failure goes to
                                        // ShiftErrorHandler.
                                        shiftService.postShift(beacon, putMeetings)
                                               .compose(SchedulerTransformer.INSTANCE)
                                               .subscribe(new ShiftSuccessHandler(manager, beacon),
                                                          new ShiftErrorHandler(manager, beacon));
                                    }
                                }
                            } else if (HuddleManager.Proximity.PROXIMITY_FAR == proximity && alreadyDetected) {
                                // A far reading unshifts only beacons detected in an earlier pass.
                                manager.unshiftBeacon(beacon, context);
                            }
                        }
                    }
                }
            }
        });
        try {
            // A region with all identifiers null matches every beacon; filtering by UUID happens
            // in the notifier.
            BeaconManager.getInstanceForApplication(context).startRangingBeaconsInRegion(new Region("RangingUniqueId", null, null, null));
        } catch (RemoteException e) {
            // The RemoteException is only printed, so ranging may not start with no other sign.
            e.printStackTrace();
        }
    }

    /**
     * Marker interface with no methods; the notifier still requires the instance to be a
     * HuddleManager.
     */
    public interface ProximityTarget {
    }
}
