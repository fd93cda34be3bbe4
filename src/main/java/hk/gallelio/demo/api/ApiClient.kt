package hk.gallelio.demo.api

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    /**
     * The server writes each reading's date as yyyy-MM-dd HH:mm:ss in Asia/Shanghai time.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(Date::class.java, JsonDeserializer { json, _, _ ->
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("Asia/Shanghai")
            }.parse(json.asString)
        })
        .create()

    /**
     * Set by ServerConfig.updateApiClient, which every ViewModel calls before its first request.
     */
    lateinit var sensorApi: SensorApi
        private set

    fun setBaseUrl(baseUrl: String) {
        sensorApi = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(SensorApi::class.java)
    }
}
