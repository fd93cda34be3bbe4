package hk.gallelio.demo.api

import hk.gallelio.demo.data.SensorData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface SensorApi {
    /**
     * Readings whose date lies within [startTime, endTime], oldest first. Both times are sent as
     * the callers give them.
     */
    @GET("api/sensor-data")
    suspend fun getSensorData(
        @Query("startTime") startTime: String,
        @Query("endTime") endTime: String
    ): Response<List<SensorData>>
}
