/*
 * Lets app code use the appkit client that builds the Retrofit service.
 */
package app.net.api

typealias ApiClient = appkit.network.core.ApiClient
