/*
 * Shows performance figures and a history of operations, then refreshes them every three seconds
 * on the main thread. initView sets up PerformanceMonitor and the list, then fills every view
 * once. initData then starts a self-rescheduling runnable that repeats the same two updates.
 * Device readings come from DeviceMonitorUtils, and PerformanceMonitor's values are used if any of
 * those reads throws. An empty-history placeholder is inflated once, kept in the RecyclerView's
 * tag and toggled against the list; onDestroyView clears the handler, which ends the refresh loop.
 */
package com.pridenex.xgpubg.more

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pridenex.xgpubg.R
import com.pridenex.xgpubg.base.EngineFragment
import com.pridenex.xgpubg.databinding.FragmentClassBinding
import com.pridenex.xgpubg.utils.DeviceMonitorUtils
import com.pridenex.xgpubg.utils.PerformanceMonitor
import com.pridenex.xgpubg.utils.PerformanceMonitor.OperationRecord
import com.pridenex.xgpubg.utils.PerformanceMonitor.OperationType
import java.text.DecimalFormat

class ClassFragment : EngineFragment<FragmentClassBinding>(R.layout.fragment_class) {

    /**
     * Assigned in initOperationHistoryList, which initView calls before updateOperationHistory
     * first uses it.
     */
    private lateinit var operationAdapter: OperationHistoryAdapter
    /**
     * Bound to the main looper so the periodic runnable may touch views; the loop and the cleanup
     * in onDestroyView share this one handler.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Keeps at most one fractional digit and drops a trailing zero, e.g. 3.14 becomes "3.1" and
     * 4.0 becomes "4".
     */
    private val decimalFormat = DecimalFormat("#.#")

    /**
     * Order matters: the adapter must be created before updateOperationHistory hands it data.
     */
    override fun initView() {
        // 初始化性能监控器
        PerformanceMonitor.init(requireContext())

        // 初始化操作记录列表
        initOperationHistoryList()

        // 初始化数据展示
        updatePerformanceData()
        updateOperationHistory()
    }

    override fun initData() {
        // 启动定期更新
        startPeriodicUpdate()
    }

    private fun initOperationHistoryList() {
        operationAdapter = OperationHistoryAdapter()
        binding.recyclerOperationHistory.layoutManager = LinearLayoutManager(binding.recyclerOperationHistory.context)
        binding.recyclerOperationHistory.adapter = operationAdapter
    }

    private fun updatePerformanceData() {
        // 获取性能数据
        val performanceData = PerformanceMonitor.getPerformanceData(requireContext())

        // 更新基础性能指标
        binding.tvAvgFpsIncrease.text = performanceData.avgFpsIncrease
        binding.tvStutterReduction.text = performanceData.stutterReduction

        // 更新实时设备性能数据
        updateRealDeviceData()

        // 更新性能趋势数据
        updatePerformanceTrendChart()
    }

    /**
     * If any read throws, all three fields are rewritten from PerformanceMonitor, so values
     * already set before the failure are replaced too.
     */
    private fun updateRealDeviceData() {
        try {
            // 获取真实的CPU使用率
            val realCpuUsage = DeviceMonitorUtils.getCpuUsagePercent(100) // 获取整数
            binding.tvCpuUsage.text = "${realCpuUsage}%"

            // 获取真实的GPU使用率
            val realGpuUsage = DeviceMonitorUtils.getGpuUsagePercent() // 获取整数
            binding.tvGpuUsage.text = "${realGpuUsage}%"

            // 获取真实的内存使用率
            val usedMemory = DeviceMonitorUtils.getMemoryUsageGB(requireContext())
            val totalMemory = DeviceMonitorUtils.getTotalMemoryGB(requireContext())
            // For example, 3.14 used and 7.96 total give "3.1GB / 8GB".
            val memoryText = "${decimalFormat.format(usedMemory)}GB / ${decimalFormat.format(totalMemory)}GB"
            binding.tvMemoryUsage.text = memoryText

            // 添加调试日志
            Log.d("ClassFragment", "真实设备数据 - CPU: ${realCpuUsage}%, GPU: ${realGpuUsage}%, 内存: $memoryText")

        } catch (e: Exception) {
            // 如果获取真实数据失败，使用性能监控器的数据
            Log.e("ClassFragment", "获取真实设备数据失败: ${e.message}")
            val performanceData = PerformanceMonitor.getPerformanceData(requireContext())
            binding.tvCpuUsage.text = "${performanceData.cpuUsage}%"
            binding.tvGpuUsage.text = "${performanceData.gpuUsage}%"
            binding.tvMemoryUsage.text = performanceData.memoryUsage
        }
    }

    private fun updatePerformanceTrendChart() {
        // 性能趋势数据
        val trendData = PerformanceMonitor.getPerformanceTrendData(requireContext())
        // Pairs ("A", 60) and ("B", 58) give "A: 60FPS → B: 58FPS"; an empty list leaves only the
        // prefix.
        val trendText = trendData.joinToString(" → ") { "${it.first}: ${it.second}FPS" }
        binding.tvPerformanceTrend.text = "性能趋势: $trendText"
    }

    /**
     * The adapter is updated before the empty check, so the list contents always match the
     * visibility chosen.
     */
    private fun updateOperationHistory() {
        val history = PerformanceMonitor.getOperationHistory(requireContext())
        operationAdapter.updateHistory(history)

        // 如果没有记录，显示空状态
        if (history.isEmpty()) {
            showEmptyState()
        } else {
            hideEmptyState()
        }
    }

    /**
     * A null tag means the placeholder was never created; it is inflated without attaching, added
     * to the list's parent once, and reused from the tag afterwards.
     */
    private fun showEmptyState() {
        // 如果还没有添加空状态视图，则添加
        if (binding.recyclerOperationHistory.tag == null) {
            val emptyView = LayoutInflater.from(requireContext())
                .inflate(R.layout.layout_empty_operation_history, binding.recyclerOperationHistory.parent as ViewGroup, false)
            (binding.recyclerOperationHistory.parent as ViewGroup).addView(emptyView)
            binding.recyclerOperationHistory.tag = emptyView
        }

        // 显示空状态视图
        binding.recyclerOperationHistory.tag?.let {
            (it as View).visibility = View.VISIBLE
        }
        binding.recyclerOperationHistory.visibility = View.GONE
    }

    /**
     * If the placeholder was never created, the tag is null and only the list is made visible.
     */
    private fun hideEmptyState() {
        // 隐藏空状态视图
        binding.recyclerOperationHistory.tag?.let {
            (it as View).visibility = View.GONE
        }
        binding.recyclerOperationHistory.visibility = View.VISIBLE
    }

    private fun startPeriodicUpdate() {
        // 每3秒更新一次数据
        val updateRunnable = object : Runnable {
            override fun run() {
                if (isAdded) {
                    updatePerformanceData()
                    updateOperationHistory()
                }
                handler.postDelayed(this, 3000) // 3秒更新一次
            }
        }
        // The first run happens at once, so data refreshes right after initData.
        handler.post(updateRunnable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A null token removes every pending callback and message on this handler, which stops the
        // refresh loop.
        handler.removeCallbacksAndMessages(null)
    }

    // 操作历史适配器
    inner class OperationHistoryAdapter : RecyclerView.Adapter<OperationHistoryAdapter.ViewHolder>() {

        /**
         * Replaced as a whole on each update; it starts empty, so the item count is 0 before the
         * first update.
         */
        private var history = listOf<OperationRecord>()

        fun updateHistory(newHistory: List<OperationRecord>) {
            history = newHistory
            // No diff is computed, so every visible row is rebound on each three-second refresh.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_2, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(history[position])
        }

        override fun getItemCount() = history.size

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val text1: TextView = itemView.findViewById(android.R.id.text1)
            private val text2: TextView = itemView.findViewById(android.R.id.text2)

            fun bind(record: OperationRecord) {
                // The when covers every OperationType constant; adding a constant requires a new
                // branch here.
                val title = when (record.type) {
                    OperationType.CLEAN_ALL -> "一键清理"
                    OperationType.ONE_KEY_BOOST -> "一键优化"
                }
                // The built-in two-line layout puts the title and time on the first line and the
                // improvement text on the second.
                text1.text = "$title - ${record.dateTime}"
                text2.text = record.improvement
            }
        }
    }
}
