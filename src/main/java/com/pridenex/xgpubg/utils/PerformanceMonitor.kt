/*
 * Keeps a log of optimisation operations and a running summary of performance figures, both stored
 * as Gson JSON strings in one private SharedPreferences file. recordOperation builds a record from
 * before/after CPU and memory values and adds it to the front of the history read back through
 * getOperationHistory. It saves the trimmed list, then calls updatePerformanceData, which loads
 * the current summary (or the defaults), shifts each figure by the measured difference or a random
 * amount, and saves it again. The shared prefs field is set lazily from whichever Context a public
 * method receives.
 */
package com.pridenex.xgpubg.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.random.Random

/**
 * 性能监控工具类
 *
 * 记录优化操作历史并维护整体性能数据
 */
object PerformanceMonitor {

    private const val PREFS_NAME = "performance_monitor"
    private const val KEY_OPERATION_HISTORY = "operation_history"
    private const val KEY_PERFORMANCE_DATA = "performance_data"

    /**
     * Reading a lateinit before init throws, so the public methods check isInitialized first,
     * directly or through getOperationHistory.
     */
    private lateinit var prefs: SharedPreferences
    private val gson = Gson()

    enum class OperationType {
        CLEAN_ALL,      // 深度清理
        ONE_KEY_BOOST   // 一键优化
    }

    /**
     * Gson serialises these fields by name, so renaming one means older stored records no longer
     * fill that field.
     */
    data class OperationRecord(
        val type: OperationType,
        val timestamp: Long,
        val dateTime: String,
        val beforeCpu: Int,
        val beforeMemory: Int,
        val afterCpu: Int,
        val afterMemory: Int,
        val improvement: String
    )

    /**
     * The figures are kept as formatted strings that updatePerformanceData parses back, so these
     * formats and those parsers must change together.
     */
    data class PerformanceData(
        val avgFpsIncrease: String,      // 平均帧率提升（如 "+15 FPS"）
        val stutterReduction: String,    // 卡顿减少（如 "-65%"）
        val cpuUsage: Int,               // 当前 CPU 使用率
        val gpuUsage: Int,               // 当前 GPU 使用率
        val memoryUsage: String,         // 内存使用（如 "12.5GB"）
        val timestamp: Long
    )

    /**
     * 初始化
     */
    fun init(context: Context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * 记录一次优化操作
     */
    fun recordOperation(
        context: Context,
        type: OperationType,
        beforeCpu: Int,
        beforeMemory: Int,
        afterCpu: Int,
        afterMemory: Int
    ) {
        if (!::prefs.isInitialized) init(context)

        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val timestamp = System.currentTimeMillis()

        // Differences are before minus after: beforeCpu 80 and afterCpu 60 gives 20, while an
        // after value above before shows a negative number.
        val improvement = when (type) {
            OperationType.CLEAN_ALL -> {
                val cpuDiff = beforeCpu - afterCpu
                val memDiff = beforeMemory - afterMemory
                "清理了 ${cpuDiff}% CPU, ${memDiff}% 内存"
            }
            OperationType.ONE_KEY_BOOST -> {
                val cpuDiff = beforeCpu - afterCpu
                val memDiff = beforeMemory - afterMemory
                "优化提升了 ${cpuDiff}% CPU, ${memDiff}% 内存"
            }
        }

        val record = OperationRecord(
            type = type,
            timestamp = timestamp,
            dateTime = dateFormat.format(Date(timestamp)),
            beforeCpu = beforeCpu,
            beforeMemory = beforeMemory,
            afterCpu = afterCpu,
            afterMemory = afterMemory,
            improvement = improvement
        )

        // 保存操作历史（最多保留最近 50 条）
        val currentHistory = getOperationHistory(context).toMutableList()
        // The newest record goes to index 0. Each call adds one record, so removing the last entry
        // once keeps the list at no more than 50, dropping the oldest.
        currentHistory.add(0, record)
        if (currentHistory.size > 50) {
            currentHistory.removeAt(currentHistory.size - 1)
        }

        val json = gson.toJson(currentHistory)
        // apply updates the in-memory preferences at once and writes to disk in the background.
        prefs.edit().putString(KEY_OPERATION_HISTORY, json).apply()

        // 更新整体性能数据
        updatePerformanceData(context, type, beforeCpu - afterCpu, beforeMemory - afterMemory)
    }

    /**
     * 获取操作历史
     */
    fun getOperationHistory(context: Context): List<OperationRecord> {
        if (!::prefs.isInitialized) init(context)

        // On first run the "[]" default yields an empty list; unreadable JSON also yields an empty
        // list, which the next recordOperation then overwrites.
        val json = prefs.getString(KEY_OPERATION_HISTORY, "[]")
        // The anonymous TypeToken subclass keeps the element type, so Gson builds OperationRecord
        // objects rather than generic maps.
        val type = object : TypeToken<List<OperationRecord>>() {}.type
        return try {
            gson.fromJson<List<OperationRecord>>(json, type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * 获取当前性能数据
     */
    fun getPerformanceData(context: Context): PerformanceData {
        if (!::prefs.isInitialized) init(context)

        // Null means no summary has been saved yet, so the defaults are returned.
        val json = prefs.getString(KEY_PERFORMANCE_DATA, null)
        return if (json != null) {
            try {
                gson.fromJson(json, PerformanceData::class.java)
            } catch (e: Exception) {
                getDefaultPerformanceData()
            }
        } else {
            getDefaultPerformanceData()
        }
    }

    /**
     * 更新整体性能数据
     */
    private fun updatePerformanceData(
        context: Context,
        operationType: OperationType,
        cpuImprovement: Int,
        memoryImprovement: Int
    ) {
        val currentData = getPerformanceData(context)

        // 根据操作类型计算不同的提升效果
        val fpsIncrease = when (operationType) {
            OperationType.CLEAN_ALL -> {
                // "+22 FPS" parses to 22, and a CLEAN_ALL draw of 3..7 gives 25..29. There is no
                // upper limit, so the value grows with every operation, and an unparseable string
                // restarts from 15.
                val current = currentData.avgFpsIncrease.replace("+", "").replace(" FPS", "").toIntOrNull() ?: 15
                val increase = Random.nextInt(3, 8) // 3-7 FPS 增量
                (current + increase)
            }
            OperationType.ONE_KEY_BOOST -> {
                val current = currentData.avgFpsIncrease.replace("+", "").replace(" FPS", "").toIntOrNull() ?: 15
                val increase = Random.nextInt(5, 12) // 5-11 FPS 增量
                (current + increase)
            }
        }

        val stutterReduction = when (operationType) {
            OperationType.CLEAN_ALL -> {
                // This reverses "-N%", e.g. "-65%" becomes 65. The value accumulates across
                // operations and is held at 100 at most.
                val current = currentData.stutterReduction.replace("-", "").replace("%", "").toIntOrNull() ?: 65
                val increase = Random.nextInt(5, 15) // 5-14% 减少
                (current + increase)
            }
            OperationType.ONE_KEY_BOOST -> {
                val current = currentData.stutterReduction.replace("-", "").replace("%", "").toIntOrNull() ?: 65
                val increase = Random.nextInt(8, 20) // 8-19% 减少
                (current + increase)
            }
        }.coerceAtMost(100)

        // 更新 CPU/GPU 使用率（优化后会降低）
        val newCpu = (currentData.cpuUsage - cpuImprovement).coerceIn(20, 95)
        // CPU drops by the measured improvement, e.g. 75 - 20 = 55, clamped to 20..95, and a
        // negative improvement raises it. GPU drops by a random 5..14 (CLEAN_ALL) or 8..19
        // (ONE_KEY_BOOST), clamped to 30..95.
        val gpuDecrease = when (operationType) {
            OperationType.CLEAN_ALL -> Random.nextInt(5, 15)
            OperationType.ONE_KEY_BOOST -> Random.nextInt(8, 20)
        }
        val newGpu = (currentData.gpuUsage - gpuDecrease).coerceIn(30, 95)

        // 更新内存使用
        val currentMemGb = currentData.memoryUsage.replace("GB", "").toDoubleOrNull() ?: 12.5
        // Each point of memory improvement removes 0.1 GB for CLEAN_ALL and 0.15 GB for
        // ONE_KEY_BOOST.
        val memoryFactor = when (operationType) {
            OperationType.CLEAN_ALL -> 0.1
            OperationType.ONE_KEY_BOOST -> 0.15
        }
        // For example, 12.5 minus 20 × 0.15 gives 9.5, and it never goes below 0. The Double is
        // stored unrounded and parsed back after "GB" is stripped.
        val newMemGb = (currentMemGb - memoryImprovement * memoryFactor).coerceAtLeast(0.0)

        // These strings must match the parsers above; memory uses Double.toString, so 9.5 is
        // stored as "9.5GB".
        val newData = PerformanceData(
            avgFpsIncrease = "+$fpsIncrease FPS",
            stutterReduction = "-$stutterReduction%",
            cpuUsage = newCpu,
            gpuUsage = newGpu,
            memoryUsage = "${newMemGb}GB",
            timestamp = System.currentTimeMillis()
        )

        val json = gson.toJson(newData)
        prefs.edit().putString(KEY_PERFORMANCE_DATA, json).apply()
    }

    /**
     * 获取默认性能数据
     */
    private fun getDefaultPerformanceData(): PerformanceData {
        // These values match the fallbacks used when parsing fails (15, 65 and 12.5).
        return PerformanceData(
            avgFpsIncrease = "+15 FPS",
            stutterReduction = "-65%",
            cpuUsage = 75,
            gpuUsage = 88,
            memoryUsage = "12.5GB",
            timestamp = System.currentTimeMillis()
        )
    }

    /**
     * 获取性能趋势数据
     */
    fun getPerformanceTrendData(context: Context): List<Pair<String, Int>> {
        val history = getOperationHistory(context)
        val now = System.currentTimeMillis()

        // 生成最近 9 分钟的帧率数据点（由早到晚）
        return (8 downTo 0).map { index ->
            val time = now - (index * 60 * 1000L)
            // index 8 is the earliest point and gets the label "1分钟"; index 0 is now and gets
            // "9分钟". Each point counts records in the 60 s ending at its time, and both bounds are
            // inclusive, so a record exactly on a boundary counts in two points.
            val label = "${9 - index}分钟"

            // 根据历史操作计算帧率增益
            val baseFps = 60
            val boost = history
                .filter { it.timestamp in (time - 60000)..time }
                .sumOf {
                    when (it.type) {
                        OperationType.CLEAN_ALL -> 3
                        OperationType.ONE_KEY_BOOST -> 5
                    }
                }

            // With no records the value is 60; two ONE_KEY_BOOST records give 70; three give 75,
            // which is clamped to 70.
            label to (baseFps + boost).coerceIn(55, 70)
        }
    }

    /**
     * 清除所有数据
     */
    fun clearAllData(context: Context) {
        if (!::prefs.isInitialized) init(context)
        // This removes both keys, so getPerformanceData returns the defaults afterwards. prefs
        // stays initialised.
        prefs.edit().clear().apply()
    }
}
