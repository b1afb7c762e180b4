package com.ralnoren.core.businesslogic.proximity

import com.rensatia.RalnoRenClient

/**
 * Created with the meeting scope on ordinary (non-portal) devices: the in-meeting owner of the
 * audio device proximity handling of the current meeting.
 */
class AudioDeviceProximityManager(val ralnoRenClient: RalnoRenClient)
