/*
 * Tests the weapon-code screen SanJiaoZhouActivity: nine counted category tabs, a grid of weapon
 * buttons per category, tab highlights, the random recommendation, three hot cards and back. The
 * top-level helpers are internal so WeaponDetailActivityTest can reuse them. weaponScreen builds
 * the screen, grid reads a category page's RecyclerView from the pager adapter, tapTab clicks a
 * tab view, names lists a grid's buttons and copied taps a view and returns the copied text.
 */
package com.pridenex.xgpubg.function

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pridenex.xgpubg.R
import com.pridenex.xgpubg.idle
import com.pridenex.xgpubg.splash.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** SanJiaoZhouActivity started with the intent the banner tap makes (checked in bannerOpensNineCountedTabsOnTheFullGrid). */
internal fun weaponScreen(intent: Intent = Intent(getApplication(), SanJiaoZhouActivity::class.java)) =
    Robolectric.buildActivity(SanJiaoZhouActivity::class.java, intent).setup().get().also { idle() }

/** The grid of category page i. */
internal fun SanJiaoZhouActivity.grid(i: Int): RecyclerView =
    ((binding.vpWall.adapter as androidx.fragment.app.FragmentPagerAdapter).getItem(i) as WeaponCategoryFragment)
        .binding.recyclerViewWeapons

/** Taps tab i as a user would: on its tab view, which runs the screen's OnTabSelectListener. */
internal fun SanJiaoZhouActivity.tapTab(i: Int) {
    (binding.tabWall.getTitleView(i).parent as View).performClick()
    // Runs the page change and highlight updates the click posts before the caller reads them.
    idle()
}

/** The weapon names on the buttons the grid shows. */
internal fun RecyclerView.names() = (0 until childCount).map { (getChildAt(it) as TextView).text.toString() }

/** Taps v on an empty clipboard, checks the toast for weapon and returns the copied text. */
internal fun copied(v: View, weapon: String): String {
    val clipboard = getApplication().getSystemService(ClipboardManager::class.java)
    // An empty clipboard and no earlier toasts mean both checks can only pass from this tap.
    clipboard.clearPrimaryClip()
    ShadowToast.reset()
    v.performClick()
    assertEquals("$weapon 已复制到剪贴板", ShadowToast.getTextOfLatestToast())
    // !! fails the test if the tap copied nothing.
    return clipboard.primaryClip!!.getItemAt(0).text.toString()
}

/**
 * The tall 400×1600 dp screen lets the grids create a view for every button, since names() counts
 * only the children the RecyclerView has made.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class SanJiaoZhouActivityTest {

    /**
     * Expected tab titles in order; 51 for 全部 is the sum of the eight categories:
     * 10+4+20+1+4+5+4+3.
     */
    private val counts = listOf("全部" to 51, "冲锋枪" to 10, "手枪" to 4, "步枪" to 20, "特殊武器" to 1,
        "狙击步枪" to 4, "精准射手步枪" to 5, "轻机枪" to 4, "霰弹枪" to 3)

    /** Which tabs carry bg_6_tab, as their indexes. */
    private fun SanJiaoZhouActivity.highlighted() = (0 until binding.tabWall.tabCount).filter {
        val res = shadowOf(binding.tabWall.getTitleView(it).background).createdFromResId
        // Each tab must carry one of the two backgrounds, so a missing style fails instead of
        // reading as unselected.
        assertTrue(res == R.drawable.bg_6_tab || res == R.drawable.bg_6_untab)
        res == R.drawable.bg_6_tab
    }

    @Test
    fun bannerOpensNineCountedTabsOnTheFullGrid() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (MainActivity.mCtLayout.getTitleView(1).parent as View).performClick()
        idle()
        // Finds the fragment by type rather than by pager tag.
        val functions = main.supportFragmentManager.fragments.filterIsInstance<FunctionFragment>().single()
        functions.binding.ivSanjiaozhou.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SanJiaoZhouActivity::class.java.name, intent.component!!.className)
        val screen = weaponScreen(intent)
        val tabs = screen.binding.tabWall
        // Each title is the category name, a line break, then its count followed by 种配置.
        assertEquals(counts.map { "${it.first}\n${it.second}种配置" }, (0 until tabs.tabCount).map { tabs.getTitleView(it).text.toString() })
        val grid = screen.grid(screen.binding.vpWall.currentItem)
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        // The page opened first is 全部 with all 51 weapons.
        assertEquals(51, grid.adapter!!.itemCount)
        assertEquals(listOf(0), screen.highlighted())
    }

    @Test
    fun categoryGridsSplitAllWeaponsByTheTabCountsThreeToARow() {
        val screen = weaponScreen()
        val tabs = screen.binding.tabWall
        val pages = (0 until tabs.tabCount).map { screen.grid(it).names() }
        // Each page's real button count must equal the number on the second line of its tab title.
        assertEquals((0 until tabs.tabCount).map { tabs.getTitleView(it).text.lines()[1] }, pages.map { "${it.size}种配置" })
        // The categories together hold exactly the names on 全部, so each weapon falls in one
        // category.
        assertEquals(pages[0].sorted(), pages.drop(1).flatten().sorted())
        // On page 3 (步枪) the first three buttons share a row and the fourth starts a lower one:
        // three to a row.
        val tops = screen.grid(3).let { g -> (0 until 4).map { g.getChildAt(it).top } }
        assertEquals(1, tops.take(3).distinct().size)
        assertTrue(tops[3] > tops[0])
    }

    @Test
    fun tappingATabShowsItsPageAndHighlightsItAlone() {
        val screen = weaponScreen()
        // Going to 6 and then back to 2 checks that the highlight leaves the earlier tab.
        for (i in listOf(6, 2)) {
            screen.tapTab(i)
            assertEquals(i, screen.binding.vpWall.currentItem)
            assertEquals(listOf(i), screen.highlighted())
        }
    }

    @Test
    fun randomRefreshPutsAListedNameAndToastsARecommendation() {
        val screen = weaponScreen()
        val all = screen.grid(0).names()
        assertTrue(screen.binding.tvName.text.toString() in all)
        // Cleared first, so a listed name afterwards must come from the refresh.
        screen.binding.tvName.text = ""
        screen.binding.ivRandomRefresh.performClick()
        assertTrue(screen.binding.tvName.text.toString() in all)
        val toast = ShadowToast.getTextOfLatestToast()
        // The toast must name a key of weaponDataMap after its prefix.
        assertTrue(toast.startsWith("随机推荐: ") && toast.removePrefix("随机推荐: ") in SanJiaoZhouActivity.weaponDataMap)
    }

    private class Card(val name: TextView, val value: TextView, val code: TextView, val desc: TextView, val copy: View, val card: View)

    private fun SanJiaoZhouActivity.cards() = with(binding) {
        listOf(Card(tvHotWeapon1Name, tvHotWeapon1Value, tvHotWeapon1Code, tvHotWeapon1Description, btnHotCopy1, hotCard1),
            Card(tvHotWeapon2Name, tvHotWeapon2Value, tvHotWeapon2Code, tvHotWeapon2Description, btnHotCopy2, hotCard2),
            Card(tvHotWeapon3Name, tvHotWeapon3Value, tvHotWeapon3Code, tvHotWeapon3Description, btnHotCopy3, hotCard3))
    }

    private fun SanJiaoZhouActivity.codes() = cards().map { it.code.text.toString() }

    /** Each card shows a row of the codes table under its weapon's name; its button and the card copy that code. */
    private fun SanJiaoZhouActivity.checkCards() = cards().forEach { c ->
        val weapon = c.name.text.toString()
        // Rebuilds a code item from the card's texts, with the 价值: prefix stripped from the value.
        val item = SanJiaoZhouActivity.WeaponCodeItem(c.code.text.toString(), c.desc.text.toString(), c.value.text.removePrefix("价值: ").toString())
        // Membership in the weapon's list means the card's code, description and value match one
        // entry of the table.
        assertTrue(c.value.text.startsWith("价值: ") && item in SanJiaoZhouActivity.weaponDataMap.getValue(weapon))
        assertEquals(item.code, copied(c.copy, weapon))
        assertEquals(item.code, copied(c.card, weapon))
    }

    @Test
    fun hotCardsShowTableCodesAndCopyThem() {
        weaponScreen().checkCards()
    }

    @Test
    fun refreshedHotCardsCopyTheCodeNowShown() {
        val screen = weaponScreen()
        val before = screen.codes()
        // Refresh is random and may repeat a code, so it is tapped up to 200 times until no card
        // shows its earlier code.
        repeat(200) { if (screen.codes().zip(before).any { (a, b) -> a == b }) screen.binding.btnRefreshHot.performClick() }
        assertTrue(screen.codes().zip(before).none { (a, b) -> a == b })
        screen.checkCards()
    }

    @Test
    fun backClosesTheScreen() {
        val screen = weaponScreen()
        screen.binding.ivBack.performClick()
        // The back icon finishes the activity.
        assertTrue(screen.isFinishing)
    }
}
