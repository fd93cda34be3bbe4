/*
 * Shows stored ADC sensor readings for a chosen time span as a line chart and a table. The user
 * picks start and end times through a date-time dialog, and the query button hands them to
 * DashboardViewModel.queryData. Results and status come back through the view model's LiveData:
 * sensorData, isLoading, progress, progressText and error. The observers that receive them redraw
 * the chart and rebuild the table rows. Every control must be wired after the view binding exists
 * and before the view is destroyed.
 */
package hk.gallelio.demo.ui.dashboard

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TableRow
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.android.material.snackbar.Snackbar

import hk.gallelio.demo.data.SensorData
import hk.gallelio.demo.databinding.FragmentDashboardBinding

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds the selected time range, and owns the view binding only between onCreateView and
 * onDestroyView.
 */
class DashboardFragment : Fragment() {

    private var _binding: FragmentDashboardBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding or after onDestroyView clears it, so
     * only view-lifetime code may use it.
     */
    private val binding get() = _binding!!
    private lateinit var dashboardViewModel: DashboardViewModel

    /**
     * Both stay null until setDate runs, and the query button does nothing while either is null.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null
    /**
     * All text fields, table rows, chart labels and the picker use Asia/Shanghai time whatever the
     * device zone is.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("Asia/Shanghai")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment, so the same view model and its LiveData survive view
        // recreation.
        dashboardViewModel = ViewModelProvider(this)[DashboardViewModel::class.java]
        _binding = FragmentDashboardBinding.inflate(inflater, container, false)

        // 短暂延迟后再初始化图表和控件
        viewLifecycleOwner.lifecycleScope.launch {
            // The coroutine runs in the view lifecycle scope, so if the view is destroyed during
            // this wait, the setup below never runs and never touches a cleared binding.
            delay(100)
            
            // 设置图表属性，但不加载数据
            setupChart()
            setupDatePickers()
            setupQueryButton()
            // Registered with viewLifecycleOwner, so after a view is recreated, any value the view
            // model already holds is delivered again at once.
            observeData()
            
            // 设置默认日期
            setDate(dashboardViewModel.getDefaultStartDate(), true)
            // Only fills the fields and dates; no query starts until the button is pressed.
            setDate(dashboardViewModel.getDefaultEndDate(), false)
            
            // 不自动加载数据，等待用户点击查询按钮
        }

        return binding.root
    }

    /**
     * Applies only the static look of the chart; the axis ranges and x formatter set here are
     * replaced by updateChart whenever data arrives.
     */
    private fun setupChart() {
        binding.lineChart.apply {
            description.isEnabled = false
            setTouchEnabled(true)
            isDragEnabled = true
            setScaleEnabled(true)
            setPinchZoom(true)
            setDrawGridBackground(false)
            setNoDataText("暂无数据")
            
            // 根据主题设置noData文本颜色
            requireContext().theme.obtainStyledAttributes(
                intArrayOf(android.R.attr.textColorSecondary)
            ).also { ta ->
                setNoDataTextColor(ta.getColor(0, Color.GRAY))
                ta.recycle()
            }

            // X轴配置
            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                // Treats the x value as an absolute epoch time in the device zone. It is only in
                // effect until updateChart installs the percentage-based formatter.
                valueFormatter = object : ValueFormatter() {
                    private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                    override fun getFormattedValue(value: Float): String {
                        val timestamp = value.toLong()
                        return timeFormat.format(Date(timestamp))
                    }
                }
                // 设置标签旋转角度，避免重叠
                labelRotationAngle = 45f
                // 设置网格线间隔
                granularity = 1f
                // 设置标签数量
                setLabelCount(5, false)
                // 避免首尾标签被裁剪
                setAvoidFirstLastClipping(true)
                // 设置标签偏移
                yOffset = 15f
                
                // 根据主题设置颜色
                val textColorSecondary = requireContext().theme.obtainStyledAttributes(
                    intArrayOf(android.R.attr.textColorSecondary)
                ).let { ta ->
                    ta.getColor(0, Color.GRAY).also { ta.recycle() }
                }
                
                setDrawGridLines(true)
                gridColor = textColorSecondary
                textColor = textColorSecondary
                setGridLineWidth(0.5f)
                textSize = 10f
            }

            // 左Y轴配置
            axisLeft.apply {
                setDrawGridLines(true)
                // 设置ADC值的范围（0-1024）
                axisMinimum = 0f
                // The 0–1024 range matches the fallback in updateChart that is used when no
                // positive reading exists.
                axisMaximum = 1024f
                
                // 根据主题设置颜色
                val textColorSecondary = requireContext().theme.obtainStyledAttributes(
                    intArrayOf(android.R.attr.textColorSecondary)
                ).let { ta ->
                    ta.getColor(0, Color.GRAY).also { ta.recycle() }
                }
                
                gridColor = textColorSecondary
                textColor = textColorSecondary
                setGridLineWidth(0.5f)
                textSize = 10f
            }

            // 右侧Y轴配置（禁用）
            axisRight.isEnabled = false

            // 图例配置
            legend.apply {
                isEnabled = true
                orientation = Legend.LegendOrientation.HORIZONTAL
                setDrawInside(false)
                verticalAlignment = Legend.LegendVerticalAlignment.TOP
                horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
                form = Legend.LegendForm.LINE
                formSize = 15f
                textSize = 12f
                xEntrySpace = 20f
                
                // 根据主题设置颜色
                val textColorPrimary = requireContext().theme.obtainStyledAttributes(
                    intArrayOf(android.R.attr.textColorPrimary)
                ).let { ta ->
                    ta.getColor(0, Color.BLACK).also { ta.recycle() }
                }
                
                textColor = textColorPrimary
            }

            // 设置图表的额外偏移
            setExtraOffsets(10f, 10f, 10f, 25f)
            
            // 设置最小偏移
            setMinOffset(20f)
        }
    }

    /**
     * Each field opens the picker and writes back into its own date only.
     */
    private fun setupDatePickers() {
        binding.startTimeEdit.setOnClickListener { showDateTimePicker(true) }
        binding.endTimeEdit.setOnClickListener { showDateTimePicker(false) }
    }

    private fun setupQueryButton() {
        binding.queryButton.setOnClickListener {
            val start = startDate
            val end = endDate
            if (start != null && end != null) {
                // An end equal to the start passes this check; only a strictly earlier end is
                // rejected.
                if (end.before(start)) {
                    Snackbar.make(binding.root, "结束时间不能早于开始时间", Snackbar.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                dashboardViewModel.queryData(start, end)
            }
        }
    }

    private fun observeData() {
        // Chart and table are both rebuilt from the same list on every emission, including an
        // empty one.
        dashboardViewModel.sensorData.observe(viewLifecycleOwner) { data ->
            updateChart(data)
            updateTable(data)
        }

        // Disabling the button while loading keeps a second query from starting during the first.
        dashboardViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.queryButton.isEnabled = !isLoading
            if (isLoading) {
                binding.queryProgress.visibility = View.VISIBLE
                binding.progressText.visibility = View.VISIBLE
            } else {
                binding.queryProgress.visibility = View.GONE
                binding.progressText.visibility = View.GONE
            }
        }

        dashboardViewModel.progress.observe(viewLifecycleOwner) { progress ->
            binding.queryProgress.progress = progress
        }

        dashboardViewModel.progressText.observe(viewLifecycleOwner) { text ->
            binding.progressText.text = text
        }

        // A null error is ignored, so clearing the error shows nothing.
        dashboardViewModel.error.observe(viewLifecycleOwner) { error ->
            error?.let {
                Snackbar.make(binding.root, it, Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    private fun showDateTimePicker(isStartTime: Boolean) {
        // The calendar uses dateFormat's zone, so the fields shown in the dialog and the fields
        // picked are read as Asia/Shanghai time.
        val calendar = Calendar.getInstance(dateFormat.timeZone)
        val initialDate = if (isStartTime) startDate else endDate
        if (initialDate != null) {
            calendar.time = initialDate
        }

        // With no date chosen yet, the dialog opens at the current time.
        val dialog = DateTimePickerDialog(
            requireContext(),
            { year, month, dayOfMonth, hourOfDay, minute, second ->
                calendar.set(year, month, dayOfMonth, hourOfDay, minute, second)
                // Calendar.set rebuilds the instant in that zone, so picking 10:00:00 stores
                // 10:00:00 Shanghai time whatever the device zone is.
                setDate(calendar.time, isStartTime)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            calendar.get(Calendar.SECOND)
        )

        dialog.show()
    }

    /**
     * The only writer of startDate and endDate, which keeps each stored date and its text field in
     * step.
     */
    private fun setDate(date: Date, isStartTime: Boolean) {
        if (isStartTime) {
            startDate = date
            binding.startTimeEdit.setText(dateFormat.format(date))
        } else {
            endDate = date
            binding.endTimeEdit.setText(dateFormat.format(date))
        }
    }

    /**
     * Plots six channels against a 0–100 x axis that stands for the span from the earliest to the
     * latest reading.
     */
    private fun updateChart(data: List<SensorData>) {
        // clear() drops the old data, so the chart shows its no-data text.
        if (data.isEmpty()) {
            binding.lineChart.clear()
            return
        }

        // The readings are sorted by time so that first and last give the span; the table keeps
        // the order it was given.
        val sortedData = data.sortedBy { it.date.time }
        val startTime = sortedData.first().date.time
        // If every reading has the same timestamp this is 0, and every point is placed at x = 0.
        val timeRange = sortedData.last().date.time - startTime

        val channels = listOf(
            Pair("ADC0", { d: SensorData -> d.adc0 }) to Color.RED,
            Pair("ADC1", { d: SensorData -> d.adc1 }) to Color.BLUE,
            Pair("ADC2", { d: SensorData -> d.adc2 }) to Color.GREEN,
            Pair("ADC3", { d: SensorData -> d.adc3 }) to Color.YELLOW,
            Pair("ADC4", { d: SensorData -> d.adc4 }) to Color.CYAN,
            Pair("ADC5", { d: SensorData -> d.adc5 }) to Color.MAGENTA
        )

        // One data set per channel, each with its own label and colour.
        val dataSets = channels.map { (info, color) ->
            val (name, getter) = info
            val entries = sortedData.mapNotNull { data ->
                val value = getter(data).toFloat()
                // A zero reading is left out of that channel's line rather than drawn at zero, so
                // the line joins its neighbours. A reading 150000 ms into a 600000 ms span is
                // placed at x = 25.
                if (value != 0f) {  // 过滤掉0值
                    Entry(
                        if (timeRange > 0) ((data.date.time - startTime).toFloat() / timeRange) * 100 else 0f,
                        value
                    )
                } else null
            }
            LineDataSet(entries, name).apply {
                setDrawCircles(false)
                setColor(color)
                lineWidth = 2f
                mode = LineDataSet.Mode.LINEAR
                setDrawValues(false)
            }
        }

        binding.lineChart.apply {
            // Assigning new data replaces all previous data sets.
            this.data = LineData(dataSets)
            xAxis.apply {
                axisMinimum = 0f
                axisMaximum = 100f
                valueFormatter = object : ValueFormatter() {
                    private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).apply {
                        timeZone = dateFormat.timeZone
                    }
                    override fun getFormattedValue(value: Float): String {
                        // Reverses the percentage mapping from the points. With that 600000 ms
                        // span, label value 25 gives startTime + 150000 ms, i.e. 10:02:30. Uses
                        // the same zone as dateFormat.
                        val timestamp = startTime + ((timeRange * value / 100).toLong())
                        return timeFormat.format(Date(timestamp))
                    }
                }
                // Forcing exactly five labels puts them at 0, 25, 50, 75 and 100, i.e. the start,
                // the quarter points and the end of the span.
                setLabelCount(5, true)
            }

            // 更新左Y轴范围
            val allValues = sortedData.flatMap { data ->
                listOf(
                    data.adc0.toFloat(),
                    data.adc1.toFloat(),
                    data.adc2.toFloat(),
                    data.adc3.toFloat(),
                    data.adc4.toFloat(),
                    data.adc5.toFloat()
                ).filter { it > 0 }  // 只保留正值
            }

            // The axis range is taken from positive readings only, across all channels. For
            // example, with a minimum of 200 and a maximum of 800, the range is 600 and the margin
            // is 60, giving an axis from 140 to 860 with a granularity of 90.
            if (allValues.isNotEmpty()) {
                val minVal = allValues.minOrNull() ?: 0f
                val maxVal = allValues.maxOrNull() ?: 1024f
                val range = maxVal - minVal
                // 增加10%的边距，确保数据点不会太靠近边界
                val margin = range * 0.10f
                
                // The lower bound is kept at 0 or above. When every positive value is equal, the
                // margin is 0 and both bounds meet at that value.
                axisLeft.apply {
                    axisMinimum = maxOf(0f, minVal - margin)
                    axisMaximum = maxVal + margin
                    // 设置合适的间隔
                    granularity = (axisMaximum - axisMinimum) / 8  // 将范围分成8份
                }
            } else {
                // 如果没有有效数据，设置默认范围
                axisLeft.apply {
                    // Used when no reading is positive, restoring the range that setupChart set.
                    axisMinimum = 0f
                    axisMaximum = 1024f
                    granularity = 128f  // 8等分
                }
            }

            // Redraws with the new data and axes.
            invalidate()
        }
    }

    /**
     * Rebuilds the table from scratch on every emission.
     */
    private fun updateTable(data: List<SensorData>) {
        // 清除现有行（保留表头）
        while (binding.dataTable.childCount > 1) {
            // Child 0 is taken to be the header row, so it is never removed; each further row
            // goes.
            binding.dataTable.removeViewAt(1)
        }

        // 根据数据是否为空显示/隐藏表头
        binding.tableHeader.visibility = if (data.isEmpty()) View.GONE else View.VISIBLE

        // 添加新数据
        data.forEach { sensorData ->
            val row = TableRow(requireContext()).apply {
                // Rows appear in the order the list gives, and zero readings are shown here even
                // though the chart leaves them out.
                setPadding(8, 8, 8, 8)
            }

            // 格式化日期时间显示
            val formattedDate = dateFormat.format(sensorData.date)
            
            // The cells are added in the same order as the header: time, then ADC0 to ADC5.
            row.addCell(formattedDate)
            row.addCell(sensorData.adc0.toString())
            row.addCell(sensorData.adc1.toString())
            row.addCell(sensorData.adc2.toString())
            row.addCell(sensorData.adc3.toString())
            row.addCell(sensorData.adc4.toString())
            row.addCell(sensorData.adc5.toString())

            // Each row is appended after the header and after the rows added before it.
            binding.dataTable.addView(row)
        }
    }

    /**
     * Each cell reads textColorPrimary from its own context's theme, so the colour follows light
     * or dark mode; the styled attributes are recycled straight after reading.
     */
    private fun TableRow.addCell(text: String) {
        addView(TextView(context).apply {
            this.text = text
            setPadding(8, 0, 8, 0)
            
            // 根据主题设置颜色
            val textColorPrimary = this.context.theme.obtainStyledAttributes(
                intArrayOf(android.R.attr.textColorPrimary)
            ).let { ta ->
                ta.getColor(0, Color.BLACK).also { ta.recycle() }
            }
            
            setTextColor(textColorPrimary)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference releases the views; any later use of binding throws.
        _binding = null
    }
}
