/*
 * Tests the home page, pager index 0, of MainActivity: the device card, the CPU model read, and
 * the unlock, close, quick-start, about and feed-ad buttons. launch splits Robolectric's setup, so
 * a test can fake memory or installed packages after onCreate but before the pages read them.
 * Delays the buttons post are run with later. adFlag is reset after each test because the global
 * object outlives it.
 */
package com.pridenex.xgpubg.homepage

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import com.pridenex.xgpubg.R
import com.pridenex.xgpubg.idle
import com.pridenex.xgpubg.later
import com.pridenex.xgpubg.page
import com.pridenex.xgpubg.function.FunctionFragment
import com.pridenex.xgpubg.splash.MainActivity
import com.pridenex.xgpubg.splash.SerialConfig
import com.pridenex.xgpubg.utils.DeviceInfoUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HomePageFragmentTest {

    /**
     * The package quick start looks for.
     */
    private val game = "com.tencent.tmgp.pubgmhd"

    @After
    fun resetAdFlag() {
        SerialConfig.adFlag = 0
    }

    /** Starts MainActivity; [beforeViews] runs after onCreate, before the pager makes its pages. */
    private fun launch(beforeViews: (MainActivity) -> Unit = {}): MainActivity {
        // Only onCreate runs here; the home page reads device data later, when its views are
        // built.
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        beforeViews(controller.get())
        // The remaining steps setup() would take, followed by idle so the pager's pages exist.
        controller.start().postCreate(null).resume().visible()
        idle()
        return controller.get()
    }

    private fun MainActivity.home() = page(0) as HomePageFragment

    @Test
    fun deviceCardShowsDeviceInfo() {
        val activity = launch { act ->
            val memory = ActivityManager.MemoryInfo().apply { totalMem = 8L * 1024 * 1024 * 1024 }
            shadowOf(act.getSystemService(ActivityManager::class.java)).setMemoryInfo(memory)
        }
        val binding = activity.home().binding
        // CPU and score are compared with the same utility calls, so the test checks what is
        // displayed, not the figures themselves.
        assertEquals(DeviceInfoUtils.formatCpuLine(), binding.tvCpu.text.toString())
        assertEquals("内存容量: 8.0GB", binding.tvMemory.text.toString())
        assertEquals(DeviceInfoUtils.computePerformanceScore(activity).toString(), binding.tvScore.text.toString())
        assertEquals("优化建议：建议开启系统性能优化模式，并保持电量与温度充足以发挥设备性能。", binding.tvSuggestion.text.toString())
    }

    @Test
    fun cpuModelIsNotTheProcessorIndex() {
        // Reads the test machine's own /proc/cpuinfo, so this test needs that file to exist.
        val cpuinfo = File("/proc/cpuinfo").readLines()
        val index = cpuinfo.first { it.startsWith("processor") }.substringAfter(":").trim()
        val modelName = cpuinfo.firstOrNull { it.startsWith("model name") }?.substringAfter(":")?.trim()
        val model = DeviceInfoUtils.getCpuModel()
        // The processor line holds a core index, which must not be taken as the model.
        assertNotEquals(index, model)
        // Where the host lists a model name, getCpuModel must return it exactly.
        if (modelName != null) assertEquals(modelName, model)
    }

    @Test
    fun unlockJumpsToFunctionsAndExpandsGraphics() {
        val activity = launch()
        activity.home().binding.btnUnlock.performClick()
        // The jump moves both the pager and the tab bar to the functions page.
        assertEquals(1, activity.binding.vp2.currentItem)
        assertEquals(1, MainActivity.mCtLayout.currentTab)
        // After 1100 ms the graphics, sharpen and colour panels are open.
        later(1100)
        val function = (activity.page(1) as FunctionFragment).binding
        assertEquals(View.VISIBLE, function.panelGraphics.visibility)
        assertEquals(View.VISIBLE, function.panelSharpen.visibility)
        assertEquals(View.VISIBLE, function.panelColorTune.visibility)
        assertEquals("画质配置面板已展开", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun closeShowsLoadingThenToast() {
        val activity = launch()
        activity.home().binding.btnClose.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("正在关闭画质帧率...", dialog.findViewById<TextView>(R.id.loadTxt).text.toString())
        // The loading dialog closes within 2100 ms and is followed by the toast.
        later(2100)
        assertFalse(dialog.isShowing)
        assertEquals("画质帧率已关闭", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun quickStartWithoutGameSaysSo() {
        val activity = launch()
        activity.home().binding.btnQuickStart.performClick()
        later(1100)
        assertEquals("暂没有该游戏，请先安装和平精英", ShadowToast.getTextOfLatestToast())
        // With the game not installed, no activity is started.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun quickStartLaunchesInstalledGame() {
        val activity = launch { act ->
            val pm = shadowOf(act.packageManager)
            // Installs the game with a MAIN/LAUNCHER activity, the entry a launch intent for the
            // package resolves to.
            pm.installPackage(PackageInfo().apply { packageName = game })
            val main = ComponentName(game, "$game.Launcher")
            pm.addActivityIfNotPresent(main)
            pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        activity.home().binding.btnQuickStart.performClick()
        // 2600 ms covers the toast and the delayed launch.
        later(2600)
        assertEquals(game, shadowOf(activity).nextStartedActivity.component?.packageName)
        assertEquals("正在启动和平精英...", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aboutDialogClosesFromItsDelIcon() {
        val activity = launch()
        activity.home().binding.btnAbout.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.del).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun feedAdIsAskedOnlyWhenAdFlagIsOne() {
        assertEquals(0, launch().home().binding.feedContainer.childCount)
        SerialConfig.adFlag = 1
        // Each launch builds a new activity; the feed container gets a child only when adFlag is
        // 1.
        assertEquals(1, launch().home().binding.feedContainer.childCount)
    }
}
