package com.bjnclientcoreandroid

import android.content.Context
import app.alerts.DateFormats

/** True when the device can place phone calls: it has telephony and a ready SIM. */
fun Context.isSimAvailable(): Boolean = DateFormats.canDialPhone(this)
