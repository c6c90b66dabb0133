/*
 * Tests WeaponDetailActivity as reached from the weapon screen: a grid button or the description
 * text starts it, and the test builds it from the started intent. It checks the name header, one
 * row per code in weaponDataMap order, each with a working copy button, and the empty message for
 * a weapon with no codes.
 */
package com.pridenex.xgpubg.function

import android.view.View
import android.widget.TextView
import com.pridenex.xgpubg.R
import com.pridenex.xgpubg.idle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class WeaponDetailActivityTest {

    /** Taps v on the weapon screen and opens the detail screen it starts. */
    private fun SanJiaoZhouActivity.detailFrom(v: View): WeaponDetailActivity {
        v.performClick()
        // Built from the intent the tap recorded, so the detail screen gets the extras the weapon
        // screen sends.
        return Robolectric.buildActivity(WeaponDetailActivity::class.java, shadowOf(this).nextStartedActivity).setup().get().also { idle() }
    }

    /** Taps category tab page, then the button of weapon on its grid. */
    private fun detailOf(page: Int, weapon: String) = weaponScreen().run {
        tapTab(page)
        val grid = grid(page)
        // The button's position in the grid matches the name's position in names().
        detailFrom(grid.getChildAt(grid.names().indexOf(weapon)))
    }

    /** The rows the detail screen lists: code, description, value text and copy button. */
    private fun WeaponDetailActivity.rows() = binding.recyclerCodes.let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun weaponButtonOpensEveryCodeOfThatWeaponEachCopyable() {
        // Page 3 is 步枪, which holds M4A1.
        val detail = detailOf(3, "M4A1")
        val codes = SanJiaoZhouActivity.weaponDataMap.getValue("M4A1")
        assertEquals("M4A1", detail.binding.tvWeaponName.text.toString())
        assertEquals(View.GONE, detail.binding.tvEmpty.visibility)
        // Rows must follow the table's order, with the value shown after 价值:.
        assertEquals(codes.map { listOf(it.code, it.description, "价值: ${it.value}") },
            detail.rows().map { r -> listOf(R.id.tvCode, R.id.tvCodeDescription, R.id.tvCodeValue).map { r.text(it) } })
        detail.rows().forEachIndexed { i, r -> assertEquals(codes[i].code, copied(r.findViewById(R.id.btnCopy), "M4A1")) }
    }

    @Test
    fun descriptionOpensTheDetailOfTheShownName() {
        val screen = weaponScreen()
        val weapon = screen.binding.tvName.text.toString()
        val detail = screen.detailFrom(screen.binding.tvDescription)
        // orEmpty, since the shown name may have no entry in the table.
        val codes = SanJiaoZhouActivity.weaponDataMap[weapon].orEmpty()
        assertEquals(weapon, detail.binding.tvWeaponName.text.toString())
        assertEquals(codes.size, detail.binding.recyclerCodes.adapter!!.itemCount)
        assertEquals(if (codes.isEmpty()) View.VISIBLE else View.GONE, detail.binding.tvEmpty.visibility)
    }

    @Test
    fun weaponWithoutCodesShowsTheEmptyMessageAndNoRows() {
        // Page 6 is 精准射手步枪; SVD there has no codes.
        val detail = detailOf(6, "SVD")
        assertEquals("SVD", detail.binding.tvWeaponName.text.toString())
        assertEquals(View.VISIBLE, detail.binding.tvEmpty.visibility)
        assertEquals("该武器暂无配置码", detail.binding.tvEmpty.text.toString())
        assertEquals(0, detail.binding.recyclerCodes.adapter!!.itemCount)
    }
}
