/*
 * Robolectric tests of the more tab's statistics panel. Each test starts the main activity, moves
 * its pager to page 2 and reads the figures and operation-history list that the fragment shows.
 * The first test checks the panel with no history, then again after two operations run from the
 * functions tab's buttons. The second test records an operation directly on PerformanceMonitor,
 * clears all data and expects the empty view and the default figures to return.
 */
package com.pridenex.xgpubg.more

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridenex.xgpubg.function.FunctionFragment
import com.pridenex.xgpubg.idle
import com.pridenex.xgpubg.later
import com.pridenex.xgpubg.page
import com.pridenex.xgpubg.splash.MainActivity
import com.pridenex.xgpubg.waitFor
import com.pridenex.xgpubg.utils.PerformanceMonitor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ClassFragmentTest {

    /** Shows the more tab (through the functions tab, so both pages exist) and returns it. */
    private fun MainActivity.more(): ClassFragment {
        binding.vp2.currentItem = 1
        binding.vp2.currentItem = 2
        idle()
        return page(2) as ClassFragment
    }

    /** Taps a button of the functions tab and waits for its worker thread to toast [done]. */
    private fun tapAndWait(button: View, done: String) {
        button.performClick()
        // The latest toast text is the only sign the test gets that the button's worker has
        // finished, so done must match that text exactly.
        waitFor(10_000) { ShadowToast.getTextOfLatestToast() == done }
    }

    /**
     * The fragment keeps its empty-state view in the list's tag, so this cast fails if the tag was
     * never set.
     */
    private fun emptyView(more: ClassFragment) = more.binding.recyclerOperationHistory.tag as View

    /**
     * Only rows the RecyclerView has laid out as children are read, as (text1, text2) pairs.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map {
        val row = list.getChildAt(it) as ViewGroup
        row.findViewById<TextView>(android.R.id.text1).text.toString() to row.findViewById<TextView>(android.R.id.text2).text.toString()
    }

    @Test
    fun showsDefaultsAndEmptyHistoryThenRecordedOperations() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val more = activity.more()
        val b = more.binding
        // With no history the panel shows the defaults "+15 FPS" and "-65%", while CPU, GPU and
        // memory are checked only by their shape.
        assertEquals("+15 FPS", b.tvAvgFpsIncrease.text.toString())
        assertEquals("-65%", b.tvStutterReduction.text.toString())
        assertTrue(b.tvCpuUsage.text.matches(Regex("\\d+%")))
        assertTrue(b.tvGpuUsage.text.matches(Regex("\\d+%")))
        assertTrue(b.tvMemoryUsage.text.matches(Regex("[\\d.]+GB / [\\d.]+GB")))
        assertTrue(b.tvPerformanceTrend.text.startsWith("性能趋势: 1分钟: 60FPS → 2分钟: 60FPS"))
        assertEquals(View.VISIBLE, emptyView(more).visibility)
        assertEquals(View.GONE, b.recyclerOperationHistory.visibility)

        val function = (activity.page(1) as FunctionFragment).binding
        tapAndWait(function.btnCleanAll, "清理成功")
        tapAndWait(function.btnOneKeyBoost, "加速成功")
        // The list and figures are checked only after later(3100), so the panel has to refresh
        // within that delay.
        later(3100)

        assertEquals(View.GONE, emptyView(more).visibility)
        assertEquals(View.VISIBLE, b.recyclerOperationHistory.visibility)
        val rows = rows(b.recyclerOperationHistory)
        // The newest operation comes first, so the boost tapped second is row 0.
        assertEquals(2, rows.size)
        assertTrue(rows[0].first.startsWith("一键优化 - "))
        assertTrue(rows[0].second.startsWith("优化提升了 "))
        assertTrue(rows[1].first.startsWith("一键清理 - "))
        assertTrue(rows[1].second.startsWith("清理了 "))
        val fps = b.tvAvgFpsIncrease.text.removePrefix("+").removeSuffix(" FPS").toString().toInt()
        // 15 plus 3..7 for a clean plus 5..11 for a boost gives 23..33.
        assertTrue(fps in 15 + 3 + 5..15 + 7 + 11)
        val stutter = b.tvStutterReduction.text.removePrefix("-").removeSuffix("%").toString().toInt()
        // 65 plus 5..14 for a clean plus 8..19 for a boost gives 78..98.
        assertTrue(stutter in 65 + 5 + 8..65 + 14 + 19)
        // Both operations fall in the newest minute, so 60 + 3 for the clean + 5 for the boost
        // gives 68.
        assertTrue(b.tvPerformanceTrend.text.endsWith("9分钟: 68FPS"))
    }

    @Test
    fun clearAllDataBringsBackEmptyHistoryAndDefaults() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        PerformanceMonitor.init(activity) // the monitor is an object: drop the prefs of earlier tests' apps
        // Recording before the tab is shown means the list already has a row when it first
        // appears.
        PerformanceMonitor.recordOperation(activity, PerformanceMonitor.OperationType.CLEAN_ALL, 50, 60, 40, 50)
        val more = activity.more()
        assertEquals(View.VISIBLE, more.binding.recyclerOperationHistory.visibility)

        PerformanceMonitor.clearAllData(activity)
        later(3100)
        assertEquals(View.VISIBLE, emptyView(more).visibility)
        assertEquals(View.GONE, more.binding.recyclerOperationHistory.visibility)
        assertEquals("+15 FPS", more.binding.tvAvgFpsIncrease.text.toString())
        assertEquals("-65%", more.binding.tvStutterReduction.text.toString())
    }
}
