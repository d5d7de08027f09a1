/*
 * Retrofit declarations of the server's endpoints. Paths resolve against ApiClient's base URL, and
 * each call suspends and returns an ApiResult of code, message and data. login sends the device id
 * in the reqimei header. The version check parses ConfigData.configValue as VersionInfo JSON and
 * offers an update only when status is 1.
 */
package appkit.network.core

import com.data.model.FeedbackRequest
import com.ddffgv.hhhhgf.ConfigRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The app's server (login, agreement list, config, feedback).
 */
interface ApiService {
    @POST("api/login")
    suspend fun login(@Body params: Map<String, @JvmSuppressWildcards Any>, @Header("reqimei") deviceId: String): ApiResult<LoginData>

    @GET("api/protocol/list")
    suspend fun getProtocolList(): ApiResult<List<Protocol?>>

    @POST("api/config")
    suspend fun fetchConfig(@Body body: ConfigRequest): ApiResult<ConfigData>

    @POST("api/feedback")
    suspend fun submitFeedback(@Body request: FeedbackRequest): ApiResult<Any>
}

class ApiResult<T>(val code: Int, val message: String?, val data: T?)

class LoginData(val token: String?)

class Protocol(val protocolType: Int?, val protocolUrl: String?)

class ConfigData(val configValue: String?, val status: Int?)
