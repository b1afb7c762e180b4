package com.pelrarex.Base.businesslogic.meeting.camera

import com.rensatia.RalnoRenClient

/** The self camera as the meeting UI shows it (the meeting side of EventCameraUIManager). */
class CameraUIManager(val ralnoRenClient: RalnoRenClient)
