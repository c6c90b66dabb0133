/*
 * Robolectric tests of the main activity's tab bar and pager. The bar is read through the static
 * MainActivity.mCtLayout and the pager through the activity's binding. The tests check the three
 * titled tabs and their fragment classes, and that selecting either the bar or the pager moves the
 * other.
 */
package com.pridenex.xgpubg.splash

import android.os.Looper
import android.view.ViewGroup
import com.pridenex.xgpubg.function.FunctionFragment
import com.pridenex.xgpubg.homepage.HomePageFragment
import com.pridenex.xgpubg.more.ClassFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startsWithThreeTabsInOrder() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Running the main looper's pending work first ensures that any titles posted during setup
        // are in place before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = MainActivity.mCtLayout
        assertEquals(3, tabs.tabCount)
        assertEquals(listOf("首页", "功能", "更多"), (0 until 3).map { tabs.getTitleView(it).text.toString() })
        val adapter = activity.binding.vp2.adapter as androidx.fragment.app.FragmentPagerAdapter
        assertTrue(adapter.getItem(0) is HomePageFragment)
        assertTrue(adapter.getItem(1) is FunctionFragment)
        assertTrue(adapter.getItem(2) is ClassFragment)
        assertEquals(0, activity.binding.vp2.currentItem)
    }

    @Test
    fun tabsAndPagerFollowEachOther() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The first child of the tab layout holds one view per tab, so child 2 is the third tab.
        val tabs = MainActivity.mCtLayout.getChildAt(0) as ViewGroup
        tabs.getChildAt(2).performClick()
        assertEquals(2, activity.binding.vp2.currentItem)
        // This checks the reverse direction: changing the pager must move the tab bar.
        activity.binding.vp2.currentItem = 1
        assertEquals(1, MainActivity.mCtLayout.currentTab)
    }
}
