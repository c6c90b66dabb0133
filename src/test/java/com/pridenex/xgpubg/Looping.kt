package com.pridenex.xgpubg

import android.os.Looper
import com.pridenex.xgpubg.splash.MainActivity
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Lets the main looper run what is due now (layout, pager pages, posted work). */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Moves the main looper's clock on by [ms] and runs what falls due. */
fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Runs the main looper until [done] holds, while the code's worker threads sleep for real. */
fun waitFor(timeoutMs: Long = 30_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** The pager page at [index], under the tag FragmentPagerAdapter gives it. */
fun MainActivity.page(index: Int) =
    supportFragmentManager.findFragmentByTag("android:switcher:${binding.vp2.id}:$index")!!
