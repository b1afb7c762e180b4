/*
 * Uploads every stored SDK event as one JSON report over HTTPS and deletes those events locally
 * only when the server accepts them. scheduleExecution drives run on a single-thread scheduler,
 * and run delegates to sendEvents. The database handler is the state shared between event loggers
 * and this uploader.
 */
package com.brisario.mobileprotect.network

import android.content.Context
import com.brisario.mobileprotect.model.MobileProtectDbHandler
import com.brisario.mobileprotect.model.SdkEvent
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

internal class TelemetryServerSynchronizer(
    private val context: Context,
    private val apiKey: String
) : TimerTask() {
    override fun run() {
        sendEvents()
    }

    /**
     * Each call builds its own executor. The first run comes after 10 s, and each later run comes
     * 30 s after the previous one finishes.
     */
    fun scheduleExecution() {
        Executors.newSingleThreadScheduledExecutor()
            .scheduleWithFixedDelay(this, 10, 30, TimeUnit.SECONDS)
    }

    fun sendEvents() {
        val dbHandler = MobileProtectDbHandler.getInstance(context)
        // The events are read once. Events logged during the upload are not in this list, so they
        // are neither sent nor deleted in this round.
        val allEvents = dbHandler.allSdkEvents
        if (allEvents.isNotEmpty()) {
            val jsonReport = JsonReportGenerator.getEventsReportJson(allEvents, context)
            val status = runCatching {
                val obj = URL(
                    "https://telemetry-api.example/ingest/v1/sdk_events_reports"
                )
                val url = obj.openConnection() as HttpURLConnection
                try {
                    url.requestMethod = "POST"
                    url.setRequestProperty("Authorization", "Bearer $apiKey")
                    url.setRequestProperty("Content-Type", "application/json")
                    url.doOutput = true
                    OutputStreamWriter(url.outputStream, Charsets.UTF_8).buffered()
                        .use {
                            it.write(jsonReport.toString())
                            it.flush()
                        }

                    // The response code is the lambda's result. Reading it completes the request
                    // and waits for the server.
                    url.responseCode
                } finally {
                    url.disconnect()
                }
            }.run {
                exceptionOrNull()?.message
                // Any thrown exception, such as no network, becomes -1.
                getOrDefault(-1)
            }

            // A status such as 200 clears the sent events. A 500 or -1 keeps them for the next run
            // 30 s later.
            if (status != -1 && status < 400) {
                dbHandler.deleteMultipleSdkEvents(allEvents)
            }
        }
    }
}
