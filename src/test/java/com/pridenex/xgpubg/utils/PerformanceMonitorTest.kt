/*
 * Tests of PerformanceMonitor's stored history and the figures derived from it, using the test
 * application's shared preferences. Each test first calls init and clearAllData, so records from
 * earlier tests don't carry over. The tests cover the 50-record cap, how each operation type moves
 * the FPS, stutter, GPU, CPU and memory figures, the bounds those figures keep after many boosts,
 * and the per-minute trend built from stored timestamps.
 */
package com.pridenex.xgpubg.utils

import android.content.Context
import com.google.gson.Gson
import org.robolectric.RuntimeEnvironment
import com.pridenex.xgpubg.utils.PerformanceMonitor.OperationType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PerformanceMonitorTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()

    @Before
    fun fresh() {
        PerformanceMonitor.init(ctx)
        PerformanceMonitor.clearAllData(ctx)
    }

    @Test
    fun historyKeepsTheNewest50First() {
        // Records 0..50 are stored by beforeCpu. The oldest, 0, is dropped, and the rest come back
        // newest first.
        repeat(51) { PerformanceMonitor.recordOperation(ctx, OperationType.CLEAN_ALL, it, 0, 0, 0) }
        assertEquals((50 downTo 1).toList(), PerformanceMonitor.getOperationHistory(ctx).map { it.beforeCpu })
    }

    private fun figures() = PerformanceMonitor.getPerformanceData(ctx).let {
        // removeSurrounding strips "+"/" FPS" and "-"/"%", so "+18 FPS" gives 18.
        listOf(it.avgFpsIncrease.removeSurrounding("+", " FPS").toInt(), it.stutterReduction.removeSurrounding("-", "%").toInt(), it.gpuUsage)
    }

    @Test
    fun figuresMoveFromTheDefaultsByEachOperationsKind() {
        PerformanceMonitor.recordOperation(ctx, OperationType.CLEAN_ALL, 90, 60, 20, 50)
        val (fps, stutter, gpu) = figures()
        // A clean from the defaults gives FPS 15 + 3..7 = 18..22 and stutter 65 + 5..14 = 70..79.
        assertTrue(fps in 18..22 && stutter in 70..79 && gpu in 74..83)
        var data = PerformanceMonitor.getPerformanceData(ctx)
        assertEquals(20 to "11.5GB", data.cpuUsage to data.memoryUsage) // 75 - 70 is held at 20
        // 90 - 20 gives 70% CPU and 60 - 50 gives 10% memory.
        assertEquals("清理了 70% CPU, 10% 内存", PerformanceMonitor.getOperationHistory(ctx)[0].improvement)

        PerformanceMonitor.recordOperation(ctx, OperationType.ONE_KEY_BOOST, 20, 50, 30, 40)
        val (fps2, stutter2, gpu2) = figures()
        assertTrue(fps2 - fps in 5..11 && stutter2 - stutter in 8..19 && gpu - gpu2 in 8..19)
        data = PerformanceMonitor.getPerformanceData(ctx)
        assertEquals(30 to "10.0GB", data.cpuUsage to data.memoryUsage)
        // A boost that raises CPU from 20 to 30 is reported as -10%.
        assertEquals("优化提升了 -10% CPU, 10% 内存", PerformanceMonitor.getOperationHistory(ctx)[0].improvement)
    }

    @Test
    fun stutterReductionAndMemoryStayPossibleAfterManyBoosts() {
        repeat(5) { PerformanceMonitor.recordOperation(ctx, OperationType.ONE_KEY_BOOST, 50, 90, 50, 10) }
        // Five boosts of at least 8 each would take 65 past 100, so stutter must stop at 100 and
        // memory at 0.0GB.
        assertEquals(100, figures()[1])
        assertEquals("0.0GB", PerformanceMonitor.getPerformanceData(ctx).memoryUsage)
    }

    private fun storeHistory(vararg records: Pair<OperationType, Long>) {
        // The trend uses only the type and timestamp, so the other fields are left empty or zero.
        val list = records.map { (type, at) -> PerformanceMonitor.OperationRecord(type, at, "", 0, 0, 0, 0, "") }
        // Writing the monitor's prefs file and key directly lets the test choose the timestamps,
        // which recordOperation does not allow.
        ctx.getSharedPreferences("performance_monitor", Context.MODE_PRIVATE).edit()
            .putString("operation_history", Gson().toJson(list)).commit()
    }

    @Test
    fun trendCountsEachRecordInItsMinuteAndCapsAt70() {
        val now = System.currentTimeMillis()
        storeHistory(OperationType.ONE_KEY_BOOST to now - 30_000, OperationType.CLEAN_ALL to now - 150_000)
        val trend = PerformanceMonitor.getPerformanceTrendData(ctx)
        assertEquals((1..9).map { "${it}分钟" }, trend.map { it.first })
        // now - 30 s falls in the last slot and adds 5 for a boost; now - 150 s falls in slot 7
        // and adds 3 for a clean.
        assertEquals(listOf(60, 60, 60, 60, 60, 60, 63, 60, 65), trend.map { it.second })

        storeHistory(OperationType.ONE_KEY_BOOST to now, OperationType.ONE_KEY_BOOST to now, OperationType.ONE_KEY_BOOST to now)
        // Three boosts in one minute would give 75, which is held at 70.
        assertEquals(70, PerformanceMonitor.getPerformanceTrendData(ctx).last().second)
    }
}
