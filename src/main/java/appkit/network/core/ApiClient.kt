package appkit.network.core

import appkit.util.core.SpStore
import com.landafen.rtdgdx.yyyfds.AmapApplication
import com.sc.mappilot.youyou.R
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The client of the app's server. Its address is the setting "api_base_url", by default the
 * string resource of that name (the stand-in server on this machine).
 */
class ApiClient(val environmentId: Int) {
    fun createService(): ApiService = Retrofit.Builder()
        .baseUrl(SpStore.getString("api_base_url") ?: AmapApplication.appInstance.getString(R.string.api_base_url))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
}
