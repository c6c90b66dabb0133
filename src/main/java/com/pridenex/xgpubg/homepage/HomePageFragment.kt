/*
 * Home tab screen. On data init it fills in CPU, memory, score and suggestion text. It routes four
 * buttons to this fragment's onClick and loads a feed ad only when SerialConfig.adFlag is 1. Three
 * of the actions first show the loading dialog, then post delayed work on a main-looper Handler.
 * Each delayed callback hides that dialog, then shows a Toast, launches the game or expands a
 * panel. loadingDialog and aboutDialog are the shared state. onDestroyView dismisses both and
 * clears every pending Handler callback, so no delayed step runs after the view is gone.
 */
package com.pridenex.xgpubg.homepage

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.pridenex.xgpubg.R
import com.pridenex.xgpubg.ad.AdUtil
import com.pridenex.xgpubg.base.EngineFragment
import com.pridenex.xgpubg.databinding.FragmentHomepageBinding
import com.pridenex.xgpubg.dial.CustomDialog
import com.pridenex.xgpubg.function.FunctionFragment
import com.pridenex.xgpubg.splash.MainActivity
import com.pridenex.xgpubg.splash.SerialConfig
import com.pridenex.xgpubg.utils.DeviceInfoUtils

import kotlin.random.Random

class HomePageFragment : EngineFragment<FragmentHomepageBinding>(R.layout.fragment_homepage) {

    /**
     * Holds the most recently shown loading dialog. hideLoadingDialog dismisses that one and sets
     * this back to null.
     */
    private var loadingDialog: CustomDialog? = null
    private var aboutDialog: CustomDialog? = null
    /**
     * All delayed work runs on the main thread, so callbacks can touch dialogs and show Toasts
     * directly. onDestroyView clears it with a null token, which removes every pending callback.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Used both for the install check and for the launch in handleQuickStartGame.
     */
    private val PUBG_PACKAGE_NAME = "com.tencent.tmgp.pubgmhd"

    override fun initData() {
        // 动态获取并显示CPU和内存信息
        val cpu = DeviceInfoUtils.formatCpuLine()
        val memGb = DeviceInfoUtils.getTotalRamGb(requireContext())
        val score = DeviceInfoUtils.computePerformanceScore(requireContext())
        val suggestion = DeviceInfoUtils.buildSuggestion(requireContext())
        
        binding.tvCpu.text = cpu
        // A non-positive memGb, for example 0, shows "--" instead of "0GB".
        binding.tvMemory.text = "内存容量: ${if (memGb > 0) "${memGb}GB" else "--"}"
        binding.tvScore.text = score.toString()
        binding.tvSuggestion.text = "优化建议：$suggestion"
    }

    override fun initView() {
        // The fragment itself is the listener, so every click on these buttons arrives in onClick
        // below.
        binding.btnUnlock.setOnClickListener(this)
        binding.btnClose.setOnClickListener(this)
        binding.btnQuickStart.setOnClickListener(this)
        binding.btnAbout.setOnClickListener(this)
        
        // Any other flag value leaves feedContainer untouched.
        if (SerialConfig.adFlag == 1) {
            AdUtil.requestFeedsAd(requireActivity(), binding.feedContainer)
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.btnUnlock -> {
                // 跳转到画质配置页
                jumpToFunctionFragmentAndExpandGraphics()
            }

            R.id.btnClose -> {
                // 关闭画质帧率，随机延迟后Toast
                showLoadingDialog("正在关闭画质帧率...")
                // The dialog stays up for a random 1000 to 2000 ms. Then showToastAfterDelay hides
                // it and shows the message.
                showToastAfterDelay("画质帧率已关闭", getRandomDelay())
            }

            R.id.btnQuickStart -> {
                // 快速启动和平精英
                handleQuickStartGame()
            }
            
            R.id.btnAbout -> {
                // 显示关于对话框
                showAboutDialog()
            }
        }
    }

    /**
     * 处理快速启动游戏
     */
    private fun handleQuickStartGame() {
        // Two stages run here. After 1000 ms the install check runs. If the game is installed, a
        // second dialog appears and the launch happens 1500 ms later, about 2.5 s after the click.
        // An exception in either stage hides the dialog and shows the exception message.
        showLoadingDialog("正在检查游戏...")
        
        handler.postDelayed({
            try {
                // The first dialog must be hidden before the second one is shown, because both
                // share the single loadingDialog field.
                hideLoadingDialog()
                
                // 检查游戏是否已安装
                val isInstalled = DeviceInfoUtils.isAppInstalled(requireContext(), PUBG_PACKAGE_NAME)
                
                if (isInstalled) {
                    // 游戏已安装，尝试启动
                    showLoadingDialog("正在启动和平精英...")
                    
                    handler.postDelayed({
                        try {
                            hideLoadingDialog()
                            
                            // A false result gets its own failure Toast. Only thrown exceptions
                            // reach the catch below.
                            val launchSuccess = DeviceInfoUtils.launchApp(requireContext(), PUBG_PACKAGE_NAME)
                            if (launchSuccess) {
                                Toast.makeText(requireContext(), "正在启动和平精英...", Toast.LENGTH_SHORT).show()
                            } else {
                                Toast.makeText(requireContext(), "启动游戏失败，请重试", Toast.LENGTH_SHORT).show()
                            }
                        } catch (e: Exception) {
                            hideLoadingDialog()
                            Toast.makeText(requireContext(), "启动游戏失败：${e.message}", Toast.LENGTH_SHORT).show()
                        }
                    }, 1500L)
                } else {
                    // 游戏未安装
                    Toast.makeText(requireContext(), "暂没有该游戏，请先安装和平精英", Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                hideLoadingDialog()
                Toast.makeText(requireContext(), "检查游戏失败：${e.message}", Toast.LENGTH_SHORT).show()
            }
        }, 1000L)
    }

    /**
     * 显示关于对话框
     */
    private fun showAboutDialog() {
        try {
            // Kept in a field so onDestroyView can dismiss it. Back press or a touch outside also
            // closes it.
            aboutDialog = CustomDialog(requireContext(), R.style.customDialog, R.layout.dialog_about_pubg_tool).apply {
                setCancelable(true)
                setCanceledOnTouchOutside(true)
                window?.apply {
                    setBackgroundDrawableResource(android.R.color.transparent)
                    setDimAmount(0.5f)
                }
                // The close button is looked up only after show(). The safe call means a missing
                // del view leaves the dialog without a close handler instead of crashing.
                show()

                // 设置关闭按钮点击事件
                findViewById<ImageView>(R.id.del)?.setOnClickListener {
                    dismiss()
                }
            }
        } catch (e: Exception) {
            Toast.makeText(requireContext(), "显示关于信息失败", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 获取随机延迟时间（1-2秒）
     */
    private fun getRandomDelay(): Long {
        // The upper bound of nextLong is exclusive, so the delay falls between 1000 and 2000 ms
        // inclusive.
        return Random.nextLong(1000L, 2001L)
    }

    /**
     * 显示加载弹窗
     */
    private fun showLoadingDialog(message: String) {
        loadingDialog = CustomDialog(requireContext(), R.style.customDialog, R.layout.base_dialog_loading_layout).apply {
            // The user cannot close this dialog by back press or by touching outside. Only
            // hideLoadingDialog dismisses it.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window?.apply {
                setBackgroundDrawableResource(android.R.color.transparent)
                setDimAmount(0.3f)
            }
            show()
            
            // 设置加载文本
            findViewById<TextView>(R.id.loadTxt)?.text = message
        }
    }

    /**
     * 隐藏加载弹窗
     */
    private fun hideLoadingDialog() {
        try {
            // Called from every delayed callback and from onDestroyView. Any exception from
            // dismiss is swallowed. In that case the null assignment is skipped and the old
            // reference stays.
            loadingDialog?.dismiss()
            loadingDialog = null
        } catch (e: Exception) {
            // 忽略异常
        }
    }

    /**
     * 跳转到FunctionFragment的画质配置页
     */
    private fun jumpToFunctionFragmentAndExpandGraphics() {
        try {
            // 通过requireActivity()获取当前Activity实例
            val currentActivity = requireActivity()
            // Only MainActivity exposes vp2 and mCtLayout. Any other host only shows a failure
            // Toast.
            if (currentActivity is MainActivity) {
                // 显示加载弹窗
                showLoadingDialog("正在跳转画质配置...")
                
                Log.d("HomePageFragment", "设置ViewPager当前页面为1")
                // 使用setCurrentItem()方法跳转到第2个tab页（索引为1）
                currentActivity.binding.vp2.currentItem = 1
                
                Log.d("HomePageFragment", "设置TabLayout当前标签为1")
                // 使用setCurrentTab()方法跳转到第2个tab（索引为1）
                MainActivity.mCtLayout.currentTab = 1
                
                // 延迟0.8秒后关闭加载弹窗，并展开FunctionFragment的画质配置面板
                handler.postDelayed({
                    try {
                        hideLoadingDialog()
                        // If no FunctionFragment is found, the safe call expands nothing and no
                        // Toast appears. The dialog is already hidden either way.
                        getFunctionFragmentInstance(currentActivity)?.expandGraphicsPanel()
                    } catch (e: Exception) {
                        Log.e("HomePageFragment", "展开画质配置失败", e)
                        e.printStackTrace()
                        
                        hideLoadingDialog()
                        
                        // 异常时只显示跳转成功提示
                        Toast.makeText(requireContext(), "已跳转到画质配置页面", Toast.LENGTH_SHORT).show()
                    }
                }, 800L)
            } else {
                Toast.makeText(requireContext(), "页面跳转失败", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Log.e("HomePageFragment", "跳转FunctionFragment失败", e)
            Toast.makeText(requireContext(), "页面跳转失败", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 获取FunctionFragment实例
     */
    private fun getFunctionFragmentInstance(mainActivity: MainActivity): FunctionFragment? {
        // Two lookups run. The first is by tag for position 1. The fallback scans the activity's
        // fragment list and returns the first FunctionFragment, after logging each fragment's
        // class name. Any exception is logged and returns null.
        return try {
            Log.d("HomePageFragment", "开始获取FunctionFragment实例")
            
            // 方法1：通过Fragment标签查找
            val fragmentTag = "android:switcher:${mainActivity.binding.vp2.id}:1"
            Log.d("HomePageFragment", "查找Fragment标签: $fragmentTag")
            val fragment = mainActivity.supportFragmentManager.findFragmentByTag(fragmentTag)
            Log.d("HomePageFragment", "通过标签找到的Fragment: $fragment")
            
            if (fragment is FunctionFragment) {
                Log.d("HomePageFragment", "方法1成功：通过标签找到FunctionFragment")
                fragment
            } else {
                Log.d("HomePageFragment", "方法1失败，尝试方法2：通过Fragment列表获取")
                // 方法2：遍历FragmentManager中的所有Fragment
                val fragments = mainActivity.supportFragmentManager.fragments
                Log.d("HomePageFragment", "Fragment列表大小: ${fragments.size}")
                
                for (i in fragments.indices) {
                    val frag = fragments[i]
                    Log.d("HomePageFragment", "Fragment[$i]: ${frag.javaClass.simpleName}")
                }
                
                // If several FunctionFragment instances are present, find returns the first in
                // list order.
                val targetFragment = fragments.find { it is FunctionFragment }
                if (targetFragment != null) {
                    Log.d("HomePageFragment", "方法2成功：通过列表找到FunctionFragment")
                    targetFragment as FunctionFragment
                } else {
                    Log.w("HomePageFragment", "方法2失败：未找到FunctionFragment")
                    null
                }
            }
        } catch (e: Exception) {
            Log.e("HomePageFragment", "获取FunctionFragment实例失败", e)
            e.printStackTrace()
            null
        }
    }

    /**
     * 通过反射展开画质配置面板
     */
    private fun expandGraphicsPanelViaReflection(mainActivity: MainActivity) {
        // Reads the field named binding from the fragment found by tag, then the field named
        // panelGraphics from that binding, and makes the panel visible. getDeclaredField searches
        // only the runtime class itself, not its superclasses. A missing field or any other
        // failure is logged and changes nothing.
        try {
            val fragmentTag = "android:switcher:${mainActivity.binding.vp2.id}:1"
            val fragment = mainActivity.supportFragmentManager.findFragmentByTag(fragmentTag)
            
            if (fragment != null) {
                // 获取FunctionFragment的binding字段
                val bindingField = fragment.javaClass.getDeclaredField("binding")
                bindingField.isAccessible = true
                val binding = bindingField.get(fragment)
                
                if (binding != null) {
                    // 获取panelGraphics字段并设置为可见
                    val panelField = binding.javaClass.getDeclaredField("panelGraphics")
                    panelField.isAccessible = true
                    val panelGraphics = panelField.get(binding)
                    
                    // The Toast appears only when the field holds a View. A null value or a
                    // non-View is silently ignored.
                    if (panelGraphics is View) {
                        panelGraphics.visibility = View.VISIBLE
                        Toast.makeText(requireContext(), "画质配置面板已展开", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("HomePageFragment", "反射展开画质配置失败", e)
        }
    }

    /**
     * 延迟显示Toast
     */
    private fun showToastAfterDelay(message: String, delay: Long) {
        // The dialog is hidden before the Toast. If showing the Toast throws, the catch hides the
        // dialog again and shows a generic retry message.
        handler.postDelayed({
            try {
                hideLoadingDialog()
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                
                // 记录操作完成日志
                Log.d("HomePageFragment", "操作完成，显示Toast: $message")
            } catch (e: Exception) {
                Log.e("HomePageFragment", "显示Toast失败: $message, 错误: ${e.message}")
                hideLoadingDialog()
                Toast.makeText(requireContext(), "操作失败，请重试", Toast.LENGTH_SHORT).show()
            }
        }, delay)
    }

    /**
     * Clearing the Handler after dismissing the dialogs stops a pending callback from reopening or
     * hiding dialogs, or showing Toasts, once the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        hideLoadingDialog()
        aboutDialog?.dismiss()
        aboutDialog = null
        handler.removeCallbacksAndMessages(null)
    }
}
