package app.net.api

typealias Emittable = appkit.network.core.ApiClient
