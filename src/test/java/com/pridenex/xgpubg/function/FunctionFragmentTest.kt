/*
 * Drives the Functions tab of MainActivity under Robolectric, with device state faked through
 * shadows. Device sets the memory, running processes and installed apps the tab samples. Before
 * each test, memory is set to 75%, PerformanceMonitor's history is cleared and page 1 is opened.
 * The tests then tap items, pickers and switches and check labels, dialogs, toasts, logs and saved
 * records. Work the fragment does on its own threads is awaited with waitFor; posted delays are
 * run by moving the looper clock with later.
 */
package com.pridenex.xgpubg.function

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.Dialog
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pridenex.xgpubg.R
import com.pridenex.xgpubg.idle
import com.pridenex.xgpubg.later
import com.pridenex.xgpubg.page
import com.pridenex.xgpubg.waitFor
import com.pridenex.xgpubg.databinding.FragmentFunctionBinding
import com.pridenex.xgpubg.splash.MainActivity
import com.pridenex.xgpubg.splash.SerialConfig
import com.pridenex.xgpubg.utils.PerformanceMonitor
import com.pridenex.xgpubg.utils.PerformanceMonitor.OperationType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast

/** Device data shared by the Functions tab tests and the DeviceMonitorUtils tests. */
object Device {
    /**
     * A getter, so it is read on each use and follows the application Robolectric creates for the
     * current test.
     */
    val ctx: Context get() = RuntimeEnvironment.getApplication()
    val am get() = shadowOf(ctx.getSystemService(ActivityManager::class.java))

    /** Memory in use out of 8 GB, as a percentage. */
    fun memory(usedPercent: Int) = am.setMemoryInfo(ActivityManager.MemoryInfo().apply {
        // 8 shl 30 is 8 × 2^30 bytes, 8 GiB.
        totalMem = 8L shl 30
        // Divides before multiplying to stay in whole bytes. For 75: 8589934592 / 100 = 85899345,
        // × 25 = 2147483625 free, which leaves just over 75% used.
        availMem = totalMem / 100 * (100 - usedPercent)
    })

    /**
     * Each pair is a process name and pid; the name is also the process's only package in pkgList.
     */
    fun processes(vararg p: Pair<String, Int>) =
        am.setProcesses(p.map { RunningAppProcessInfo(it.first, it.second, arrayOf(it.first)) })

    /**
     * nonLocalizedLabel gives the package a fixed label, so label lookups return the given name.
     */
    fun install(pkg: String, label: String) = shadowOf(ctx.packageManager).installPackage(PackageInfo().apply {
        packageName = pkg
        applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
    })
}

@RunWith(RobolectricTestRunner::class)
class FunctionFragmentTest {
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var b: FragmentFunctionBinding
    /**
     * The test JVM's own pid, given to the 微信 process so the kill test can see that ShadowProcess
     * recorded a kill of it.
     */
    private val own = ProcessHandle.current().pid().toInt()

    @Before
    fun openFunctionsTab() {
        // Set before the activity starts, so every sample taken during setup reads 75%.
        Device.memory(75)
        PerformanceMonitor.init(Device.ctx)
        // Empties the history, so tests that call single() see only the record their own action
        // writes.
        PerformanceMonitor.clearAllData(Device.ctx)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        // Selecting index 1 and idling makes the pager create the Functions fragment, which
        // page(1) then finds by its tag.
        activity.binding.vp2.currentItem = 1
        idle()
        b = (activity.page(1) as FunctionFragment).binding
    }

    @After
    fun adsOff() {
        // SerialConfig is a process-wide object, so a flag left at 1 would switch on the ad flow
        // in later tests.
        SerialConfig.adFlag = 0
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    /**
     * Defaults to tv_content, the message view of the reward and switch dialogs; loading dialogs
     * are read through loadTxt.
     */
    private fun dialogText(id: Int = R.id.tv_content) = dialog().findViewById<TextView>(id).text.toString()
    /**
     * Takes an ImageView's drawable, or else the view's background, and reports the resource it
     * was built from, so icons and highlights are compared by resource id.
     */
    private fun resId(v: View) = shadowOf((v as? ImageView)?.drawable ?: v.background).createdFromResId

    /** Taps a picker button, then item [which] of its list, then [answer] in the reward-ad dialog if given. */
    private fun pick(button: View, which: Int, answer: Int? = null) {
        button.performClick()
        // Clicks entry [which] in the list of the AlertDialog the button opened.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which)
        // [answer] is R.id.ok or R.id.cancel of the reward dialog that the ad flow shows.
        answer?.let { dialog().findViewById<View>(it).performClick() }
        // Runs posted work due in the next 600 ms before the caller checks the labels.
        later(600)
    }

    @Test
    fun processPanelListsBackgroundAppsAndKillsOne() {
        Device.install("com.tencent.mm", "微信")
        // Three processes. The asserted count of 2 means android.process.media is not listed.
        Device.processes("com.tencent.mm" to own, "com.example.notes" to 4242, "android.process.media" to 7)
        b.itemCleanProcess.performClick()
        assertEquals(View.VISIBLE, b.panelCleanProcess.visibility)
        // Sampling is done off the main thread, so the test waits for the count text instead of
        // reading it at once.
        waitFor { b.tvProcessFound.text.isNotEmpty() }
        assertEquals("75%", b.tvMemUsage.text.toString())
        assertEquals(75, b.pbMem.progress)
        // CPU use is not faked, so the check only requires the text to match the bar.
        assertEquals("${b.pbCpu.progress}%", b.tvCpuUsage.text.toString())
        assertEquals("共发现 2 个后台应用", b.tvProcessFound.text.toString())
        val rows = (0 until b.recyclerPro.childCount).map { b.recyclerPro.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.tvProcessName).text.toString() }
        // 微信 appears under the label its install gave it; com.example.notes has no install and
        // appears under its package name.
        assertEquals(setOf("微信", "com.example.notes"), rows.keys)
        rows.values.forEach {
            // [.,] accepts either decimal separator the default locale may format with.
            assertTrue(it.findViewById<TextView>(R.id.tvProcessInfo).text.matches(Regex("CPU: \\d+%    内存: \\d+[.,]\\dGB")))
        }
        // Expects an installed app to get function3 and a package without an install to get
        // function1.
        assertEquals(R.mipmap.function3, resId(rows.getValue("微信").findViewById(R.id.ivProcessIcon)))
        assertEquals(R.mipmap.function1, resId(rows.getValue("com.example.notes").findViewById(R.id.ivProcessIcon)))

        // The list shrinks before the kill, so the refresh that follows it finds one app.
        Device.processes("com.example.notes" to 4242)
        rows.getValue("微信").findViewById<View>(R.id.btnKillProcess).performClick()
        assertTrue(ShadowProcess.wasKilled(own))
        // backgroundPackage is where the ActivityManager shadow records the package passed to
        // killBackgroundProcesses.
        assertEquals("com.tencent.mm", Device.am.backgroundPackage)
        waitFor { b.tvProcessFound.text == "共发现 1 个后台应用" }
    }

    @Test
    fun cleanAllRecordsTheOperationAndToasts() {
        b.btnCleanAll.performClick()
        // Keeps the loading dialog, since later toasts and dialogs would change what
        // getLatestDialog returns.
        val progress = dialog()
        assertEquals("正在清理…", dialogText(R.id.loadTxt))
        waitFor { toast() == "清理成功" }
        assertFalse(progress.isShowing)
        val record = PerformanceMonitor.getOperationHistory(Device.ctx).single()
        assertEquals(OperationType.CLEAN_ALL, record.type)
        // beforeMemory is the 75% set up before the test.
        assertEquals(75, record.beforeMemory)
        // The process panel was never opened, so a filled-in count shows that clean-all also
        // refreshes the process list.
        waitFor { b.tvProcessFound.text.isNotEmpty() }
    }

    @Test
    fun memoryBoostPanelAndOneKeyBoost() {
        b.itemMemoryBoost.performClick()
        assertEquals(View.VISIBLE, b.panelMemoryBoost.visibility)
        waitFor { b.tvMemBoostPercent.text == "75%" }
        assertEquals(75, b.pbMemBoost.progress)
        // A second tap on the same item folds the panel away.
        b.itemMemoryBoost.performClick()
        assertEquals(View.GONE, b.panelMemoryBoost.visibility)

        Device.memory(50)
        // The quick item opens the same panel and samples again, so the new 50% shows.
        b.itemQuickMemory.performClick()
        assertEquals(View.VISIBLE, b.panelMemoryBoost.visibility)
        waitFor { b.tvMemBoostPercent.text == "50%" }

        // Memory drops before the boost, so the record's afterMemory must come from a sample taken
        // after it.
        Device.memory(40)
        b.btnOneKeyBoost.performClick()
        waitFor { toast() == "加速成功" }
        val record = PerformanceMonitor.getOperationHistory(Device.ctx).single()
        assertEquals(OperationType.ONE_KEY_BOOST, record.type)
        assertEquals(40, record.afterMemory)
        waitFor { b.tvMemBoostPercent.text == "40%" }
    }

    /**
     * Each graphics switch paired with the loading text its tap shows.
     */
    private val graphicsSwitches get() = listOf(
        b.swAntiAliasing to "正在设置抗锯齿...", b.swMotionBlur to "正在设置动态模糊...",
        b.swRayTracing to "正在设置光线追踪...", b.swShadow to "正在设置游戏阴影...")

    @Test
    fun pickersSetTheirLabelsAndSwitchesShowLoading() {
        b.itemGraphics.performClick()
        assertEquals(View.VISIBLE, b.panelGraphics.visibility)
        // With adFlag at 0 any entry applies at once. Index 3 of quality is 极高, index 2 of fps is
        // 90帧 and index 0 of priority is 画质优先.
        pick(b.btnQuality, 3)
        assertEquals("极高", b.tvQuality.text.toString())
        pick(b.btnFps, 2)
        assertEquals("90帧", b.tvFps.text.toString())
        pick(b.btnPriority, 0)
        assertEquals("画质优先", b.tvPriority.text.toString())
        for ((switch, text) in graphicsSwitches) {
            switch.performClick()
            assertTrue(switch.isChecked)
            assertEquals(text, dialogText())
            // Each switch's loading dialog is gone within 500 ms.
            later(500)
            assertFalse(dialog().isShowing)
        }
    }

    @Test
    fun withAdsTopChoicesPassTheRewardDialogAndSwitchesTheAdFlow() {
        SerialConfig.adFlag = 1
        // Index 3 of both pickers raises the reward dialog. Cancel leaves the labels at 高清 and
        // 60帧, the values before any pick.
        pick(b.btnQuality, 3, R.id.cancel)
        pick(b.btnFps, 3, R.id.cancel)
        assertEquals("高清", b.tvQuality.text.toString())
        assertEquals("60帧", b.tvFps.text.toString())
        pick(b.btnQuality, 2) // the reward dialog stays open: nothing applies
        assertEquals("观看一次广告解锁此功能", dialogText())
        assertEquals("高清", b.tvQuality.text.toString())
        // Confirming the reward dialog applies the pending choice, index 2 of quality, after a
        // delay.
        dialog().findViewById<View>(R.id.ok).performClick()
        later(600)
        assertEquals("高", b.tvQuality.text.toString())
        pick(b.btnFps, 3, R.id.ok)
        assertEquals("120帧", b.tvFps.text.toString())
        // Index 1 applies with no reward dialog even with ads on.
        pick(b.btnQuality, 1)
        assertEquals("中等", b.tvQuality.text.toString())

        val (switch, text) = graphicsSwitches.first()
        switch.performClick()
        // With ads on, a switch first shows the ad notice; 2000 ms later the usual loading text
        // replaces it.
        assertEquals("即将播放广告视频，播放完成后立即生效", dialogText())
        later(2000)
        assertEquals(text, dialogText())
    }

    @Test
    fun colourApplyResetAndQuickItem() {
        // Moves saturation off its default, so the checks below show that the quick item sets 65
        // and 70 rather than leaving values as they were.
        b.seekSaturation.progress = 10
        b.itemQuickColor.performClick()
        assertEquals(View.VISIBLE, b.panelColorTune.visibility)
        assertEquals(65, b.seekSaturation.progress)
        assertEquals(70, b.seekContrast.progress)
        b.btnApplyColor.performClick()
        assertEquals("正在应用色彩设置...", dialogText(R.id.loadTxt))
        // 800 ms covers the apply delay, after which the dialog closes and the toast shows.
        later(800)
        assertFalse(dialog().isShowing)
        assertEquals("已应用", toast())
        b.btnResetColor.performClick()
        later(600)
        // Reset puts both bars back to 50.
        assertEquals(50, b.seekSaturation.progress)
        assertEquals(50, b.seekContrast.progress)
        assertEquals("已重置", toast())
    }

    @Test
    fun sharpenStrengthAndAiSwitch() {
        b.itemSharpen.performClick()
        assertEquals(View.VISIBLE, b.panelSharpen.visibility)
        // A D-pad key changes progress the way a user would, so the SeekBar listener gets fromUser
        // true; assigning progress in code would not.
        b.seekSharpen.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        val level = b.seekSharpen.progress
        assertTrue(level > 60)
        b.swSharpenAi.performClick()
        assertEquals("正在设置锐化AI...", dialogText())
        later(500)
        assertFalse(dialog().isShowing)
        // Order matters: the strength change logs AI=false first, then the switch logs AI=true
        // with the same level.
        val logs = ShadowLog.getLogsForTag("FunctionFragment").map { it.msg }.filter { it.startsWith("锐化设置更新") }
        assertEquals(listOf("锐化设置更新: 强度=$level, AI=false", "锐化设置更新: 强度=$level, AI=true"), logs)
    }

    @Test
    fun batteryButtonsHighlightThemselvesOnly() {
        b.itemBatteryMode.performClick()
        val buttons = listOf(b.btnBatterySave, b.btnBatteryBalance, b.btnBatteryPerformance)
        val times = listOf("8小时15分钟", "5小时32分钟", "3小时8分钟")
        // Going from the last button to the first moves the highlight off a button set in the
        // previous pass, so each pass proves the old one turned grey.
        for (i in buttons.indices.reversed()) {
            buttons[i].performClick()
            later(800)
            assertEquals(times[i], b.tvBatteryLeft.text.toString())
            // The clicked button alone carries bg_btn_black; the other two carry bg_btn_gray.
            assertEquals(buttons.indices.map { if (it == i) R.drawable.bg_btn_black else R.drawable.bg_btn_gray }, buttons.map(::resId))
        }
    }

    @Test
    fun temperaturesRefreshEvery3sWhileShownAndStopWhenHidden() {
        // Counts changes of the CPU text; each sample writes it once.
        var updates = 0
        b.tvCpuTemp.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { updates++ }
        })
        fun awaitUpdates(n: Int) {
            waitFor { updates == n }
            // The samples must fall in 45..85 °C for the CPU and 50..90 °C for the GPU.
            assertTrue(b.tvCpuTemp.text.removeSuffix("°C").toString().toInt() in 45..85)
            assertTrue(b.tvGpuTemp.text.removeSuffix("°C").toString().toInt() in 50..90)
        }
        fun noMoreUpdates(n: Int) {
            Thread.sleep(1000) // a worker started by a tick would land 500 ms after it
            idle()
            assertEquals(n, updates)
        }
        b.itemTempMonitor.performClick()
        awaitUpdates(2) // the tap's own sample and the loop's first tick
        // Moves the looper clock to the next 3 s tick; its sample runs on a worker and is awaited.
        later(3000)
        awaitUpdates(3)
        b.itemTempMonitor.performClick()
        assertEquals(View.GONE, b.panelTemp.visibility)
        // Two ticks' worth of clock time passes while the panel is hidden, and neither may sample.
        later(6000)
        noMoreUpdates(3)

        // The loop also ends itself when the panel is hidden another way, so the quick item can start it again.
        b.itemQuickTemp.performClick()
        // Hidden directly, not through an item: the next tick still samples once (4), then the
        // loop stops.
        b.panelTemp.visibility = View.GONE
        later(3000)
        awaitUpdates(4)
        b.itemQuickTemp.performClick()
        assertEquals(View.VISIBLE, b.panelTemp.visibility)
        // The panel opens again, giving the tap's sample and a new loop's first tick (6).
        awaitUpdates(6)
        later(3000)
        awaitUpdates(7)
        b.itemQuickTemp.performClick() // while the loop runs: one sample, no second loop
        awaitUpdates(8)
        later(3000)
        awaitUpdates(9)
        // No extra sample arrives, so the tap during the running loop did not start a second loop.
        noMoreUpdates(9)

        b.swTempAlert.performClick()
        // Turning on the alert switch toasts that alerts are on.
        assertEquals("温度预警已开启", toast())
    }

    @Test
    fun workAndWaitsStillRunningWhenTheScreenGoesAwayEndQuietly() {
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Collects exceptions thrown on any thread, including the fragment's workers that finish
        // after the views are gone.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(crashes) { crashes += e } }
        try {
            b.itemCleanProcess.performClick() // samples for 400 ms
            b.itemTempMonitor.performClick() // sleeps 500 ms
            b.btnCleanAll.performClick() // waits 1200 ms
            // Destroys the activity while the three jobs above are still pending.
            controller.pause().stop().destroy()
            // 1600 ms of real time outlasts the longest wait of 1200 ms, so every job reaches its
            // end before the checks.
            Thread.sleep(1600)
            idle()
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        assertEquals(emptyList<Throwable>(), crashes)
        // A clean-all cut short by destroy writes no record.
        assertTrue(PerformanceMonitor.getOperationHistory(Device.ctx).isEmpty())
    }

    @Test
    fun bannerOpensWeaponCodes() {
        b.ivSanjiaozhou.performClick()
        // The banner starts SanJiaoZhouActivity; the test reads the intent the shadow recorded.
        assertEquals(SanJiaoZhouActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
