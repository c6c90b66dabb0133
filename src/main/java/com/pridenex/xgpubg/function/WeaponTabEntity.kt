/*
 * Supplies a tab entry with no icons and builds its two-line label: the title on the first line,
 * then the count with a fixed suffix on the second. The second line is drawn smaller and in grey.
 */
package com.pridenex.xgpubg.function

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

import com.flyco.tablayout.listener.CustomTabEntity

class WeaponTabEntity(private val title: String, val count: Int) : CustomTabEntity {
    override fun getTabTitle(): String = title

    override fun getTabSelectedIcon(): Int = 0

    override fun getTabUnselectedIcon(): Int = 0

    fun getDisplayText(): String {
        return "$title\n${count}种配置"
    }
    
    /**
     * A new SpannableString is built on every read. The spans start one character past the title,
     * so the newline is skipped. For example, title "AKM" and count 5 give the text "AKM\n5种配置".
     * That makes the start 4 and the end 8, so only "5种配置" becomes 12dp and grey.
     */
    val spannableText: SpannableString get() {
        val text = getDisplayText()
        val spannableString = SpannableString(text)
        
        // 设置副文字的样式
        val startIndex = title.length + 1 // 换行符后的位置
        val endIndex = text.length
        
        if (startIndex < endIndex) {
            // 设置副文字为小号字体
            spannableString.setSpan(
                AbsoluteSizeSpan(12, true),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            
            // 设置副文字为灰色
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#6B7280")),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        
        return spannableString
    }
}
