/*
 * Body of the config request; the version check sets all three fields.
 */
package com.ddffgv.hhhhgf

class ConfigRequest {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}
