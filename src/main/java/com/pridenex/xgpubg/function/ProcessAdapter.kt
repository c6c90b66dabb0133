/*
 * Shows process usage entries in a RecyclerView. Each row gives the name, CPU percent and memory
 * in GB, an icon picked by matching keywords in the name, and a kill button. The button hands that
 * row's entry back to the caller's callback; the adapter does not stop any process itself. The
 * caller replaces the whole list through updateProcesses, which triggers a full rebind.
 * onBindViewHolder then reads the entry by position and lets the inner view holder fill the row.
 */
package com.pridenex.xgpubg.function

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridenex.xgpubg.R
import com.pridenex.xgpubg.utils.ProcessUsage

/**
 * The callback is invoked from row click listeners with the ProcessUsage that was bound to that
 * row.
 */
class ProcessAdapter(
    private val onKillProcess: (ProcessUsage) -> Unit
) : RecyclerView.Adapter<ProcessAdapter.ProcessViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until the first update. The list reference is stored as
     * given, so later changes to the caller's list are not announced to the RecyclerView.
     */
    private var processes: List<ProcessUsage> = emptyList()

    fun updateProcesses(newProcesses: List<ProcessUsage>) {
        processes = newProcesses
        // Without this call the RecyclerView would keep showing the old rows. No per-item diff is
        // computed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProcessViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself. The parent is still
        // passed so the layout params from item_process apply.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_process, parent, false)
        return ProcessViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProcessViewHolder, position: Int) {
        val process = processes[position]
        holder.bind(process)
    }

    override fun getItemCount(): Int = processes.size

    /**
     * Declared inner so bind can call the outer adapter's onKillProcess.
     */
    inner class ProcessViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder and reused each time the holder is recycled for
         * another position.
         */
        private val ivProcessIcon: ImageView = itemView.findViewById(R.id.ivProcessIcon)
        private val tvProcessName: TextView = itemView.findViewById(R.id.tvProcessName)
        private val tvProcessInfo: TextView = itemView.findViewById(R.id.tvProcessInfo)
        private val btnKillProcess: TextView = itemView.findViewById(R.id.btnKillProcess)

        fun bind(process: ProcessUsage) {
            tvProcessName.text = process.name
            // Memory is formatted to one decimal in the default locale, e.g. memGb 1.234 gives
            // "1.2GB". cpuPercent is printed unchanged.
            tvProcessInfo.text = "CPU: ${process.cpuPercent}%    内存: ${String.format("%.1f", process.memGb)}GB"

            // 设置结束进程按钮点击事件
            btnKillProcess.setOnClickListener {
                // A new listener replaces the old one on every bind, so a recycled row reports the
                // entry it currently shows, not an earlier one.
                onKillProcess(process)
            }

            // 根据进程名设置图标
            setProcessIcon(process.name)
        }

        /**
         * Returns "进程" for null or blank input, otherwise the text after the last slash, e.g.
         * "/system/bin/foo" gives "foo". A trailing slash such as "a/" returns the input unchanged
         * because nothing follows it.
         */
        private fun safeName(name: String?): String {
            if (name.isNullOrBlank()) return "进程"
            val slash = name.lastIndexOf('/')
            if (slash >= 0 && slash + 1 < name.length) return name.substring(slash + 1)
            return name
        }

        /**
         * Branches are tested top to bottom and the first substring match wins, so a name
         * containing several keys gets the earlier branch's icon. ignoreCase only affects Latin
         * letters such as "chrome". A null name fails every branch and gets the default icon.
         * Several keys share the same drawable.
         */
        private fun setProcessIcon(processName: String?) {
            // 设置进程图标
            when {
                // 常见应用图标
                processName?.contains("Chrome", ignoreCase = true) == true -> 
                    ivProcessIcon.setImageResource(R.mipmap.function2)
                processName?.contains("微信", ignoreCase = true) == true -> 
                    ivProcessIcon.setImageResource(R.mipmap.function3)
                processName?.contains("QQ", ignoreCase = true) == true -> 
                    ivProcessIcon.setImageResource(R.mipmap.function4)
                processName?.contains("抖音", ignoreCase = true) == true -> 
                    ivProcessIcon.setImageResource(R.mipmap.function5)
                processName?.contains("快手", ignoreCase = true) == true -> 
                    ivProcessIcon.setImageResource(R.mipmap.function6)
                processName?.contains("淘宝", ignoreCase = true) == true -> 
                    ivProcessIcon.setImageResource(R.mipmap.function7)
                processName?.contains("支付宝", ignoreCase = true) == true -> 
                    ivProcessIcon.setImageResource(R.mipmap.function8)
                processName?.contains("网易云音乐", ignoreCase = true) == true -> 
                    ivProcessIcon.setImageResource(R.mipmap.function1)
                processName?.contains("QQ音乐", ignoreCase = true) == true -> 
                    ivProcessIcon.setImageResource(R.mipmap.function2)
                processName?.contains("微博", ignoreCase = true) == true -> 
                    ivProcessIcon.setImageResource(R.mipmap.function3)
                processName?.contains("知乎", ignoreCase = true) == true -> 
                    ivProcessIcon.setImageResource(R.mipmap.function4)
                processName?.contains("B站", ignoreCase = true) == true -> 
                    ivProcessIcon.setImageResource(R.mipmap.function5)
                processName?.contains("腾讯视频", ignoreCase = true) == true -> 
                    ivProcessIcon.setImageResource(R.mipmap.function6)
                processName?.contains("爱奇艺", ignoreCase = true) == true -> 
                    ivProcessIcon.setImageResource(R.mipmap.function7)
                processName?.contains("优酷", ignoreCase = true) == true -> 
                    ivProcessIcon.setImageResource(R.mipmap.function8)
                processName?.contains("美团", ignoreCase = true) == true -> 
                    ivProcessIcon.setImageResource(R.mipmap.function1)
                processName?.contains("饿了么", ignoreCase = true) == true -> 
                    ivProcessIcon.setImageResource(R.mipmap.function2)
                processName?.contains("滴滴", ignoreCase = true) == true -> 
                    ivProcessIcon.setImageResource(R.mipmap.function3)
                processName?.contains("高德", ignoreCase = true) == true -> 
                    ivProcessIcon.setImageResource(R.mipmap.function4)
                processName?.contains("百度", ignoreCase = true) == true -> 
                    ivProcessIcon.setImageResource(R.mipmap.function5)
                else -> 
                    // 默认图标
                    ivProcessIcon.setImageResource(R.mipmap.function1)
            }
        }
    }
}
