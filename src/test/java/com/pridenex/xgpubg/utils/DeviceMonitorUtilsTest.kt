package com.pridenex.xgpubg.utils

import android.app.ActivityManager
import android.content.Intent
import com.pridenex.xgpubg.function.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DeviceMonitorUtilsTest {
    private val own = ProcessHandle.current().pid().toInt()

    /** This JVM's utime + stime in clock ticks: the fields after the command name, from the state on. */
    private fun ticks() = File("/proc/self/stat").readText().substringAfterLast(')').trim().split(' ')
        .let { it[11].toLong() + it[12].toLong() }

    private fun rssKb() = File("/proc/self/status").readLines().first { it.startsWith("VmRSS:") }
        .split(Regex("\\s+"))[1].toLong()

    @Test
    fun backgroundAppsReadTheProcFilesOfEachPidAndSkipSystemProcesses() {
        Device.install("com.tencent.mm", "微信")
        Device.install("com.example.gone", "已退出")
        Device.processes(
            "com.tencent.mm" to own, "com.example.notes" to 4242, "com.example.gone" to Int.MAX_VALUE,
            "android.process.acore" to 1, "system_server" to 2, "com.android.phone" to 3,
            "com.google.android.gms" to 4, "com.qti.diag" to 5, "zygote" to 6,
        )
        val ticks = ticks()
        val rss = rssKb()
        val apps = DeviceMonitorUtils.getBackgroundApps(Device.ctx, 15)
        val rssAfter = rssKb()
        val ticksAfter = ticks()

        assertEquals(listOf("com.example.gone", "com.example.notes", "com.tencent.mm"), apps.map { it.packageName }.sorted())
        assertEquals(apps.sortedByDescending { it.cpuPercent + it.memGb * 100 }, apps)
        val wx = apps.single { it.pid == own }
        assertEquals("微信", wx.name)
        assertTrue(wx.cpuPercent in (ticks / 1000).toInt().coerceIn(1, 100)..(ticksAfter / 1000).toInt().coerceIn(1, 100))
        val slackKb = 8 * 1024
        assertTrue(wx.memGb * 1024 * 1024 in (minOf(rss, rssAfter) - slackKb).toDouble()..(maxOf(rss, rssAfter) + slackKb).toDouble())
        // An unknown package keeps its package name; a pid without /proc files gets estimates.
        assertEquals("com.example.notes", apps.single { it.pid == 4242 }.name)
        for (estimated in apps.filter { it.pid != own }) {
            assertTrue(estimated.cpuPercent in 2..44)
            assertTrue(estimated.memGb in 0.02..2.8)
        }
    }

    @Test
    fun withoutRunningProcessesRecentTasksServeAndThenTheMockList() {
        Device.processes()
        Device.am.setRecentTasks(listOf("com.android.settings", "com.example.notes").map {
            ActivityManager.RecentTaskInfo().apply { baseIntent = Intent().setPackage(it) }
        })
        val recent = DeviceMonitorUtils.getBackgroundApps(Device.ctx, 15).single()
        assertEquals("com.example.notes" to 1000, recent.packageName to recent.pid)

        Device.am.setRecentTasks(emptyList())
        val mock = DeviceMonitorUtils.getBackgroundApps(Device.ctx, 5)
        assertEquals((1000..1004).toSet(), mock.map { it.pid }.toSet())
        assertEquals(5, mock.map { it.packageName }.distinct().size)
    }

    @Test
    fun readersWithoutDataFallBackToTheirRanges() {
        // No GPU frequency or load file exists under /sys/class here, and a test cannot write one.
        assertTrue(DeviceMonitorUtils.getGpuUsagePercent() in 30..94)
        Device.am.setMemoryInfo(ActivityManager.MemoryInfo())
        assertTrue(DeviceMonitorUtils.getMemoryUsagePercent(Device.ctx) in 30..90)
    }
}
