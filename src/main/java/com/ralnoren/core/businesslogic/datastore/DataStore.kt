package com.ralnoren.core.businesslogic.datastore

/**
 * Environment names kept as plain strings.
 */
const val ENVIRONMENT_PROD = "prod"
const val ENVIRONMENT_STAGE = "stage"
const val ENVIRONMENT_CARGO_LAB = "cargoLab"
const val ENVIRONMENT_GSAM = "gsam"
const val ENVIRONMENT_GSAM_STAGE = "gsamStage"

/**
 * A government and a standard log upload address, for production and for stage.
 */
const val PROD_LOG_UPLOAD_GOV_URL = "https://clientlogsupload.videoconfgov.example/logupload"
const val PROD_LOG_UPLOAD_URL = "https://clientlogsupload.videoconf.example/logupload"

const val STAGE_LOG_UPLOAD_GOV_URL = "https://clientlogsupload.stage-videoconfgov.example/logupload"
const val STAGE_LOG_UPLOAD_URL = "https://clientlogsupload.a.videoconf.example/logupload"
