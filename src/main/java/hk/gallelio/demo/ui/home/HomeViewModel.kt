/*
 * Polls a sensor endpoint once per second for the readings in the two minutes up to now. Each
 * result is published as a reading list plus an error flag through LiveData, together with
 * per-series chart visibility and an AD/temperature display switch. Polling starts in init and
 * runs on the IO dispatcher inside viewModelScope. Values are sent with postValue because they
 * come from a background thread. Calling startUpdating again replaces the running loop.
 */
package hk.gallelio.demo.ui.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import hk.gallelio.demo.api.ApiClient
import hk.gallelio.demo.data.SensorData
import hk.gallelio.demo.data.ServerConfig
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class HomeViewModel(application: Application) : AndroidViewModel(application) {
    private val _sensorData = MutableLiveData<List<SensorData>>()
    val sensorData: LiveData<List<SensorData>> = _sensorData

    private val _networkError = MutableLiveData<Boolean>()
    val networkError: LiveData<Boolean> = _networkError

    private val _seriesVisibility = MutableLiveData<Map<String, Boolean>>()
    val seriesVisibility: LiveData<Map<String, Boolean>> = _seriesVisibility

    // AD/温度显示切换 (默认显示AD值)
    private val _showTemperature = MutableLiveData<Boolean>(false)
    val showTemperature: LiveData<Boolean> = _showTemperature

    /**
     * Holds the single active polling loop, so a restart can cancel the old one before launching
     * another.
     */
    private var updateJob: Job? = null
    /**
     * Window bounds are formatted in Asia/Shanghai time whatever the device's own zone is.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("Asia/Shanghai")
    }

    init {
        startUpdating()
        // 初始化图例可见性
        _seriesVisibility.value = mapOf(
            "ADC0" to true,
            "ADC1" to true,
            "ADC2" to true,
            "ADC3" to true,
            "ADC4" to false,
            "ADC5" to false
        )
    }

    fun toggleSeriesVisibility(series: String) {
        // Does nothing until the map has been initialised.
        val current = _seriesVisibility.value ?: return
        val newMap = current.toMutableMap()
        // A series missing from the map counts as visible, so its first toggle stores false.
        newMap[series] = !(newMap[series] ?: true)
        _seriesVisibility.value = newMap
    }

    fun toggleTemperature(show: Boolean) {
        _showTemperature.value = show
    }

    fun startUpdating() {
        // Cancelling first keeps repeated calls from stacking several pollers.
        updateJob?.cancel()

        // 更新API Client
        ServerConfig.updateApiClient(getApplication())

        // The loop stops when the job is cancelled or viewModelScope ends.
        updateJob = viewModelScope.launch(Dispatchers.IO) {
            while (isActive) {
                try {
                    val now = Date()
                    // 120 * 1000 ms is two minutes, so for now at 10:02:00 the window starts at
                    // 10:00:00.
                    val twoMinutesAgo = Date(now.time - 120 * 1000)

                    // The quote characters are part of the value sent, so each bound goes out
                    // wrapped in double quotes.
                    val startTime = "\"${dateFormat.format(twoMinutesAgo)}\""
                    val endTime = "\"${dateFormat.format(now)}\""

                    val response = ApiClient.sensorApi.getSensorData(startTime, endTime)

                    // A successful status with a null body is still reported as a network error.
                    if (response.isSuccessful && response.body() != null) {
                        _sensorData.postValue(response.body())
                        _networkError.postValue(false)
                    } else {
                        _networkError.postValue(true)
                    }
                } catch (e: Exception) {
                    _networkError.postValue(true)
                }

                // The wait starts after each request finishes, so the period is one second plus
                // the request time.
                delay(1000) // 1秒延迟
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        updateJob?.cancel()
    }

    fun convertToTemperature(adcValue: Int): Double {
        // Linear AD-to-temperature mapping, for example 1000 → 1000 × 0.25868 − 228 = 30.68.
        return adcValue * 0.25868 - 228
    }
}
