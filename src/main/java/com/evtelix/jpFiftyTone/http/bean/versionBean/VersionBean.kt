package com.evtelix.jpFiftyTone.http.bean.versionBean

/**
 * The server's current Android version, e.g. "1.5.4", and where to download it.
 */
data class VersionBean(
    val androidVersionName: String,
    val androidDownload: String,
)
