// Stand-in for the Giphy SDK's GPHSettings: what the picker dialog offers.
package com.giphy.sdk.ui

class GPHSettings {
    var mediaTypeConfig: Array<GPHContentType> = arrayOf(GPHContentType.gif)
}
