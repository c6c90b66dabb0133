/*
 * Drives a tool screen of collapsible panels for process cleanup, memory boost, graphics, color,
 * sharpening, battery and temperature, all opened and closed from one onClick dispatcher. Panels
 * that show device figures sample CPU, memory and background apps through DeviceMonitorUtils on
 * short-lived worker threads, then write the results on the UI thread only while the fragment is
 * still added. Most actions run behind a timed progress dialog posted on one shared main-thread
 * handler. Some actions are gated by showAdPop or showPop, which run the action only after a
 * reward-ad success callback when SerialConfig.adFlag is 1. The same handler carries the 3-second
 * temperature loop, delayed scrolls and highlight resets, so clearing it cancels all of them
 * together.
 */
package com.pridenex.xgpubg.function

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.umeng.analytics.MobclickAgent
import com.pridenex.xgpubg.R
import com.pridenex.xgpubg.ad.AdUtil
import com.pridenex.xgpubg.base.EngineFragment
import com.pridenex.xgpubg.base.progress
import com.pridenex.xgpubg.base.throttleClick
import com.pridenex.xgpubg.databinding.FragmentFunctionBinding
import com.pridenex.xgpubg.dial.CustomDialog
import com.pridenex.xgpubg.splash.SerialConfig
import com.pridenex.xgpubg.utils.DeviceMonitorUtils
import com.pridenex.xgpubg.utils.PerformanceMonitor
import com.pridenex.xgpubg.utils.PerformanceMonitor.OperationType
import com.pridenex.xgpubg.utils.ProcessUsage
import kotlin.random.Random

class FunctionFragment :
    EngineFragment<FragmentFunctionBinding>(R.layout.fragment_function) {
    /**
     * Assigned in initRecyclerView; onClick and updateMonitorPanel use it, so it must be
     * initialised before the process panel can be refreshed.
     */
    private lateinit var processAdapter: ProcessAdapter
    /**
     * Registers the fragment as the click listener for every panel header, quick item and button,
     * so each tap lands in onClick and is dispatched by view id. It then wires the switch and
     * slider listeners before setDefaultValues runs, and builds the process list.
     */
    override fun initView() {
        binding.itemQuickMemory.setOnClickListener(this)
        binding.itemQuickColor.setOnClickListener(this)
        binding.itemQuickTemp.setOnClickListener(this)
        binding.itemCleanProcess.setOnClickListener(this)
        binding.itemMemoryBoost.setOnClickListener(this)
        binding.itemGraphics.setOnClickListener(this)
        binding.itemColorTune.setOnClickListener(this)
        binding.itemSharpen.setOnClickListener(this)
        binding.itemBatteryMode.setOnClickListener(this)

        binding.itemTempMonitor.setOnClickListener(this)
        binding.btnCleanAll.setOnClickListener(this)
        binding.btnOneKeyBoost.setOnClickListener(this)
        binding.btnQuality.setOnClickListener(this)
        binding.btnFps.setOnClickListener(this)
        binding.btnPriority.setOnClickListener(this)
        binding.btnApplyColor.setOnClickListener(this)
        binding.btnResetColor.setOnClickListener(this)
        binding.btnBatterySave.setOnClickListener(this)
        binding.btnBatteryBalance.setOnClickListener(this)
        binding.btnBatteryPerformance.setOnClickListener(this)
        
        // 图形开关监听
        initSwitches()
        
        // 色彩调节滑块监听
        initSeekBars()
        
        // 设置默认值
        setDefaultValues()
        
        // 初始化RecyclerView
        initRecyclerView()
        
        // Sends the analytics event channel1602start before opening SanJiaoZhouActivity with the
        // host activity.
        binding.ivSanjiaozhou.throttleClick {
            logViewEvent("channel1602start")
            SanJiaoZhouActivity.start(requireActivity())
        }
    }
    /**
     * requireContext throws if the fragment is detached, so this is only called from click
     * handlers on live views.
     */
    private fun logViewEvent(eventId: String) {
        MobclickAgent.onEvent(requireContext(), eventId)
    }
    /**
     * Starts the temperature loop at once. Its first tick ends the loop again if panelTemp is not
     * visible, which leaves the flag cleared so a later start can take over.
     */
    override fun initData() {
        startTempMonitoring()
    }
    
    /**
     * The four graphics switches change state at once, but their loading dialog and settings log
     * run only through showAdPop. That means after a successful reward ad when adFlag is 1, and
     * immediately otherwise. The sharpen switch skips the ad step.
     */
    private fun initSwitches() {
        binding.swAntiAliasing.setOnCheckedChangeListener { _, isChecked ->
            Log.d("FunctionFragment", "抗锯齿: $isChecked")
            showAdPop{
                showSwitchLoading("正在设置抗锯齿...")
                updateGraphicsSettings() 
            }
        }
        binding.swMotionBlur.setOnCheckedChangeListener { _, isChecked ->
            Log.d("FunctionFragment", "动态模糊: $isChecked")
            showAdPop(){
                showSwitchLoading("正在设置动态模糊...")
                updateGraphicsSettings() }
        }
        binding.swRayTracing.setOnCheckedChangeListener { _, isChecked ->
            Log.d("FunctionFragment", "光线追踪: $isChecked")
            showAdPop(){
                showSwitchLoading("正在设置光线追踪...")
                updateGraphicsSettings() }
        }
        binding.swShadow.setOnCheckedChangeListener { _, isChecked ->
            Log.d("FunctionFragment", "游戏阴影: $isChecked")
            showAdPop(){
                showSwitchLoading("正在设置游戏阴影...")
                updateGraphicsSettings() }
        }
        binding.swSharpenAi.setOnCheckedChangeListener { _, isChecked ->
            Log.d("FunctionFragment", "锐化AI: $isChecked")
            showSwitchLoading("正在设置锐化AI...")
            updateSharpenSettings()
        }
        // The flag is updated for both on and off, so turning the switch off silences the warning
        // in updateTempPanel; only turning it on shows a dialog and a toast.
        binding.swTempAlert.setOnCheckedChangeListener { _, isChecked ->
            tempAlertEnabled = isChecked
            Log.d("FunctionFragment", "温度预警: $isChecked")
            if (isChecked) {
                showSwitchLoading("正在开启温度预警...")
                Toast.makeText(requireContext(), "温度预警已开启", Toast.LENGTH_SHORT).show()
            }
        }
    }
    
    /**
     * Saturation and contrast values are only logged here and are read later by saveColorSettings.
     * The fromUser check keeps programmatic changes, such as setDefaultValues or reset, from being
     * logged or triggering updateSharpenSettings.
     */
    private fun initSeekBars() {
        binding.seekSaturation.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) Log.d("FunctionFragment", "饱和度: $progress")
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        binding.seekContrast.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) Log.d("FunctionFragment", "对比度: $progress")
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        binding.seekSharpen.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    Log.d("FunctionFragment", "锐化强度: $progress")
                    updateSharpenSettings()
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }
    
    /**
     * Setting isChecked fires the listeners from initSwitches only when the state actually
     * changes, so switches already off do not open an ad prompt here. The slider defaults of 65,
     * 70 and 60 differ from the 50 used by the reset button.
     */
    private fun setDefaultValues() {
        // 图形开关默认值
        binding.swAntiAliasing.isChecked = false
        binding.swMotionBlur.isChecked = false
        binding.swRayTracing.isChecked = false
        binding.swShadow.isChecked = false
        
        // 锐化开关默认值
        binding.swSharpenAi.isChecked = false
        binding.swTempAlert.isChecked = false
        
        // 色彩调节默认值
        binding.seekSaturation.progress = 65
        binding.seekContrast.progress = 70
        binding.seekSharpen.progress = 60
    }

    /**
     * Each row's callback kills that process and then re-samples the list through killProcess.
     */
    private fun initRecyclerView() {
        processAdapter = ProcessAdapter { proc ->
            killProcess(proc)
        }
        binding.recyclerPro.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = processAdapter
        }
    }

    /**
     * Header items toggle their panel by testing for VISIBLE, so a panel that is INVISIBLE or GONE
     * counts as hidden and is shown on the first tap. Quick items only ever show their panel.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when(v.id){
            // Only showing the panel triggers a fresh sample; hiding it leaves the adapter holding
            // its last list.
            R.id.itemCleanProcess -> {
                // 切换面板显示状态
                val isShow = binding.panelCleanProcess.visibility != View.VISIBLE
                binding.panelCleanProcess.visibility = if (isShow) View.VISIBLE else View.GONE
                if (isShow) {
                    updateMonitorPanel()
                }
            }
            // Cleanup runs only after showAdPop's callback fires.
            R.id.btnCleanAll -> {
                Log.d("FunctionFragment", "点击清理按钮，显示广告弹窗")
                showAdPop {
                    onCleanAll()
                }
            }
            R.id.itemMemoryBoost -> {
                // 切换面板显示状态
                val isShow = binding.panelMemoryBoost.visibility != View.VISIBLE
                binding.panelMemoryBoost.visibility = if (isShow) View.VISIBLE else View.GONE
                if (isShow) {
                    updateMemoryBoostPanel()
                    scrollToPanel(binding.panelMemoryBoost)
                }
            }
            R.id.btnOneKeyBoost -> {
                showAdPop {
                    onOneKeyBoost()
                }
            }
            // The graphics, sharpen and battery panels only toggle visibility and load no data.
            R.id.itemGraphics -> {
                // 切换面板显示状态
                val isShow = binding.panelGraphics.visibility != View.VISIBLE
                binding.panelGraphics.visibility = if (isShow) View.VISIBLE else View.GONE
            }
            R.id.btnQuality -> showQualitySelector()
            R.id.btnFps -> showFpsSelector()
            R.id.btnPriority -> showPrioritySelector()
            R.id.itemColorTune -> {
                Log.d("FunctionFragment", "itemColorTune clicked")
                Toast.makeText(requireContext(), "色彩调节被点击", Toast.LENGTH_SHORT).show()
                // 切换面板显示状态
                val isShow = binding.panelColorTune.visibility != View.VISIBLE
                Log.d("FunctionFragment", "panel visibility: ${binding.panelColorTune.visibility}, toShow: $isShow")
                binding.panelColorTune.visibility = if (isShow) View.VISIBLE else View.GONE
                Log.d("FunctionFragment", "panel visibility after: ${binding.panelColorTune.visibility}")
                if (isShow) {
                    updateColorPanel()
                    scrollToPanel(binding.panelColorTune)
                }
            }
            // After 800 ms, dismisses the dialog and logs the sliders' values at that moment
            // through saveColorSettings.
            R.id.btnApplyColor -> {
                val progressDialog = progress(requireActivity(), "正在应用色彩设置...")
                handler.postDelayed({
                    progressDialog.dismiss()
                    Toast.makeText(requireContext(), "已应用", Toast.LENGTH_SHORT).show()
                    // 记录色彩设置到日志
                    saveColorSettings()
                }, 800)
            }
            // Resets only saturation and contrast to 50 and leaves the sharpen slider as it is.
            // Because fromUser is false here, the change is not logged.
            R.id.btnResetColor -> {
                val progressDialog = progress(requireActivity(), "正在重置色彩设置...")
                handler.postDelayed({
                    progressDialog.dismiss()
                    binding.seekSaturation.progress = 50
                    binding.seekContrast.progress = 50
                    Toast.makeText(requireContext(), "已重置", Toast.LENGTH_SHORT).show()
                }, 600)
            }
            R.id.itemSharpen -> {
                // 切换面板显示状态
                val isShow = binding.panelSharpen.visibility != View.VISIBLE
                binding.panelSharpen.visibility = if (isShow) View.VISIBLE else View.GONE
            }
            R.id.itemBatteryMode -> {
                // 切换面板显示状态
                val isShow = binding.panelBattery.visibility != View.VISIBLE
                binding.panelBattery.visibility = if (isShow) View.VISIBLE else View.GONE
            }
            // The three battery buttons pass indices 0, 1 and 2, which updateBatteryMode uses both
            // for button styling and for the time label.
            R.id.btnBatterySave -> {
                val progressDialog = progress(requireActivity(), "正在切换到省电模式...")
                handler.postDelayed({
                    progressDialog.dismiss()
                    updateBatteryMode(0)
                }, 800)
            }
            R.id.btnBatteryBalance -> {
                val progressDialog = progress(requireActivity(), "正在切换到平衡模式...")
                handler.postDelayed({
                    progressDialog.dismiss()
                    updateBatteryMode(1)
                }, 800)
            }
            R.id.btnBatteryPerformance -> {
                val progressDialog = progress(requireActivity(), "正在切换到性能模式...")
                handler.postDelayed({
                    progressDialog.dismiss()
                    updateBatteryMode(2)
                }, 800)
            }
            // Showing the panel starts the loop and hiding it stops it; startTempMonitoring
            // ignores the call if a loop is already running.
            R.id.itemTempMonitor -> {
                Log.d("FunctionFragment", "itemTempMonitor clicked")
                Toast.makeText(requireContext(), "温度监控被点击", Toast.LENGTH_SHORT).show()
                // 切换面板显示状态
                val isShow = binding.panelTemp.visibility != View.VISIBLE
                Log.d("FunctionFragment", "panel visibility: ${binding.panelTemp.visibility}, toShow: $isShow")
                binding.panelTemp.visibility = if (isShow) View.VISIBLE else View.GONE
                Log.d("FunctionFragment", "panel visibility after: ${binding.panelTemp.visibility}")
                if (isShow) {
                    updateTempPanel()
                    startTempMonitoring()
                    scrollToPanel(binding.panelTemp)
                } else {
                    stopTempMonitoring()
                }
            }

            // Quick items force the panel open rather than toggling it. Repeated taps only refresh
            // and scroll.
            R.id.itemQuickMemory -> {
                // 立即显示内存加速面板
                binding.panelMemoryBoost.visibility = View.VISIBLE
                updateMemoryBoostPanel()
                scrollToPanel(binding.panelMemoryBoost)
            }
            R.id.itemQuickColor -> {
                // 立即显示色彩调节面板
                binding.panelColorTune.visibility = View.VISIBLE
                updateColorPanel()
                scrollToPanel(binding.panelColorTune)
            }
            // Calling startTempMonitoring here cannot create a second loop, because of its
            // isTempMonitoring guard.
            R.id.itemQuickTemp -> {
                // 立即显示温度监控面板
                binding.panelTemp.visibility = View.VISIBLE
                updateTempPanel()
                startTempMonitoring()
                scrollToPanel(binding.panelTemp)
            }
            
        }
    }

    private fun updateMonitorPanel() {
        // Sampling runs on a worker thread and the results are applied on the UI thread. A
        // fragment detached before or during sampling gets neither.
        Thread {
            // A detached fragment has no context, so the thread exits without sampling.
            val ctx = context ?: return@Thread
            val cpu = DeviceMonitorUtils.getCpuUsagePercent(400)
            val mem = DeviceMonitorUtils.getMemoryUsagePercent(ctx)
            val procs = DeviceMonitorUtils.getBackgroundApps(ctx, 15)
            
            Log.d("FunctionFragment", "获取到后台应用数量: ${procs.size}")
            procs.forEachIndexed { index, proc ->
                Log.d("FunctionFragment", "应用${index + 1}: ${proc.name} (${proc.packageName}) - CPU: ${proc.cpuPercent}%, 内存: ${proc.memGb}GB")
            }
            
            activity?.runOnUiThread {
                // The binding may be gone by the time this runs, so it is only touched while the
                // fragment is added.
                if (!isAdded) return@runOnUiThread
                binding.pbCpu.progress = cpu
                binding.tvCpuUsage.text = "$cpu%"
                binding.pbMem.progress = mem
                binding.tvMemUsage.text = "$mem%"
                binding.tvProcessFound.text = "共发现 ${procs.size} 个后台应用"

                // Replaces the whole list with the new sample, so rows for killed processes
                // disappear after the refresh.
                processAdapter.updateProcesses(procs)
            }
        }.start()
    }
    /** 防止 name 为空或异常字符串 */
    private fun safeName(name: String?): String {
        // Null or blank gives a fallback label; otherwise the text after the last slash is kept.
        // For example, "/system/bin/foo" gives "foo", while "a/" keeps the whole string because
        // idx + 1 equals its length.
        if (name.isNullOrBlank()) return "进程"
        val idx = name.lastIndexOf('/')
        return if (idx >= 0 && idx + 1 < name.length) name.substring(idx + 1) else name
    }
    /**
     * Any exception from the kill is swallowed, so the panel is always re-sampled afterwards.
     */
    private fun killProcess(proc: ProcessUsage) {
        try {
            DeviceMonitorUtils.killProcess(requireContext(), proc)
        } catch (_: Exception) {}

        updateMonitorPanel()
    }

    /**
     * The "before" figures are taken on the calling thread before the dialog opens. A worker then
     * waits 1200 ms, and the "after" figures, the PerformanceMonitor record and the panel refresh
     * all happen back on the UI thread.
     */
    private fun onCleanAll() {
        val cpuBefore = DeviceMonitorUtils.getCpuUsagePercent(200)
        val memBefore = DeviceMonitorUtils.getMemoryUsagePercent(requireContext())
        // The activity is captured up front so runOnUiThread still works if the fragment detaches
        // during the wait.
        val act = requireActivity()
        val dlg = progress(act, "正在清理…")
        Thread {
            // An interrupted sleep is ignored and the flow continues straight to the UI step.
            try { Thread.sleep(1200) } catch (_: Exception) {}
            act.runOnUiThread {
                // Dismiss is guarded because the activity may be finishing after the 1200 ms wait;
                // a fragment that has left the screen by then records and shows nothing.
                try { dlg.dismiss() } catch (_: Exception) {}
                if (!isAdded) return@runOnUiThread
                val cpuAfter = DeviceMonitorUtils.getCpuUsagePercent(200)
                val memAfter = DeviceMonitorUtils.getMemoryUsagePercent(requireContext())
                PerformanceMonitor.recordOperation(
                    requireContext(),
                    OperationType.CLEAN_ALL,
                    cpuBefore, memBefore, cpuAfter, memAfter
                )
                updateMonitorPanel()
                Toast.makeText(requireContext(), "清理成功", Toast.LENGTH_SHORT).show()
            }
        }.start()
    }

    /**
     * Refreshes only the memory percentage, on a worker thread, and writes it to the boost panel
     * if the fragment is still added.
     */
    private fun updateMemoryBoostPanel() {
        Thread {
            val ctx = context ?: return@Thread
            val mem = DeviceMonitorUtils.getMemoryUsagePercent(ctx)
            activity?.runOnUiThread {
                if (!isAdded) return@runOnUiThread
                binding.pbMemBoost.progress = mem
                binding.tvMemBoostPercent.text = "$mem%"
            }
        }.start()
    }

    /**
     * Follows the same before, wait 1200 ms, after and record sequence as onCleanAll, records it
     * as ONE_KEY_BOOST and refreshes the memory panel instead.
     */
    private fun onOneKeyBoost() {
        val cpuBefore = DeviceMonitorUtils.getCpuUsagePercent(200)
        val memBefore = DeviceMonitorUtils.getMemoryUsagePercent(requireContext())
        val act = requireActivity()
        val dlg = progress(act, "正在加速…")
        Thread {
            try { Thread.sleep(1200) } catch (_: Exception) {}
            act.runOnUiThread {
                try { dlg.dismiss() } catch (_: Exception) {}
                if (!isAdded) return@runOnUiThread
                val cpuAfter = DeviceMonitorUtils.getCpuUsagePercent(200)
                val memAfter = DeviceMonitorUtils.getMemoryUsagePercent(requireContext())
                PerformanceMonitor.recordOperation(
                    requireContext(),
                    OperationType.ONE_KEY_BOOST,
                    cpuBefore, memBefore, cpuAfter, memAfter
                )
                updateMemoryBoostPanel()
                Toast.makeText(requireContext(), "加速成功", Toast.LENGTH_SHORT).show()
            }
        }.start()
    }

    /**
     * The mode must be 0, 1 or 2, since it indexes the times list directly. For example, mode 1
     * gives the balance button a black background with white text, gives the others gray with
     * black text, and shows the second time string.
     */
    private fun updateBatteryMode(mode: Int) {
        // 更新按钮状态
        listOf(
            binding.btnBatterySave,
            binding.btnBatteryBalance,
            binding.btnBatteryPerformance
        ).forEachIndexed { index, btn ->
            btn.setBackgroundResource(if (index == mode) R.drawable.bg_btn_black else R.drawable.bg_btn_gray)
            btn.setTextColor(if (index == mode) Color.WHITE else Color.BLACK)
        }
        
        // 更新续航时间
        val times = listOf("8小时15分钟", "5小时32分钟", "3小时8分钟")
        binding.tvBatteryLeft.text = times[mode]
    }

    /**
     * Indices 2 and 3, the two highest entries, go through showPop when adFlag is 1. Indices 0 and
     * 1, or any index when adFlag is not 1, are applied directly.
     */
    private fun showQualitySelector() {
        // 定义枚举项
        val options = arrayOf("低", "中等", "高", "极高")

        AlertDialog.Builder(requireContext())
            .setTitle("选择画质等级")
            .setItems(options) { _, which ->
                // which 是下标，直接拿来用
                if(which == 2 || which == 3){
                    if(SerialConfig.adFlag == 1){
                        showPop(){
                            applyQualitySetting(which, options[which])
                        }
                    }else{
                        applyQualitySetting(which, options[which])
                    }
                }else{
                    applyQualitySetting(which, options[which])
                }
            }
            .show()
    }

    /**
     * Public; shows a 600 ms progress dialog and then writes the chosen label into tvQuality.
     */
    fun applyQualitySetting(which: Int, quality: String)  {
        val progressDialog = progress(requireActivity(), "正在设置画质等级...")
        handler.postDelayed({
            progressDialog.dismiss()
            binding.tvQuality.text = quality
            Toast.makeText(requireContext(), "画质已设置为$quality", Toast.LENGTH_SHORT).show()
        }, 600)

    }

    /**
     * Gates the same way as the quality selector: indices 2 and 3, the two highest frame rates,
     * need showPop when adFlag is 1.
     */
    private fun showFpsSelector() {
        // 定义枚举项
        val frameOptions = arrayOf("30帧", "60帧", "90帧", "120帧")

        AlertDialog.Builder(requireContext())
            .setTitle("选择帧率目标")
            .setItems(frameOptions) { _, which ->
                // 处理帧率选择
                if(which == 2 || which == 3){
                    if(SerialConfig.adFlag == 1){
                        showPop(){
                            applyFpsSetting(which, frameOptions[which])
                        }
                    }else{
                        applyFpsSetting(which, frameOptions[which])
                    }
                }else{
                    applyFpsSetting(which, frameOptions[which])
                }
            }
            .show()
    }
    /**
     * Public; after a 600 ms dialog, writes the chosen label into tvFps.
     */
    fun applyFpsSetting(which: Int, fps: String) {
        val progressDialog = progress(requireActivity(), "正在设置帧率目标...")
        handler.postDelayed({
            progressDialog.dismiss()
            binding.tvFps.text = fps
            Toast.makeText(requireContext(), "帧率目标已设置为$fps", Toast.LENGTH_SHORT).show()
        }, 600)
    }

    /**
     * The priority choice is never ad-gated and is applied after a 600 ms dialog.
     */
    private fun showPrioritySelector() {
        val items = arrayOf("画质优先", "帧率优先", "平衡模式")
        AlertDialog.Builder(requireContext())
            .setTitle("选择优先模式")
            .setItems(items) { _, which ->
                val progressDialog = progress(requireActivity(), "正在设置优先模式...")
                handler.postDelayed({
                    progressDialog.dismiss()
                    binding.tvPriority.text = items[which]
                    Toast.makeText(requireContext(), "优先模式已设置为${items[which]}", Toast.LENGTH_SHORT).show()
                }, 600)
            }
            .show()
    }

    /**
     * Runs every time the color panel opens, so any slider position the user left unapplied is
     * overwritten with 65 and 70.
     */
    private fun updateColorPanel() {
        binding.seekSaturation.progress = 65
        binding.seekContrast.progress = 70
    }

    // 温度监控相关
    private var isTempMonitoring = false
    /**
     * A single main-looper handler shared by dialogs, the temperature loop, scrolls and highlight
     * resets.
     */
    private val handler = Handler(Looper.getMainLooper())
    
    /**
     * Written by the temperature-alert switch and read by updateTempPanel on the UI thread.
     */
    private var tempAlertEnabled = false
    
    /**
     * After a 500 ms worker pause, picks random whole numbers in 45..85 and 50..90 on the UI
     * thread. The warning needs the alert switch on and either CPU above 80 or GPU above 85: CPU
     * 81 triggers it, while CPU 80 with GPU 85 does not.
     */
    private fun updateTempPanel() {
        Thread {
            // 模拟获取温度数据
            try { Thread.sleep(500) } catch (_: Exception) {}
            
            activity?.runOnUiThread {
                if (!isAdded) return@runOnUiThread
                
                // 生成随机温度数据
                val cpuTemp = (45..85).random()
                val gpuTemp = (50..90).random()
                
                binding.tvCpuTemp.text = "${cpuTemp}°C"
                binding.tvGpuTemp.text = "${gpuTemp}°C"
                
                // 温度预警检查
                if (tempAlertEnabled && (cpuTemp > 80 || gpuTemp > 85)) {
                    Toast.makeText(requireContext(), "温度过高！请注意散热", Toast.LENGTH_LONG).show()
                }
            }
        }.start()
    }
    
    /**
     * The guard keeps a second loop from starting. The runnable updates the panel and reposts
     * itself every 3000 ms while the flag is set and panelTemp is visible; otherwise it clears the
     * flag so the next start can run.
     */
    private fun startTempMonitoring() {
        if (isTempMonitoring) return
        
        isTempMonitoring = true
        val monitorTask = object : Runnable {
            override fun run() {
                if (isTempMonitoring && binding.panelTemp.visibility == View.VISIBLE) {
                    updateTempPanel()
                    handler.postDelayed(this, 3000) // 每3秒更新一次
                } else {
                    // 面板不可见时结束本轮监控，以便之后重新开启
                    isTempMonitoring = false
                }
            }
        }
        handler.post(monitorTask)
    }
    
    /**
     * removeCallbacksAndMessages(null) removes every pending runnable on the shared handler. That
     * includes dialog dismissals, scrolls and highlight resets, not just the temperature task.
     */
    private fun stopTempMonitoring() {
        isTempMonitoring = false
        handler.removeCallbacksAndMessages(null)
    }
    
    /**
     * Public; only logs the current state of the four graphics switches.
     */
    fun updateGraphicsSettings() {
        Log.d("FunctionFragment", "图形设置更新: 抗锯齿=${binding.swAntiAliasing.isChecked}, 动态模糊=${binding.swMotionBlur.isChecked}, 光线追踪=${binding.swRayTracing.isChecked}, 阴影=${binding.swShadow.isChecked}")
    }
    
    /**
     * Reads the live slider and switch values at call time, so it reflects whichever one just
     * changed.
     */
    private fun updateSharpenSettings() {
        val sharpenLevel = binding.seekSharpen.progress
        val aiEnabled = binding.swSharpenAi.isChecked
        
        Log.d("FunctionFragment", "锐化设置更新: 强度=$sharpenLevel, AI=$aiEnabled")
    }
    
    /**
     * Runs from the apply button's delayed callback, so it logs the values as they are 800 ms
     * after the tap.
     */
    private fun saveColorSettings() {
        val saturation = binding.seekSaturation.progress
        val contrast = binding.seekContrast.progress
        
        Log.d("FunctionFragment", "色彩设置已保存: 饱和度=$saturation, 对比度=$contrast")
    }
    
    /**
     * Clears the handler so no delayed task touches the binding after the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stopTempMonitoring()
        handler.removeCallbacksAndMessages(null)
    }
    
    /**
     * 滑动到指定面板
     */
    private fun scrollToPanel(panel: View) {
        // The try only guards posting; errors inside the delayed runnable are not caught here.
        try {
            // 延迟滑动，确保面板已经显示
            handler.postDelayed({
                if (isAdded && panel.visibility == View.VISIBLE) {
                    val scrollView = binding.scrollView
                    val location = IntArray(2)
                    panel.getLocationInWindow(location)
                    val scrollViewLocation = IntArray(2)
                    scrollView.getLocationInWindow(scrollViewLocation)
                    
                    // Scrolls by the panel's offset from the scroll view minus a 100 px margin.
                    // For example, a panel at window y 1500 with the scroll view at 200 scrolls by
                    // 1200.
                    val targetY = location[1] - scrollViewLocation[1] - 100
                    scrollView.smoothScrollBy(0, targetY)
                }
            }, 100)
        } catch (e: Exception) {
            Log.e("FunctionFragment", "滑动到面板失败", e)
        }
    }
    /**
     * Public; shows a progress dialog with the given text and dismisses it after 500 ms. Failures
     * while showing or dismissing are only logged.
     */
    fun showSwitchLoading(title:String){
        try{        // 显示加载框
            val progressDialog = CustomDialog(requireActivity(), R.style.customDialog, R.layout.medium_pop_progress)
            progressDialog.show()
            val tvContent = progressDialog.findViewById<TextView>(R.id.tv_content)
            val dialogWindow = progressDialog.window
            dialogWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            tvContent.text = title
            handler.postDelayed({
                try {
                    progressDialog.dismiss()
                } catch (e: Exception) {
                    Log.e("FunctionFragment", "关闭Switch加载框失败", e)
                }
            }, 500)
        } catch (e: Exception) {
            Log.e("FunctionFragment", "显示Switch加载框失败", e)
        }
    }
    
    /**
     * 展开画质配置面板（供外部调用）
     */
    fun expandGraphicsPanel() {
        // Opens the graphics, sharpen and color panels together. After 200 ms it scrolls, which
        // adds scrollToPanel's own 100 ms, then shows a toast and highlights the buttons.
        try {
            Log.d("FunctionFragment", "开始展开画质配置面板，isAdded: $isAdded")
            if (isAdded) {
                // 显示画质调节面板
                binding.panelGraphics.visibility = View.VISIBLE
                Log.d("FunctionFragment", "panelGraphics设置为可见")
                
                // 同时显示锐化AI面板
                binding.panelSharpen.visibility = View.VISIBLE
                Log.d("FunctionFragment", "panelSharpen设置为可见")
                
                // 同时显示色彩调节面板
                binding.panelColorTune.visibility = View.VISIBLE
                Log.d("FunctionFragment", "panelColorTune设置为可见")
                
                // 延迟滑动到画质配置面板
                handler.postDelayed({
                    try {
                        // 滑动到画质调节面板
                        scrollToPanel(binding.panelGraphics)
                        
                        // 显示提示信息
                        Toast.makeText(requireContext(), "画质配置面板已展开", Toast.LENGTH_SHORT).show()
                        
                        // 记录到日志
                        Log.d("FunctionFragment", "画质配置面板已展开")
                        
                        // 高亮显示画质相关按钮
                        highlightGraphicsButtons()
                    } catch (e: Exception) {
                        Log.e("FunctionFragment", "滑动或高亮失败", e)
                    }
                }, 200)
            } else {
                Log.e("FunctionFragment", "Fragment未添加到Activity")
            }
        } catch (e: Exception) {
            Log.e("FunctionFragment", "展开画质配置面板失败", e)
            e.printStackTrace()
        }
    }
    
    /**
     * 高亮显示画质相关按钮
     */
    private fun highlightGraphicsButtons() {
        // Each button keeps its current background, turns black with white text, and gets the
        // saved background back after 3000 ms; the text color is reset to black, not to its
        // previous color.
        try {
            // 高亮显示画质、帧率、优先模式按钮
            val buttonsToHighlight = listOf(binding.btnQuality, binding.btnFps, binding.btnPriority)
            
            buttonsToHighlight.forEach { button ->
                val originalBackground = button.background
                button.setBackgroundResource(R.drawable.bg_btn_black)
                button.setTextColor(Color.WHITE)
                
                // 3秒后恢复原样
                handler.postDelayed({
                    try {
                        button.background = originalBackground
                        button.setTextColor(Color.BLACK)
                    } catch (e: Exception) {
                        // 忽略错误
                    }
                }, 3000)
            }
        } catch (e: Exception) {
            Log.e("FunctionFragment", "高亮画质按钮失败", e)
        }
    }

    /**
     * Shows a confirm dialog. OK dismisses it and requests a reward ad, and onConfirm runs only
     * from onSuccess; a failure does nothing, and cancel only closes the dialog.
     */
    private fun showPop(onConfirm: (() -> Unit)? = null) {
        val popWindow = CustomDialog(requireActivity(), R.style.customDialog, R.layout.medium_pop_with_title)
        popWindow.show()
        val tvCancel = popWindow.findViewById<TextView>(R.id.cancel)
        val tvOk = popWindow.findViewById<TextView>(R.id.ok)
        val tvContent = popWindow.findViewById<TextView>(R.id.tv_content)
        val dialogWindow = popWindow.window
        dialogWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
         popWindow.findViewById<TextView>(R.id.tv_title).setText("系统提示")
        tvContent.text = "观看一次广告解锁此功能"
        tvOk.text = "确定"
        tvCancel.text = "取消"
        tvOk.setOnClickListener {
            popWindow.dismiss()
            AdUtil.requestRewardAd(requireActivity(), object : AdUtil.AdListener {
                override fun onSuccess() {
                    onConfirm?.invoke()
                }

                override fun onFailure() {
                }
            })

        }
        tvCancel.setOnClickListener {popWindow.dismiss() }
    }
    /**
     * When adFlag is 1, shows a loading dialog for a random 1000 to 2000 ms, inclusive because the
     * upper bound 2001 is exclusive. It then requests the reward ad and runs onConfirm only on
     * success. Any other flag value runs onConfirm at once.
     */
    private fun showAdPop(onConfirm: (() -> Unit)? = null) {
        if (SerialConfig.adFlag == 1){
            // 显示加载框
            val progressDialog = CustomDialog(requireActivity(), R.style.customDialog, R.layout.medium_pop_progress)
            progressDialog.show()
            val tvContent = progressDialog.findViewById<TextView>(R.id.tv_content)
            val dialogWindow = progressDialog.window
            dialogWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            tvContent.text = "即将播放广告视频，播放完成后立即生效"
            val delayMs = Random.nextLong(1000, 2001)

            // 随机延迟后关闭加载框并请求广告
            handler.postDelayed({
                // Exceptions in the delayed step, such as requireActivity on a detached fragment,
                // are logged rather than thrown.
                try {
                    progressDialog.dismiss()
                    AdUtil.requestReward2Ad(requireActivity(), object : AdUtil.AdListener {
                        override fun onSuccess() {
                            onConfirm?.invoke()
                        }

                        override fun onFailure() {
                        }
                    })
                } catch (e: Exception) {
                    Log.e("FunctionFragment", "showAdPop执行回调失败", e)
                }
            }, delayMs)
        }else{
            onConfirm?.invoke()
        }

    }

}
