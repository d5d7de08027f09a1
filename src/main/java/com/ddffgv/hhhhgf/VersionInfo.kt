/*
 * Gson target for the version JSON held in a config value.
 */
package com.ddffgv.hhhhgf

class VersionInfo {
    var versionId: String? = null
    var versionBody: String? = null
    var downloadUrl: String? = null
    var mustUpdate: Boolean? = null
}
