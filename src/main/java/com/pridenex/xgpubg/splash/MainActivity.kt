/*
 * Builds the launcher screen from a pager of three fragments and a tab bar, and makes each one
 * follow the other. Tapping a tab moves the pager, and any page change moves the tab highlight.
 * The tab bar is also stored in the companion field, so code outside the activity can reach it
 * once initView has run.
 */
package com.pridenex.xgpubg.splash

import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.pridenex.xgpubg.R
import com.pridenex.xgpubg.base.EngineActivity
import com.pridenex.xgpubg.base.FragmentPagerAdapter
import com.pridenex.xgpubg.databinding.ActivityMainBinding
import com.pridenex.xgpubg.function.FunctionFragment
import com.pridenex.xgpubg.function.WeaponTabEntity
import com.pridenex.xgpubg.homepage.HomePageFragment
import com.pridenex.xgpubg.more.ClassFragment

/**
 * The launcher: three pages in vp2 (home, functions, more) and the tab bar mCtLayout, kept in
 * step both ways.
 */
class MainActivity : EngineActivity<ActivityMainBinding>(R.layout.activity_main) {

    companion object {
        /**
         * lateinit: reading it before the first MainActivity has run initView throws
         * UninitializedPropertyAccessException, and each new instance overwrites it.
         */
        lateinit var mCtLayout: CommonTabLayout
    }

    /**
     * The pager titles and the tab entries share this list, so its order sets which fragment each
     * tab opens: 0 home, 1 functions, 2 more.
     */
    private val titles = listOf("首页", "功能", "更多")

    override fun initView() {
        mCtLayout = binding.ctLayout
        binding.vp2.adapter = FragmentPagerAdapter(this, listOf(HomePageFragment(), FunctionFragment(), ClassFragment()), titles)
        // Builds one tab entry per title in the same order as the pager's fragments.
        mCtLayout.setTabData(titles.mapTo(ArrayList<CustomTabEntity>()) { WeaponTabEntity(it, 0) })
        mCtLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                binding.vp2.currentItem = position
            }

            // Tapping the tab that is already selected does nothing.
            override fun onTabReselect(position: Int) {}
        })
        binding.vp2.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Runs for swipes and for code that sets vp2.currentItem, so the highlight never
                // lags the shown page.
                mCtLayout.currentTab = position
            }
        })
    }

    override fun initData() {
    }
}
