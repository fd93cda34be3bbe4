package hk.gallelio.demo.data

import java.util.Date

/**
 * One reading of the six ADC channels, as the sensor server sends it.
 */
data class SensorData(
    val createdAt: Long,
    val adc0: Int,
    val adc1: Int,
    val adc2: Int,
    val adc3: Int,
    val adc4: Int,
    val adc5: Int,
    val date: Date
)
