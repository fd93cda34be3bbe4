/*
 * Loads sensor readings for a chosen time range and exposes them to a dashboard screen as
 * LiveData, together with loading, error and progress state. queryData measures the range and
 * picks one of three strategies: a single request for short ranges, hourly requests merged for
 * middle ranges, or one-minute samples averaged into points for long ranges. Every request goes
 * through ApiClient.sensorApi with both timestamps formatted in Asia/Shanghai time. Each strategy
 * publishes its result and then resets the progress state itself, and queryData's finally block
 * resets it again once the chosen path returns.
 */
package hk.gallelio.demo.ui.dashboard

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
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DashboardViewModel(application: Application) : AndroidViewModel(application) {
    private val _sensorData = MutableLiveData<List<SensorData>>()
    val sensorData: LiveData<List<SensorData>> = _sensorData

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error

    private val _progress = MutableLiveData<Int>()
    val progress: LiveData<Int> = _progress

    private val _progressText = MutableLiveData<String>()
    val progressText: LiveData<String> = _progressText

    /**
     * Times are always formatted in Asia/Shanghai, whatever the device's zone, so the server
     * receives wall-clock times in that zone.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("Asia/Shanghai")
    }

    companion object {
        /**
         * Ranges of 61 to 299 whole minutes fall between this and LONG_QUERY_THRESHOLD_MINUTES and
         * are split into one-hour segments.
         */
        private const val MAX_QUERY_DURATION_MINUTES = 60
        private const val LONG_QUERY_THRESHOLD_MINUTES = 300  // 达到300分钟的查询使用时间点模式
        /**
         * Caps both the trimmed result of limitDataPoints and the number of samples taken by
         * queryTimePoints.
         */
        private const val MAX_DATA_POINTS = 120  // 最大数据点数量
    }

    /**
     * The duration below is truncated to whole minutes, so 60 min 59 s still counts as 60 and
     * takes the single-request path; an end before the start gives a negative duration, which also
     * takes that path.
     */
    fun queryData(startDate: Date, endDate: Date) {
        _isLoading.value = true
        _error.value = null
        _progress.value = 0
        _progressText.value = ""
        
        // 确保使用最新的服务器配置
        ServerConfig.updateApiClient(getApplication())

        viewModelScope.launch {
            try {
                // 计算查询时间范围（分钟）
                val durationMinutes = (endDate.time - startDate.time) / (1000 * 60)

                // Branch order matters: a 90-minute range fails the first two tests and goes to
                // queryInSegments.
                when {
                    durationMinutes <= MAX_QUERY_DURATION_MINUTES -> {
                        // 不超过60分钟，直接请求
                        _progressText.value = "正在查询数据..."
                        querySegment(startDate, endDate)
                    }
                    durationMinutes >= LONG_QUERY_THRESHOLD_MINUTES -> {
                        // 达到5小时，使用时间点查询
                        queryTimePoints(startDate, endDate)
                    }
                    else -> {
                        // 大于1小时但小于5小时，按1小时分段查询
                        queryInSegments(startDate, endDate)
                    }
                }
            } catch (e: Exception) {
                // Only exceptions that escape a strategy reach here, because each strategy catches
                // its own request failures and writes to _error.
                _error.value = "查询失败：${e.message}"
            } finally {
                // This runs after the strategy's own reset, which may follow the 2-second
                // completion pause.
                _isLoading.value = false
                _progress.value = 0
                _progressText.value = ""
            }
        }
    }

    private suspend fun queryInSegments(startDate: Date, endDate: Date) {
        val totalDuration = (endDate.time - startDate.time)
        // Rounds up to whole hours. For example, 90 minutes is 5,400,000 ms, and (5,400,000 +
        // 3,599,999) / 3,600,000 gives 2 segments, 10:00–11:00 and 11:00–11:30.
        val segmentCount = ((totalDuration + 3599999) / 3600000).toInt() // 向上取整
        val segmentDuration = 3600000L // 1小时的毫秒数
        val allData = mutableListOf<SensorData>()

        _progressText.value = "开始分段查询，共 $segmentCount 段..."

        for (i in 0 until segmentCount) {
            // i is an Int and segmentDuration is a Long, so the product is computed as a Long.
            val start = Date(startDate.time + i * segmentDuration)
            // 处理可能的时间溢出
            val end = if (i == segmentCount - 1) {
                // The last segment stops at endDate, so a partial final hour is not extended past
                // the requested range.
                endDate // 最后一段直接使用目标结束时间
            } else {
                Date(startDate.time + (i + 1) * segmentDuration)
            }

            _progressText.value = "正在查询第 ${i + 1}/$segmentCount 段..."
            // Progress is set before each request, so two segments show 0 and then 50; it reaches
            // 100 only after every segment succeeds.
            _progress.value = (i.toFloat() / segmentCount * 100).toInt()

            try {
                // Both timestamps are sent wrapped in literal double quotes.
                val response = ApiClient.sensorApi.getSensorData(
                    "\"${dateFormat.format(start)}\"",
                    "\"${dateFormat.format(end)}\""
                )

                // A failure in any segment returns at once and discards the segments already
                // fetched, so sensorData keeps its previous value.
                if (response.isSuccessful && response.body() != null) {
                    allData.addAll(response.body()!!)
                } else {
                    _error.value = "查询第 ${i + 1} 段失败：${response.message()}"
                    return
                }
            } catch (e: Exception) {
                _error.value = "查询第 ${i + 1} 段失败：${e.message}"
                return
            }
        }

        // 限制数据点数量
        val limitedData = limitDataPoints(allData)

        _sensorData.value = limitedData
        _progress.value = 100
        _progressText.value = "查询完成，共获取 ${limitedData.size} 条数据"

        // 给用户2秒时间看到完成信息
        delay(2000)

        _isLoading.value = false
        _progress.value = 0
        _progressText.value = ""
    }

    private suspend fun queryTimePoints(startDate: Date, endDate: Date) {
        val totalDuration = endDate.time - startDate.time
        // For example, 300 minutes is 18,000,000 ms, giving an interval of 150,000 ms (2.5
        // minutes), so samples start at +0, +2.5, … up to +297.5 minutes.
        val interval = totalDuration / MAX_DATA_POINTS
        val allData = mutableListOf<SensorData>()

        _progressText.value = "开始时间点查询，共 $MAX_DATA_POINTS 个时间点..."

        for (i in 0 until MAX_DATA_POINTS) {
            // Each sample fetches only one minute starting at this point, so most of a long range
            // is never requested.
            val timePoint = Date(startDate.time + i * interval)
            // 查询该时间点起1分钟内的数据
            val end = Date(timePoint.time + 60 * 1000)

            _progressText.value = "正在查询第 ${i + 1}/$MAX_DATA_POINTS 个时间点..."
            _progress.value = (i.toFloat() / MAX_DATA_POINTS * 100).toInt()

            try {
                val response = ApiClient.sensorApi.getSensorData(
                    "\"${dateFormat.format(timePoint)}\"",
                    "\"${dateFormat.format(end)}\""
                )

                if (response.isSuccessful && response.body() != null) {
                    val data = response.body()!!
                    // Empty windows add nothing, so fewer than MAX_DATA_POINTS points can result.
                    if (data.isNotEmpty()) {
                        // 取这一分钟内的平均值作为该时间点的数据
                        val averageData = calculateAverageData(data, timePoint)
                        allData.add(averageData)
                    }
                } else {
                    _error.value = "查询第 ${i + 1} 个时间点失败：${response.message()}"
                    return
                }
            } catch (e: Exception) {
                _error.value = "查询第 ${i + 1} 个时间点失败：${e.message}"
                return
            }
        }

        // This list is not passed through limitDataPoints; it is already in time order because
        // samples are added in ascending time.
        _sensorData.value = allData
        _progress.value = 100
        _progressText.value = "查询完成，共获取 ${allData.size} 条数据"

        // 给用户2秒时间看到完成信息
        delay(2000)

        _isLoading.value = false
        _progress.value = 0
        _progressText.value = ""
    }

    /**
     * Averages each channel and truncates toward zero, so readings 10 and 11 give 10. The result
     * is stamped with the window start, and createdAt is set to 0.
     */
    private fun calculateAverageData(data: List<SensorData>, timePoint: Date): SensorData {
        if (data.isEmpty()) {
            return SensorData(0, 0, 0, 0, 0, 0, 0, timePoint)
        }

        val avgAdc0 = data.map { it.adc0 }.average().toInt()
        val avgAdc1 = data.map { it.adc1 }.average().toInt()
        val avgAdc2 = data.map { it.adc2 }.average().toInt()
        val avgAdc3 = data.map { it.adc3 }.average().toInt()
        val avgAdc4 = data.map { it.adc4 }.average().toInt()
        val avgAdc5 = data.map { it.adc5 }.average().toInt()

        return SensorData(
            createdAt = 0,
            adc0 = avgAdc0,
            adc1 = avgAdc1,
            adc2 = avgAdc2,
            adc3 = avgAdc3,
            adc4 = avgAdc4,
            adc5 = avgAdc5,
            date = timePoint
        )
    }

    /**
     * The delay is inside the try, so the completion text stays visible for 2 seconds before the
     * finally block clears it. This path never sets progress to 100.
     */
    private suspend fun querySegment(startDate: Date, endDate: Date) {
        try {
            val response = ApiClient.sensorApi.getSensorData(
                "\"${dateFormat.format(startDate)}\"",
                "\"${dateFormat.format(endDate)}\""
            )

            if (response.isSuccessful && response.body() != null) {
                val data = limitDataPoints(response.body()!!)
                _sensorData.value = data
                _progressText.value = "查询完成，共获取 ${data.size} 条数据"
                // 给用户2秒时间看到完成信息
                delay(2000)
            } else {
                _error.value = "查询失败：${response.message()}"
            }
        } catch (e: Exception) {
            _error.value = "查询失败：${e.message}"
        } finally {
            _isLoading.value = false
            _progress.value = 0
            _progressText.value = ""
        }
    }

    /**
     * The result is always sorted by date. Above the cap, it takes the indices floor(i * step);
     * with 300 readings, step is 2.5, giving indices 0, 2, 5, 7, …, 297, so the newest readings
     * can be dropped.
     */
    private fun limitDataPoints(data: List<SensorData>): List<SensorData> {
        if (data.size <= MAX_DATA_POINTS) return data.sortedBy { it.date }

        // 按时间戳排序数据
        val sortedData = data.sortedBy { it.date }

        // 计算采样间隔
        val step = data.size.toFloat() / MAX_DATA_POINTS

        // 使用均匀采样，避免丢失中间数据
        return (0 until MAX_DATA_POINTS).mapNotNull { i ->
            val index = (i * step).toInt()
            if (index < sortedData.size) sortedData[index] else null
        }
    }

    /**
     * Together with getDefaultEndDate, this gives the last two minutes by the device clock, which
     * queryData handles with a single request.
     */
    fun getDefaultStartDate(): Date {
        val now = System.currentTimeMillis()
        return Date(now - (2 * 60 * 1000)) // 默认查询最近2分钟
    }

    fun getDefaultEndDate(): Date {
        return Date()
    }
}
