/*
 * Shows six ADC readings from a view model as value cards and a line chart, with an option to show
 * them as temperatures. onCreateView inflates the binding, configures the chart, error banner,
 * switch and cards, then subscribes to the view model's LiveData, so each new sample list updates
 * the cards and redraws the chart. Card taps and switch changes go to the view model, and its
 * visibility and temperature-mode values flow back through the observers. Two chart builders share
 * one LineChart: updateChartData draws ADC0 alone against sample index, updateChart draws every
 * visible series against seconds before now, and whichever runs last decides what is shown.
 */
package hk.gallelio.demo.ui.home

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.android.material.card.MaterialCardView
import hk.gallelio.demo.data.SensorData
import hk.gallelio.demo.databinding.FragmentHomeBinding
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class HomeFragment : Fragment() {
    private var _binding: FragmentHomeBinding? = null
    private lateinit var homeViewModel: HomeViewModel

    /**
     * Non-null view of _binding, valid only from inflation in onCreateView until onDestroyView
     * clears it; reading it outside that span throws.
     */
    private val binding get() = _binding!!
    private val dateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("Asia/Shanghai")
    }
    /**
     * Replaced wholesale by each sensorData emission, then trimmed to the last two minutes by
     * updateChartData; the switch-off branch reads its last element.
     */
    private var sensorData = mutableListOf<SensorData>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment, so the same HomeViewModel instance survives view recreation
        // while the fragment lives.
        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        // The binding must exist before these setup calls, all of which read it; observers are
        // attached last so the chart and listeners are configured before any data arrives.
        setupChart()
        setupErrorBanner()
        setupTemperatureSwitch()
        setupSensorCards()
        observeData()
        return binding.root
    }

    private fun setupChart() {
        binding.lineChart.apply {
            description.isEnabled = false
            setTouchEnabled(true)
            isDragEnabled = true
            setScaleEnabled(true)
            setPinchZoom(true)
            setDrawGridBackground(false)
            
            // Configure legend
            legend.apply {
                // Resolves the theme's primary text color, falling back to black if the attribute
                // is absent; the TypedArray is recycled right after reading.
                val typedArray = requireContext().theme.obtainStyledAttributes(intArrayOf(android.R.attr.textColorPrimary))
                textColor = typedArray.getColor(0, Color.BLACK)
                typedArray.recycle()
                textSize = 12f
                form = Legend.LegendForm.LINE
                formSize = 12f
                formLineWidth = 2f
                xEntrySpace = 10f
                verticalAlignment = Legend.LegendVerticalAlignment.TOP
                horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
                orientation = Legend.LegendOrientation.HORIZONTAL
                setDrawInside(false)
                yOffset = 10f // Add some offset from the top
            }
            
            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(true)
                val typedArray = requireContext().theme.obtainStyledAttributes(intArrayOf(android.R.attr.textColorSecondary))
                val textColorSecondary = typedArray.getColor(0, Color.GRAY)
                typedArray.recycle()
                gridColor = textColorSecondary
                textColor = textColorSecondary
                gridLineWidth = 0.5f
                textSize = 10f
                labelRotationAngle = -45f // Rotate labels
                // X values are seconds relative to now (see updateChart), truncated toward zero,
                // so -30.7 is labeled "-30s".
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return "${value.toInt()}s"
                    }
                }
            }
            
            axisLeft.apply {
                setDrawGridLines(true)
                val typedArray = requireContext().theme.obtainStyledAttributes(intArrayOf(android.R.attr.textColorSecondary))
                val textColorSecondary = typedArray.getColor(0, Color.GRAY)
                typedArray.recycle()
                gridColor = textColorSecondary
                textColor = textColorSecondary
                gridLineWidth = 0.5f
                textSize = 10f
            }
            
            axisRight.isEnabled = false // Disable right axis
            animateX(1000)
            
            // Add some padding at the bottom
            setExtraOffsets(0f, 0f, 0f, 10f)
        }
    }

    private fun setupErrorBanner() {
        binding.closeErrorButton.setOnClickListener {
            binding.errorBanner.visibility = View.GONE
        }
    }

    private fun setupTemperatureSwitch() {
        // Expects each value view to hold the integer raw reading it shows while the switch is
        // off; turning it on parses that text and rewrites it with two decimals, e.g. "1000"
        // becomes "30.68".
        binding.temperatureSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Convert current ADC values to temperature
                binding.valueAdc0.text = String.format("%.2f", convertToTemperature(binding.valueAdc0.text.toString().toInt()))
                binding.valueAdc1.text = String.format("%.2f", convertToTemperature(binding.valueAdc1.text.toString().toInt()))
                binding.valueAdc2.text = String.format("%.2f", convertToTemperature(binding.valueAdc2.text.toString().toInt()))
                binding.valueAdc3.text = String.format("%.2f", convertToTemperature(binding.valueAdc3.text.toString().toInt()))
                binding.valueAdc4.text = String.format("%.2f", convertToTemperature(binding.valueAdc4.text.toString().toInt()))
                binding.valueAdc5.text = String.format("%.2f", convertToTemperature(binding.valueAdc5.text.toString().toInt()))
            } else {
                // Reset to ADC values
                val latestData = sensorData.lastOrNull()
                // Restores the raw values of the fragment's newest held sample, or "0" on every
                // card when none is held.
                binding.valueAdc0.text = latestData?.adc0?.toString() ?: "0"
                binding.valueAdc1.text = latestData?.adc1?.toString() ?: "0"
                binding.valueAdc2.text = latestData?.adc2?.toString() ?: "0"
                binding.valueAdc3.text = latestData?.adc3?.toString() ?: "0"
                binding.valueAdc4.text = latestData?.adc4?.toString() ?: "0"
                binding.valueAdc5.text = latestData?.adc5?.toString() ?: "0"
            }
            // Update chart with new data
            updateChartData()
            // The view model is told only after the views and chart have been refreshed locally.
            homeViewModel.toggleTemperature(isChecked)
        }
    }

    private fun setupSensorCards() {
        // Each card is its value view's grandparent; if the layout nests it differently the safe
        // cast yields null and that card gets no click listener.
        listOf(
            "ADC0" to binding.valueAdc0,
            "ADC1" to binding.valueAdc1,
            "ADC2" to binding.valueAdc2,
            "ADC3" to binding.valueAdc3,
            "ADC4" to binding.valueAdc4,
            "ADC5" to binding.valueAdc5
        ).forEach { (seriesName, view) ->
            (view.parent.parent as? MaterialCardView)?.setOnClickListener {
                // Sends the series key, which must match the ADC0..ADC5 names used by updateChart
                // and updateSeriesVisibility.
                homeViewModel.toggleSeriesVisibility(seriesName)
            }
        }
    }

    private fun observeData() {
        // Tied to the view lifecycle so observers stop once the view is destroyed and _binding is
        // null. An empty list still replaces sensorData but leaves cards and chart untouched.
        homeViewModel.sensorData.observe(viewLifecycleOwner) { data ->
            sensorData = data.toMutableList()
            if (data.isNotEmpty()) {
                updateSensorValues(data.last())
                // updateSensorValues has already drawn the ADC0-only chart; this call runs after
                // it and replaces it with the multi-series chart.
                updateChart(data)
            }
        }

        // Any emission sets the banner state, so after the close button hides it a later true
        // shows it again.
        homeViewModel.networkError.observe(viewLifecycleOwner) { hasError ->
            binding.errorBanner.visibility = if (hasError) View.VISIBLE else View.GONE
        }

        homeViewModel.seriesVisibility.observe(viewLifecycleOwner) { visibility ->
            updateSeriesVisibility(visibility)
        }

        // Reapplies the latest sample using the switch's current state and redraws the multi-series
        // chart after it, as above. If there is no data yet, nothing changes.
        homeViewModel.showTemperature.observe(viewLifecycleOwner) { showTemp ->
            val data = homeViewModel.sensorData.value ?: return@observe
            val latestData = data.lastOrNull() ?: return@observe
            updateSensorValues(latestData)
            updateChart(data)
        }
    }

    /**
     * Two-decimal temperatures when the switch is checked, raw integers otherwise; then
     * updateChartData rebuilds the single ADC0 chart, which callers that follow with updateChart
     * overwrite.
     */
    private fun updateSensorValues(data: SensorData) {
        if (binding.temperatureSwitch.isChecked) {
            binding.valueAdc0.text = String.format("%.2f", convertToTemperature(data.adc0))
            binding.valueAdc1.text = String.format("%.2f", convertToTemperature(data.adc1))
            binding.valueAdc2.text = String.format("%.2f", convertToTemperature(data.adc2))
            binding.valueAdc3.text = String.format("%.2f", convertToTemperature(data.adc3))
            binding.valueAdc4.text = String.format("%.2f", convertToTemperature(data.adc4))
            binding.valueAdc5.text = String.format("%.2f", convertToTemperature(data.adc5))
        } else {
            binding.valueAdc0.text = data.adc0.toString()
            binding.valueAdc1.text = data.adc1.toString()
            binding.valueAdc2.text = data.adc2.toString()
            binding.valueAdc3.text = data.adc3.toString()
            binding.valueAdc4.text = data.adc4.toString()
            binding.valueAdc5.text = data.adc5.toString()
        }
        updateChartData()
    }

    private fun updateChart(data: List<SensorData>) {
        if (data.isEmpty()) return

        val currentTime = System.currentTimeMillis()
        // The window is 120000 ms before the current clock; older samples are dropped and the rest
        // sorted by timestamp so each line runs left to right.
        val twoMinutesAgo = currentTime - (2 * 60 * 1000)

        // Filter data to only show last 2 minutes and sort by time
        val filteredData = data.filter { it.date.time >= twoMinutesAgo }
            .sortedBy { it.date.time }

        // When every sample is older than the window, the chart keeps whatever it last showed.
        if (filteredData.isEmpty()) return

        // Get current visibility state
        val visibilityState = homeViewModel.seriesVisibility.value ?: emptyMap()

        // Create series entries for each ADC
        val adcSeries = listOf(
            "ADC0" to { sensor: SensorData -> if (binding.temperatureSwitch.isChecked) convertToTemperature(sensor.adc0) else sensor.adc0.toFloat() } to Color.RED,
            "ADC1" to { sensor: SensorData -> if (binding.temperatureSwitch.isChecked) convertToTemperature(sensor.adc1) else sensor.adc1.toFloat() } to Color.BLUE,
            "ADC2" to { sensor: SensorData -> if (binding.temperatureSwitch.isChecked) convertToTemperature(sensor.adc2) else sensor.adc2.toFloat() } to Color.GREEN,
            "ADC3" to { sensor: SensorData -> if (binding.temperatureSwitch.isChecked) convertToTemperature(sensor.adc3) else sensor.adc3.toFloat() } to Color.YELLOW,
            "ADC4" to { sensor: SensorData -> if (binding.temperatureSwitch.isChecked) convertToTemperature(sensor.adc4) else sensor.adc4.toFloat() } to Color.CYAN,
            "ADC5" to { sensor: SensorData -> if (binding.temperatureSwitch.isChecked) convertToTemperature(sensor.adc5) else sensor.adc5.toFloat() } to Color.MAGENTA
        ).filter { visibilityState[it.first.first] ?: true }

        // Only proceed if we have visible series
        if (adcSeries.isEmpty()) {
            // Each series pairs a name, a value mapper and a color; a series is kept unless the
            // visibility map explicitly holds false, so a missing key counts as visible. With none
            // kept, the chart is emptied.
            binding.lineChart.clear()
            binding.lineChart.invalidate()
            return
        }

        // Calculate min and max values for visible series
        val allValues = filteredData.flatMap { sensor ->
            adcSeries.map { (series, _) ->
                series.second(sensor)
            }
        }
        
        // Ignore non-positive values for the minimum
        val nonZeroValues = allValues.filter { it > 0 }
        // Zero and negative values, such as temperatures below zero, are left out of the minimum;
        // minOrNull cannot yield null here because the list was just checked non-empty.
        val minValue = if (nonZeroValues.isEmpty()) 0f else nonZeroValues.minOrNull() ?: 0f
        val maxValue = allValues.maxOrNull() ?: 0f

        // Calculate range with some padding
        val range = if (maxValue > minValue) {
            // Example: visible values from 500 to 800 give a range of 300.
            maxValue - minValue
        } else {
            // If max does not exceed min, use a default range
            1024f
        }
        // Continuing the example, padding is 30 and the axis runs 470 to 830. When max does not
        // exceed min, e.g. every value 600, the range is 1024, padding 102.4 and the axis 497.6 to
        // 702.4.
        val padding = range * 0.1f // 10% padding
        
        // Ensure minimum value is not negative
        val paddedMin = maxOf(0f, minValue - padding)
        // Only the lower bound is clamped; if every value is at or below zero, minValue is 0 and
        // the fallback range gives an axis from 0 up to maxValue plus 102.4.
        val paddedMax = maxValue + padding

        // Update axis range and granularity
        binding.lineChart.axisLeft.apply {
            axisMinimum = paddedMin
            axisMaximum = paddedMax
            // Aims for eight label steps across the padded span, 45 units in the 470 to 830
            // example.
            granularity = (paddedMax - paddedMin) / 8f
        }

        // Create data sets for each visible series
        val dataSets = adcSeries.map { (series, color) ->
            val (seriesName, valueMapper) = series
            val entries = filteredData.map { sensor ->
                // Calculate x position relative to current time
                val timeDiff = (sensor.date.time - twoMinutesAgo) / 1000f // Convert to seconds
                // A sample taken 30 s ago gives (90000 / 1000) - 120 = -30 and one taken just now
                // gives 0, so x stays within -120..0.
                Entry(timeDiff - 120f, valueMapper(sensor)) // Offset by -120 to make current time closest to 0
            }

            // The label carries " (°C)" in temperature mode; updateSeriesVisibility strips that
            // suffix to find the series key.
            LineDataSet(entries, if (binding.temperatureSwitch.isChecked) "$seriesName (°C)" else seriesName).apply {
                setDrawCircles(false)
                this.color = color
                lineWidth = 2f
                mode = LineDataSet.Mode.LINEAR
                setDrawValues(false)
            }
        }

        binding.lineChart.apply {
            // Replaces whatever data the chart held, including the ADC0-only set from
            // updateChartData.
            this.data = LineData(dataSets)
            invalidate()
        }
    }

    private fun updateSeriesVisibility(visibility: Map<String, Boolean>) {
        // Update card visibility
        listOf(
            "ADC0" to binding.valueAdc0,
            "ADC1" to binding.valueAdc1,
            "ADC2" to binding.valueAdc2,
            "ADC3" to binding.valueAdc3,
            "ADC4" to binding.valueAdc4,
            "ADC5" to binding.valueAdc5
        ).forEach { (seriesName, view) ->
            val card = view.parent.parent as? MaterialCardView
            // Only an explicit true gives full opacity; false or a missing key dims the card to
            // half.
            card?.alpha = if (visibility[seriesName] == true) 1.0f else 0.5f
        }

        // Update chart visibility
        binding.lineChart.data?.let { lineData ->
            lineData.dataSets.forEach { dataSet ->
                if (dataSet is LineDataSet) {
                    // A data set whose label, less any °C suffix, has no map entry stays visible.
                    dataSet.isVisible = visibility[dataSet.label.removeSuffix(" (°C)")] ?: true
                }
            }
            // Runs only if the chart has data, toggling data sets in place without rebuilding
            // them. The ADC0-only set from updateChartData has a label other than "ADC0" in
            // temperature mode, so no key matches it and it stays visible.
            binding.lineChart.invalidate()
        }
    }

    /**
     * Narrows the fragment's own sensorData to samples at most 120000 ms old, so the switch-off
     * branch later reads from this trimmed list.
     */
    private fun updateChartData() {
        val currentTime = System.currentTimeMillis()
        val twoMinutesInMillis = 120000L // 2 minutes in milliseconds
        
        // Keep only data points from the last 2 minutes
        sensorData = sensorData.filter { 
            currentTime - it.date.time <= twoMinutesInMillis 
        }.toMutableList()

        // X is the position in the trimmed list, not time, so points are evenly spaced whatever
        // the gaps between samples; only ADC0 is plotted.
        val entries = sensorData.mapIndexed { index, data ->
            Entry(
                index.toFloat(),
                if (binding.temperatureSwitch.isChecked) convertToTemperature(data.adc0) else data.adc0.toFloat()
            )
        }

        val dataSet = LineDataSet(entries, if (binding.temperatureSwitch.isChecked) "温度 (°C)" else "ADC0").apply {
            color = requireContext().getColor(android.R.color.system_accent1_600)
            setCircleColor(requireContext().getColor(android.R.color.system_accent1_600))
            lineWidth = 2f
            circleRadius = 4f
            setDrawCircleHole(false)
            setDrawValues(false)
            mode = LineDataSet.Mode.CUBIC_BEZIER
        }

        // Overwrites any multi-series data from updateChart with this single set.
        binding.lineChart.data = LineData(dataSet)
        binding.lineChart.invalidate()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept; the fragment and its view
        // model may outlive the view.
        _binding = null
    }

    private fun convertToTemperature(adc: Int): Float {
        // Linear map: each ADC step adds 0.25868 and 0 maps to -228, so 1000 gives 30.68 and about
        // 881.4 gives 0.
        return adc * 0.25868f - 228
    }
}
