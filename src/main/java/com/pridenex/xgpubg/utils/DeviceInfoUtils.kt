/*
 * Reports hardware facts about the device: CPU model, core count, cpu0's maximum frequency and
 * total RAM. They come from /proc, /sys, ActivityManager and Build, and become a display line, a
 * 1–100 score and a RAM-based tip; the object can also check for and start another app by package
 * name. No state is kept, so every public call reads its sources again. Read failures return
 * fallback values such as an empty string, 0.0 or 1 instead of throwing.
 */
package com.pridenex.xgpubg.utils

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.Locale
import kotlin.math.roundToInt

object DeviceInfoUtils {

    // CPU 信息
    fun getCpuModel(): String {
        // 优先读取 /proc/cpuinfo 的 model/Hardware
        var model = readCpuInfoField(listOf("Hardware", "model name", "Processor"))
        // A blank result, from no matching line or a failed read, falls through to the Build
        // fields.
        if (model.isNotBlank()) return model
        // 回退 Build 信息
        val buildModel = Build.SOC_MODEL?.takeIf { it.isNotBlank() }
            ?: Build.HARDWARE?.takeIf { it.isNotBlank() }
            ?: Build.BOARD?.takeIf { it.isNotBlank() }
            ?: "${Build.BRAND} ${Build.DEVICE}"
        // If the earlier fields are all blank and BRAND and DEVICE are empty, the template gives a
        // lone space, which ifBlank turns into "Unknown".
        return buildModel.ifBlank { "Unknown" }
    }

    // 读取 /proc/cpuinfo 指定字段，支持不同机型字段名
    private fun readCpuInfoField(keys: List<String>): String {
        return try {
            BufferedReader(FileReader("/proc/cpuinfo")).use { br ->
                var line: String?
                while (br.readLine().also { line = it } != null) {
                    val l = line!!
                    // Lines are scanned in file order and keys are tried on each line, so the
                    // first matching line wins whatever the key order. Keys match in their own
                    // case: "Processor" must not take the "processor : 0" index line.
                    for (k in keys) {
                        if (l.startsWith(k)) {
                            val idx = l.indexOf(":")
                            // A matching line with nothing after its colon is skipped, and the
                            // scan goes on.
                            if (idx >= 0 && idx + 1 < l.length) return l.substring(idx + 1).trim()
                        }
                    }
                }
                ""
            }
        } catch (e: Exception) { "" }
    }

    fun getTotalRamGb(context: Context): Double {
        return try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val mi = ActivityManager.MemoryInfo()
            // totalMem is in bytes and is rounded to one decimal of GiB: 7,900,000,000 bytes gives
            // 7.357, then 73.57, then 74, then 7.4.
            am.getMemoryInfo(mi)
            (mi.totalMem / (1024.0 * 1024.0 * 1024.0) * 10).roundToInt() / 10.0
        } catch (e: Exception) {
            // 回退 /proc/meminfo
            readMemInfoGb()
        }
    }

    private fun readMemInfoGb(): Double {
        return try {
            BufferedReader(FileReader("/proc/meminfo")).use { br ->
                var line: String?
                while (br.readLine().also { line = it } != null) {
                    val l = line!!
                    if (l.startsWith("MemTotal")) {
                        val parts = l.replace("\\s+".toRegex(), " ").split(" ")
                        // For "MemTotal:   7714560 kB", the first all-digit token is 7714560, and
                        // 7714560 / 1024 / 1024 ≈ 7.36 rounds to 7.4.
                        val kb = parts.firstOrNull { it.matches(Regex("[0-9]+")) }?.toLongOrNull() ?: return 0.0
                        return (kb / 1024.0 / 1024.0 * 10).roundToInt() / 10.0
                    }
                }
                0.0
            }
        } catch (e: Exception) { 0.0 }
    }

    fun getCpuCores(): Int {
        return try {
            Runtime.getRuntime().availableProcessors()
        } catch (e: Exception) { 1 }
    }

    fun getMaxCpuFreqGHz(): Double {
        return try {
            val file = File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq")
            if (file.exists()) {
                // The value is in kHz, so 2841600 gives 2.84 and rounds to 2.8; text that is not a
                // number throws and gives 0.0.
                val khz = file.readText().trim().toLong()
                (khz / 1_000_000.0 * 10).roundToInt() / 10.0 // GHz，保留一位小数
            } else 0.0
        } catch (e: Exception) { 0.0 }
    }

    fun computePerformanceScore(context: Context): Int {
        val ram = getTotalRamGb(context)
        val cores = getCpuCores()
        val freq = getMaxCpuFreqGHz()
        // 简易打分：内存约占 40，CPU 核心约占 25，频率约占 35
        val memScore = (ram / 16.0 * 40.0).coerceIn(0.0, 40.0)
        // Cores and frequency each give at least 5 points, so an unreadable frequency (0.0) still
        // adds 5.
        val coreScore = (cores / 8.0 * 25.0).coerceIn(5.0, 25.0)
        val freqScore = (freq / 3.0 * 35.0).coerceIn(5.0, 35.0)
        // Example: 8 GB, 8 cores and 2.4 GHz give 20 + 25 + 28 = 73.
        val total = memScore + coreScore + freqScore
        return total.roundToInt().coerceIn(1, 100)
    }

    fun buildSuggestion(context: Context): String {
        val ram = getTotalRamGb(context)
        // 5.9 GB gets the first tip, 6.0–7.9 the second and 8.0 or more the third; a failed RAM
        // read (0.0) gets the first.
        return when {
            ram < 6.0 -> "建议关闭后台常驻应用，保持存储空间充足；如常玩大型游戏，考虑更高内存机型。"
            ram < 8.0 -> "建议定期清理后台与缓存；游戏时开启省电或性能模式以提升流畅度。"
            else -> "建议开启系统性能优化模式，并保持电量与温度充足以发挥设备性能。"
        }
    }

    fun formatCpuLine(): String {
        val model = getCpuModel()
        val cores = getCpuCores()
        val freq = getMaxCpuFreqGHz()
        // An unreadable frequency shows "--"; the default locale can use a comma, as in "2,8GHz".
        val freqStr = if (freq > 0) String.format(Locale.getDefault(), "%.1fGHz", freq) else "--"
        return "CPU: ${model}  (${cores}核 ${freqStr})"
    }

    fun isAppInstalled(context: Context, packageName: String): Boolean {
        return try {
            // Only NameNotFoundException is caught here, so any other exception reaches the
            // caller.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) { false }
    }

    fun launchApp(context: Context, packageName: String): Boolean {
        return try {
            val pm = context.packageManager
            val intent = pm.getLaunchIntentForPackage(packageName)
            if (intent != null) {
                // NEW_TASK lets startActivity work from a context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                true
            } else false
        } catch (e: Exception) {
            false
        }
    }
}
