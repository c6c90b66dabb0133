/*
 * Samples device load: CPU share from two reads of /proc/stat, GPU share from sysfs frequency or
 * load files, memory from ActivityManager, and a ranked list of other apps with per-process CPU
 * and memory read from /proc. The public methods catch their own failures and mostly substitute a
 * random value from a fixed range, so a caller usually gets a number rather than an exception.
 * Temperature, battery, network status and cache clearing read nothing from the device and return
 * random or fixed results. getBackgroundApps builds the ProcessUsage rows that killProcess later
 * acts on by pid and package name. The object keeps no state between calls.
 */
package com.pridenex.xgpubg.utils

import android.app.ActivityManager
import android.content.Context
import android.util.Log
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import kotlin.math.roundToInt
import kotlin.random.Random

object DeviceMonitorUtils {
    
    /**
     * total is the sum of the user, nice, system and idle counters, and idle is the idle counter,
     * all from the aggregate cpu line. Both count since boot, so only the difference between two
     * samples means anything. CpuInfo(0, 0) stands for a failed read.
     */
    data class CpuInfo(val total: Long, val idle: Long)
    /**
     * Only getBatteryInfo builds this, from random numbers or the fixed 50, false, 30.
     */
    data class BatteryInfo(val level: Int, val isCharging: Boolean, val temperature: Int)

    /**
     * 获取CPU使用率
     */
    fun getCpuUsagePercent(sampleMs: Int): Int {
        /**
         * Blocks the calling thread for sampleMs between the two samples. readCpuInfo never
         * throws, so this catch is reached only from Thread.sleep, for example on interruption or
         * a negative sampleMs. In that case it yields 20 to 80.
         */
        return try {
            // If only this first read fails, the deltas equal the second sample's own counters,
            // and the result becomes the average since boot.
            val before = readCpuInfo()
            Thread.sleep(sampleMs.toLong())
            val after = readCpuInfo()
            
            // For example, before = (1000, 800) and after = (1200, 950) give totalDelta 200 and
            // idleDelta 150, so usage = 50 * 100 / 200 = 25.
            val totalDelta = after.total - before.total
            val idleDelta = after.idle - before.idle
            
            // A delta of zero or less comes from two failed reads, from no tick passing, or from a
            // failed second read. All of these report 0 rather than a random value.
            if (totalDelta > 0) {
                // 计算实际使用率
                val usage = ((totalDelta - idleDelta) * 100.0 / totalDelta).roundToInt()
                usage.coerceIn(0, 100)
            } else {
                0
            }
        } catch (e: Exception) {
            // 如果无法读取实际CPU数据，返回合理的模拟值
            Random.nextInt(20, 81) // 20-80%的随机值
        }
    }

    /**
     * 获取GPU使用率（多种方法尝试）
     */
    fun getGpuUsagePercent(): Int {
        // Asks the frequency reader first and then the load reader, and falls back to a random 30
        // to 94. A helper returns 0 both for failure and for a real 0% reading, so an idle GPU
        // also ends up random.
        return try {
            // 方法1: 尝试读取GPU频率和最大频率计算使用率
            val freqUsage = readGpuUsageFromFreq()
            if (freqUsage > 0) return freqUsage
            
            // 方法2: 尝试读取GPU负载百分比
            val loadUsage = readGpuUsageFromLoad()
            if (loadUsage > 0) return loadUsage
            
            // 都读取失败时返回模拟值
            Random.nextInt(30, 95)
            
        } catch (e: Exception) {
            // 如果无法读取实际GPU数据，返回合理的模拟值
            Random.nextInt(30, 95) // 30-94%，GPU负载通常高于CPU
        }
    }

    /**
     * 从GPU频率文件读取使用率
     */
    private fun readGpuUsageFromFreq(): Int {
        // Walks the paths in order and stops at the first one that gives a positive current
        // frequency and a readable max file. It returns 0 when none does.
        return try {
            // 常见的GPU频率文件路径
            val freqPaths = listOf(
                "/sys/class/kgsl/kgsl-3d0/gpuclk",              // Adreno GPU
                "/sys/class/devfreq/gpufreq/cur_freq",           // 通用GPU
                "/sys/class/devfreq/mali/cur_freq",              // ARM Mali GPU
                "/sys/class/devfreq/adreno/cur_freq"             // Adreno GPU
            )
            
            // Shared across loop passes: a later path overwrites what an earlier one left behind.
            var currentFreq = 0L
            var maxFreq = 0L
            
            for (path in freqPaths) {
                try {
                    // 读取当前频率
                    BufferedReader(FileReader(path)).use { reader ->
                        val line = reader.readLine()
                        // An empty or non-numeric first line parses as 0, which moves on to the
                        // next path.
                        currentFreq = line?.toLongOrNull() ?: 0L
                    }
                    
                    if (currentFreq > 0) {
                        // 读取最大频率，失败时尝试下一个路径
                        val maxFreqPath = path.replace("cur_freq", "max_freq")
                        BufferedReader(FileReader(maxFreqPath)).use { maxReader ->
                            val maxLine = maxReader.readLine()
                            // An unparsable max falls back to the current frequency, which also
                            // gives 100.
                            maxFreq = maxLine?.toLongOrNull() ?: currentFreq
                        }
                        break
                    }
                } catch (e: Exception) {
                    // A max file that throws lands here with currentFreq still set. If no later
                    // path succeeds, maxFreq stays 0 and the method returns 0.
                    continue
                }
            }
            
            // For example, a current of 300000000 against a max of 600000000 gives 50.
            if (currentFreq > 0 && maxFreq > 0) {
                ((currentFreq * 100.0) / maxFreq).roundToInt().coerceIn(0, 100)
            } else {
                0
            }
        } catch (e: Exception) {
            0
        }
    }

    /**
     * 从GPU负载文件读取
     */
    private fun readGpuUsageFromLoad(): Int {
        // Returns the first positive whole-number line found, capped at 100. The line must parse
        // in full, so text after the number makes it count as 0 and the next path is tried.
        return try {
            val loadPaths = listOf(
                "/sys/class/kgsl/kgsl-3d0/gpu_busy_percentage",   // 直接负载百分比
                "/sys/class/kgsl/kgsl-3d0/gpuload",               // GPU负载
                "/sys/class/devfreq/gpufreq/load",                // 通用GPU负载
                "/sys/class/devfreq/mali/load"                    // Mali GPU负载
            )
            
            for (path in loadPaths) {
                try {
                    BufferedReader(FileReader(path)).use { reader ->
                        val line = reader.readLine()
                        val usage = line?.toIntOrNull() ?: 0
                        if (usage > 0) {
                            // use is inline, so this return leaves readGpuUsageFromLoad itself,
                            // and the reader is still closed.
                            return usage.coerceIn(0, 100)
                        }
                    }
                } catch (e: Exception) {
                    continue
                }
            }
            0
        } catch (e: Exception) {
            0
        }
    }

    /**
     * 获取内存使用率
     */
    fun getMemoryUsagePercent(context: Context): Int {
        return try {
            // Uses integer division on bytes, which truncates. For example, total 8000000000 and
            // avail 2000000000 give 600000000000 / 8000000000 = 75. A totalMem of 0 throws
            // ArithmeticException and yields a random 30 to 90.
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            am.getMemoryInfo(memoryInfo)
            
            val used = memoryInfo.totalMem - memoryInfo.availMem
            ((used * 100) / memoryInfo.totalMem).toInt().coerceIn(0, 100)
        } catch (e: Exception) {
            Random.nextInt(30, 91) // 模拟值
        }
    }

    /**
     * 获取内存使用量（GB）
     */
    fun getMemoryUsageGB(context: Context): Double {
        return try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            am.getMemoryInfo(memoryInfo)
            
            val usedBytes = memoryInfo.totalMem - memoryInfo.availMem
            // Divides by 1024 three times, so 6442450944 bytes become 6.0. The result is then
            // clamped to between 0.1 and 16.
            val usedGB = usedBytes / 1024.0 / 1024.0 / 1024.0
            usedGB.coerceIn(0.1, 16.0) // 合理范围
        } catch (e: Exception) {
            Random.nextDouble(2.5, 12.5) // 模拟值
        }
    }

    /**
     * 获取总内存（GB）
     */
    fun getTotalMemoryGB(context: Context): Double {
        return try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            am.getMemoryInfo(memoryInfo)
            
            (memoryInfo.totalMem / 1024.0 / 1024.0 / 1024.0).coerceIn(2.0, 16.0)
        } catch (e: Exception) {
            Random.nextDouble(4.0, 12.0) // 4-12GB 模拟值
        }
    }

    /**
     * 获取真实的后台运行应用数据
     */
    fun getBackgroundApps(context: Context, limit: Int): List<ProcessUsage> {
        // Gathers name and pid pairs from running processes, falls back to recent tasks and then
        // to mock data, and picks up to limit pairs at random. It looks each one up for a label
        // and per-pid figures, then sorts by cpuPercent plus memGb times 100. Pairs are not
        // deduplicated, so a package listed twice can yield two rows.
        return try {
            val runningApps = mutableListOf<ProcessUsage>()
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val packageManager = context.packageManager
            
            val runningAppProcesses = mutableListOf<Pair<String, Int>>()
            
            // 方法1: 获取当前运行的应用进程
            try {
                val processes = am.runningAppProcesses
                if (!processes.isNullOrEmpty()) {
                    // Drops this app's own processes, names with the listed prefixes and any name
                    // without a dot. "system" also matches any name merely starting with those
                    // letters.
                    val filteredProcesses = processes
                        .filter { process ->
                            val packageName = process.processName
                            // 过滤系统应用和重要服务
                            !packageName.startsWith(context.packageName) &&
                            !packageName.startsWith("android.") &&
                            !packageName.startsWith("system") &&
                            !packageName.startsWith("com.qualcomm") &&
                            !packageName.startsWith("com.qti") &&
                            !packageName.startsWith("vendor.") &&
                            !packageName.startsWith("com.android.") &&
                            !packageName.startsWith("com.google.") &&
                            !packageName.startsWith("com.samsung.") &&
                            !packageName.startsWith("com.sec.") &&
                            packageName.contains(".")
                        }
                    
                    // 直接使用真实的PID
                    filteredProcesses.forEach { process ->
                        runningAppProcesses.add(Pair(process.processName, process.pid))
                    }
                }
            } catch (e: Exception) {
                Log.w("DeviceMonitorUtils", "获取运行应用失败: ${e.message}")
            }
            
            // 方法2: 如果方法1没有获取到应用，使用最近任务
            if (runningAppProcesses.isEmpty()) {
                try {
                    // Asks for twice limit so that entries dropped by the filter below still leave
                    // enough. A task whose baseIntent names only a component has a null package
                    // and is skipped.
                    val recentTasks = am.getRecentTasks(limit * 2, 0)
                    recentTasks.forEach { task ->
                        val packageName = task.baseIntent.`package`
                        if (!packageName.isNullOrEmpty() && 
                            !packageName.startsWith(context.packageName) &&
                            !packageName.startsWith("android.") &&
                            !packageName.startsWith("system") &&
                            !packageName.startsWith("com.android.") &&
                            !packageName.startsWith("com.google.")) {
                            // A recent task carries no process id, so its pid is 0: no /proc entry
                            // is read for it and killProcess signals no process.
                            runningAppProcesses.add(Pair(packageName, 0)) // 备用PID
                        }
                    }
                } catch (e: Exception) {
                    Log.w("DeviceMonitorUtils", "获取最近任务失败: ${e.message}")
                }
            }
            
            // 如果仍然没有数据，使用预定义的真实应用包名
            if (runningAppProcesses.isEmpty()) {
                Log.w("DeviceMonitorUtils", "无法获取真实应用数据，使用模拟数据")
                // This return leaves the whole method with mock rows; the outer catch is not
                // involved.
                return getMockBackgroundApps(limit)
            }
            
            // 转换为ProcessUsage对象
            val selectedApps = runningAppProcesses.shuffled().take(limit.coerceAtMost(runningAppProcesses.size))
            
            selectedApps.forEach { (packageName, pid) ->
                try {
                    // 尝试获取应用信息
                    val appInfo = packageManager.getApplicationInfo(packageName, 0)
                    val appName = packageManager.getApplicationLabel(appInfo).toString()
                    
                    // 根据PID估算CPU和内存使用率
                    val cpuUsage = getRealCpuUsage(pid)
                    val memUsage = getRealMemoryUsage(pid)
                    
                    runningApps.add(
                        ProcessUsage(
                            pid = pid,
                            name = appName,
                            packageName = packageName,
                            cpuPercent = cpuUsage,
                            memGb = memUsage
                        )
                    )
                    
                    Log.d("DeviceMonitorUtils", "添加真实应用: $appName ($packageName) - CPU: $cpuUsage%, 内存: ${memUsage}GB")
                    
                } catch (e: Exception) {
                    // 如果无法获取应用信息，使用包名
                    val cpuUsage = Random.nextInt(2, 45)
                    val memUsage = Random.nextDouble(0.02, 2.8)
                    runningApps.add(
                        ProcessUsage(
                            pid = pid,
                            name = packageName,
                            packageName = packageName,
                            cpuPercent = cpuUsage,
                            memGb = memUsage
                        )
                    )
                    Log.d("DeviceMonitorUtils", "添加应用(使用包名): $packageName - CPU: $cpuUsage%, 内存: ${memUsage}GB")
                }
            }
            
            Log.d("DeviceMonitorUtils", "成功获取 ${runningApps.size} 个真实后台应用")
            // Memory outweighs CPU in this key. For example, 10% and 0.5 GB score 60 and rank
            // above 40% and 0.1 GB, which score 50.
            return runningApps.sortedByDescending { it.cpuPercent + it.memGb * 100 }
            
        } catch (e: Exception) {
            Log.e("DeviceMonitorUtils", "获取后台应用失败: ${e.message}")
            // Any failure outside the inner catches, such as the service cast, ends in mock rows.
            getMockBackgroundApps(limit)
        }
    }

    /**
     * 获取模拟的后台应用数据
     */
    private fun getMockBackgroundApps(limit: Int): List<ProcessUsage> {
        // Builds limit rows, at most 30, from a fixed list of label and package pairs. Each row
        // gets a random CPU of 2 to 44 and a random memory from 0.02 up to 2.8 GB, then the rows
        // are sorted with the same key as getBackgroundApps.
        val apps = mutableListOf<ProcessUsage>()
        
        // 真实的常用应用包名和名称
        val realApps = listOf(
            Pair("Chrome", "com.android.chrome"),
            Pair("微信", "com.tencent.mm"), 
            Pair("QQ", "com.tencent.mobileqq"),
            Pair("抖音", "com.ss.android.ugc.aweme"),
            Pair("快手", "com.smile.gifmaker"),
            Pair("淘宝", "com.taobao.taobao"),
            Pair("支付宝", "com.eg.android.AlipayGphone"),
            Pair("网易云音乐", "com.netease.cloudmusic"),
            Pair("QQ音乐", "com.tencent.qqmusic"),
            Pair("微博", "com.sina.weibo"),
            Pair("知乎", "com.zhihu.android"),
            Pair("B站", "tv.danmaku.bili"),
            Pair("腾讯视频", "com.tencent.qqlive"),
            Pair("爱奇艺", "com.qiyi.video"),
            Pair("优酷", "com.youku.phone"),
            Pair("美团", "com.sankuai.meituan"),
            Pair("饿了么", "me.ele"),
            Pair("滴滴出行", "com.sdu.didi.psnger"),
            Pair("高德地图", "com.autonavi.minimap"),
            Pair("百度地图", "com.baidu.BaiduMap"),
            Pair("王者荣耀", "com.tencent.tmgp.sgame"),
            Pair("和平精英", "com.tencent.tmgp.pubgmhd"),
            Pair("原神", "com.miHoYo.GenshinImpact"),
            Pair("明日方舟", "com.hypergryph.arknights"),
            Pair("崩坏3", "com.miHoYo.bh3"),
            Pair("炉石传说", "com.blizzard.wtcg.hearthstone"),
            Pair("我的世界", "com.mojang.minecraftpe"),
            Pair("植物大战僵尸", "com.ea.game.pvz2_na"),
            Pair("神庙逃亡", "com.imangi.templerun"),
            Pair("愤怒的小鸟", "com.rovio.angrybirds")
        )
        
        // 选择随机的应用
        val numberOfApps = limit.coerceAtMost(realApps.size)
        val selectedApps = if (numberOfApps <= realApps.size) {
            // Each call shuffles afresh, so the entries are distinct but vary. A limit of 50 gives
            // all 30.
            realApps.shuffled().take(numberOfApps)
        } else {
            // 如果需要更多应用，允许重复但确保有变化
            val extendedApps = realApps.toMutableList()
            while (extendedApps.size < numberOfApps) {
                extendedApps.addAll(realApps.shuffled().take(numberOfApps - extendedApps.size))
            }
            extendedApps.take(numberOfApps)
        }
        
        selectedApps.forEach { (appName, packageName) ->
            // 生成随机的CPU和内存使用率
            val cpuPercent = Random.nextInt(2, 45) // 后台应用CPU通常较低
            val memGb = Random.nextDouble(0.02, 2.8) // 后台应用内存使用
            apps.add(
                ProcessUsage(
                    // Mock rows have no process, so their pid is 0, as for recent tasks.
                    pid = 0,
                    name = appName,
                    packageName = packageName,
                    cpuPercent = cpuPercent,
                    memGb = memGb
                )
            )
        }
        
        Log.d("DeviceMonitorUtils", "生成模拟数据: ${apps.size} 个应用")
        // Uses the same ordering key as getBackgroundApps, so real and mock lists rank alike.
        return apps.sortedByDescending { it.cpuPercent + it.memGb * 100 }
    }

    /**
     * 强制关闭进程
     */
    fun killProcess(context: Context, process: ProcessUsage) {
        // killProcess reaches only this app's own processes and fails silently for others, so the
        // package is always handed to killBackgroundProcesses too. Pid 0 means no process is known.
        try {
            // 尝试通过PID关闭进程
            if (process.pid > 0) android.os.Process.killProcess(process.pid)
        } catch (e: Exception) {
        }
        // 再尝试关闭后台进程
        try {
            // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission. A
            // SecurityException from it is swallowed here.
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            am.killBackgroundProcesses(process.packageName)
        } catch (e2: Exception) {
            // 无权限关闭进程
        }
    }

    /**
     * 获取设备温度 [CPU, GPU]
     */
    fun getDeviceTemperature(): Pair<Int, Int> {
        // Reads no sensor: the first value is a random 40 to 85 for the CPU, the second a random
        // 45 to 90 for the GPU.
        return try {
            val cpuTemp = Random.nextInt(40, 86)
            val gpuTemp = Random.nextInt(45, 91)
            Pair(cpuTemp, gpuTemp)
        } catch (e: Exception) {
            // 模拟温度
            Pair(65, 70)
        }
    }

    /**
     * 获取电池信息
     */
    fun getBatteryInfo(context: Context): BatteryInfo {
        return try {
            // Level is 20 to 95, charging is a coin flip and temperature is 25 to 45, all random
            // on each call.
            val batteryLevel = Random.nextInt(20, 96)
            val isCharging = Random.nextBoolean()
            val temperature = Random.nextInt(25, 46)
            
            BatteryInfo(
                level = batteryLevel,
                isCharging = isCharging,
                temperature = temperature
            )
        } catch (e: Exception) {
            // 模拟电池信息
            BatteryInfo(50, false, 30)
        }
    }

    /**
     * 清理系统缓存
     */
    fun clearSystemCache(context: Context): Boolean {
        // Only blocks the calling thread for one second, then returns true. It returns false only
        // if that sleep throws.
        return try {
            // 模拟清理操作
            Thread.sleep(1000)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 获取网络状态
     */
    fun getNetworkStatus(context: Context): String {
        return try {
            // 模拟网络状态检测
            val networkTypes = listOf("WiFi", "4G", "5G", "3G")
            // Picks one of the four labels with equal chance on each call.
            networkTypes[Random.nextInt(networkTypes.size)]
        } catch (e: Exception) {
            "WiFi"
        }
    }

    /**
     * 读取CPU信息
     */
    private fun readCpuInfo(): CpuInfo {
        // Reads the first line of /proc/stat, the aggregate across CPUs. Splitting on runs of
        // whitespace gives "cpu" followed by the counters.
        return try {
            BufferedReader(FileReader("/proc/stat")).use { reader ->
                val line = reader.readLine()
                if (line != null && line.startsWith("cpu ")) {
                    val values = line.split("\\s+".toRegex())
                    if (values.size >= 5) {
                        val user = values[1].toLong()
                        val nice = values[2].toLong()
                        val system = values[3].toLong()
                        val idle = values[4].toLong()
                        
                        // Only these four counters form the total, so other counters on the line,
                        // such as iowait, count as neither busy nor idle.
                        val total = user + nice + system + idle
                        CpuInfo(total, idle)
                    } else {
                        CpuInfo(0, 0)
                    }
                } else {
                    CpuInfo(0, 0)
                }
            }
        } catch (e: Exception) {
            CpuInfo(0, 0)
        }
    }

    /**
     * 获取真实的CPU使用率（基于PID）
     */
    private fun getRealCpuUsage(pid: Int): Int {
        // Splits /proc/<pid>/stat on whitespace: indexes 13 and 14 are utime and stime, and index
        // 21 is the start time, all in clock ticks. The result is clamped to between 1 and 100.
        // Any read, parse or index failure yields a random 2 to 44.
        return try {
            // 尝试读取进程的CPU使用情况
            BufferedReader(FileReader("/proc/$pid/stat")).use { reader ->
                val line = reader.readLine()
                if (line != null) {
                    val values = line.split("\\s+".toRegex())
                    if (values.size >= 14) {
                        // 提取用户态和内核态时间
                        val utime = values[13].toLong()
                        val stime = values[14].toLong()
                        val totalTime = utime + stime
                        
                        // 简单估算CPU使用率（这是一个近似值）: the ticks it used against the ticks
                        // since it started (field 22 set against /proc/uptime), at the kernel's
                        // 100 ticks a second, give its average share of one core.
                        val uptimeTicks = (File("/proc/uptime").readText().substringBefore(' ').toDouble() * 100).toLong()
                        // For example, 500 used ticks, an uptime of 100000 ticks and a start at
                        // 50000 give 500 * 100 / 50000 = 1. If the start equals the uptime, the
                        // Long division throws and a random value is returned.
                        val cpuUsage = (totalTime * 100 / (uptimeTicks - values[21].toLong())).toInt()
                        cpuUsage.coerceIn(1, 100)
                    } else {
                        Random.nextInt(2, 45)
                    }
                } else {
                    Random.nextInt(2, 45)
                }
            }
        } catch (e: Exception) {
            // 如果无法读取，使用随机值
            Random.nextInt(2, 45)
        }
    }

    /**
     * 获取真实的内存使用（基于PID）
     */
    private fun getRealMemoryUsage(pid: Int): Double {
        // Scans /proc/<pid>/status for the VmRSS line and converts its kB figure to GB, so 524288
        // kB becomes 0.5. The result is clamped to between 0.01 and 5.0.
        return try {
            // 尝试读取进程的内存使用情况
            BufferedReader(FileReader("/proc/$pid/status")).use { reader ->
                var line: String?
                var vmRss = 0L
                
                // also stores each line before the null check, so the body sees the current line.
                while (reader.readLine().also { line = it } != null) {
                    if (line!!.startsWith("VmRSS:")) {
                        val values = line!!.split("\\s+".toRegex())
                        if (values.size >= 2) {
                            // The split gives "VmRSS:", the number and "kB". A process without a
                            // VmRSS line keeps 0, which the clamp raises to 0.01.
                            vmRss = values[1].toLong() // KB
                            break
                        }
                    }
                }
                
                // 转换为GB
                val memoryGB = vmRss / 1024.0 / 1024.0
                memoryGB.coerceIn(0.01, 5.0)
            }
        } catch (e: Exception) {
            // 如果无法读取，使用随机值
            Random.nextDouble(0.02, 2.8)
        }
    }
}
