/*
 * Tests of DeviceMonitorUtils against a fake device built with the Device helpers: installed
 * packages, running processes, recent tasks and memory info. The first test mixes real pids,
 * meaning this JVM and a spinning shell, with pids that have no /proc entry, so that readings
 * taken from /proc can be told apart from estimates. The second test empties the process list to
 * reach the recent-task fallback and then the mock list. The third checks the ranges the readers
 * return when they find no data.
 */
package com.pridenex.xgpubg.utils

import android.app.ActivityManager
import android.content.Intent
import com.pridenex.xgpubg.function.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowProcess
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DeviceMonitorUtilsTest {
    /**
     * The JVM's own pid has real /proc files, so its memory reading can be compared with VmRSS.
     */
    private val own = ProcessHandle.current().pid().toInt()

    /**
     * Takes the second whitespace field of the VmRSS line, in kB; "VmRSS:   123456 kB" gives
     * 123456.
     */
    private fun rssKb() = File("/proc/self/status").readLines().first { it.startsWith("VmRSS:") }
        .split(Regex("\\s+"))[1].toLong()

    @Test
    fun backgroundAppsReadTheProcFilesOfEachPidAndSkipSystemProcesses() {
        Device.install("com.tencent.mm", "微信")
        Device.install("com.example.gone", "已退出")
        Device.install("com.example.busy", "忙")
        // A process that has spun on one core since it started uses close to all of that core.
        val busy = ProcessBuilder("sh", "-c", "while :; do :; done").start()
        // A second of spinning gives the shell enough CPU time for its share to read at least 50.
        Thread.sleep(1000)
        // 4242 and Int.MAX_VALUE are used as pids with no /proc entry. The app's own ":push"
        // process and the system names are expected to be dropped.
        Device.processes(
            "com.tencent.mm" to own, "com.example.notes" to 4242, "com.example.gone" to Int.MAX_VALUE,
            "com.example.busy" to busy.pid().toInt(), "${Device.ctx.packageName}:push" to 7,
            "android.process.acore" to 1, "system_server" to 2, "com.android.phone" to 3,
            "com.google.android.gms" to 4, "com.qti.diag" to 5, "zygote" to 6,
        )
        val rss = rssKb()
        // The finally block ends the spinning shell even when the call throws.
        val apps = try { DeviceMonitorUtils.getBackgroundApps(Device.ctx, 15) } finally { busy.destroy() }
        val rssAfter = rssKb()

        // Four of the eleven processes remain, keyed by package name.
        assertEquals(listOf("com.example.busy", "com.example.gone", "com.example.notes", "com.tencent.mm"), apps.map { it.packageName }.sorted())
        // Apps are ordered by cpuPercent + memGb * 100, highest first; 50% CPU and 0.3 GB score
        // 80.
        assertEquals(apps.sortedByDescending { it.cpuPercent + it.memGb * 100 }, apps)
        assertTrue(apps.single { it.name == "忙" }.cpuPercent >= 50)
        val wx = apps.single { it.pid == own }
        assertEquals("微信", wx.name)
        val slackKb = 8 * 1024
        // memGb is turned back into kB and must lie between the RSS readings taken before and
        // after, widened by 8 MB because the heap moves.
        assertTrue(wx.memGb * 1024 * 1024 in (minOf(rss, rssAfter) - slackKb).toDouble()..(maxOf(rss, rssAfter) + slackKb).toDouble())
        // An unknown package keeps its package name; a pid without /proc files gets estimates.
        assertEquals("com.example.notes", apps.single { it.pid == 4242 }.name)
        for (estimated in apps.filter { it.pid != own && it.name != "忙" }) {
            assertTrue(estimated.cpuPercent in 2..44)
            assertTrue(estimated.memGb in 0.02..2.8)
        }
    }

    @Test
    fun withoutRunningProcessesRecentTasksServeAndThenTheMockList() {
        Device.processes()
        Device.am.setRecentTasks(listOf("com.android.settings", Device.ctx.packageName, "com.example.notes").map {
            ActivityManager.RecentTaskInfo().apply { baseIntent = Intent().setPackage(it) }
        })
        // The settings package and the app's own package are left out of the recent tasks, so only
        // the notes task remains.
        val recent = DeviceMonitorUtils.getBackgroundApps(Device.ctx, 15).single()
        // A task has no process id: killing its row signals nothing and asks for its package.
        assertEquals("com.example.notes" to 0, recent.packageName to recent.pid)
        DeviceMonitorUtils.killProcess(Device.ctx, recent)
        assertFalse(ShadowProcess.wasKilled(0))
        assertEquals("com.example.notes", Device.am.backgroundPackage)

        Device.am.setRecentTasks(emptyList())
        val mock = DeviceMonitorUtils.getBackgroundApps(Device.ctx, 5)
        // With no tasks either, the mock list gives as many distinct packages as the limit asks
        // for, each with pid 0.
        assertEquals(setOf(0), mock.map { it.pid }.toSet())
        assertEquals(5, mock.map { it.packageName }.distinct().size)
    }

    @Test
    fun readersWithoutDataFallBackToTheirRanges() {
        // No GPU frequency or load file exists under /sys/class here, and a test cannot write one.
        assertTrue(DeviceMonitorUtils.getGpuUsagePercent() in 30..94)
        Device.am.setMemoryInfo(ActivityManager.MemoryInfo())
        // An empty MemoryInfo reports zero totals, so the reader falls back to its 30..90 range.
        assertTrue(DeviceMonitorUtils.getMemoryUsagePercent(Device.ctx) in 30..90)
    }
}
