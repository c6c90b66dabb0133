/*
 * Shows build codes for each weapon type and lets the user copy them. A tab strip lists each
 * weapon category with its count, and a pager holds one fragment per category. A name picked at
 * random opens a detail screen when its description is tapped. Three "hot" cards are filled with
 * random entries from weaponDataMap, and tapping one copies its code. initView wires the click
 * handlers and sets the first random name, and initData must then build the tab entities before
 * setupViewPagerAndTabs reads them by index.
 */
package com.pridenex.xgpubg.function

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.drake.statusbar.darkMode
import com.drake.statusbar.statusBarColor
import com.flyco.tablayout.listener.OnTabSelectListener
import com.pridenex.xgpubg.R
import com.pridenex.xgpubg.base.EngineActivity
import com.pridenex.xgpubg.base.FragmentPagerAdapter
import com.pridenex.xgpubg.base.dp
import com.pridenex.xgpubg.databinding.ActivitySanjiaozhouBinding

/**
 * The activity's layout is inflated through EngineActivity, and the generated binding is reached
 * as binding in initView, initData and the helpers below.
 */
class SanJiaoZhouActivity : EngineActivity<ActivitySanjiaozhouBinding>(R.layout.activity_sanjiaozhou) {
    
    /**
     * The order of this list fixes the tab order and the index passed to
     * WeaponCategoryFragment.newInstance, so index 0 is always "全部" and index 8 is "霰弹枪".
     * Reordering it changes which fragment each tab shows.
     */
    private val weaponCategories = listOf("全部", "冲锋枪", "手枪", "步枪", "特殊武器", "狙击步枪", "精准射手步枪", "轻机枪", "霰弹枪")
    /**
     * Holds one entry per category, in the same order as weaponCategories, so tab index i,
     * mTabEntities[i] and mFragments[i] all describe the same category.
     */
    private val mTabEntities = ArrayList<WeaponTabEntity>()
    /**
     * Filled in setupViewPagerAndTabs with one fragment per tab entity, and handed both to the
     * pager adapter and to the tab strip.
     */
    private val mFragments = ArrayList<Fragment>()
    
    // 单条武器配置码
    data class WeaponCodeItem(val code: String, val description: String, val value: String)
    
    // 定义全部武器列表
    private val allWeapons = mapOf(
        "全部" to listOf(
            "Marlin杠杆步枪", "SVD", "PSG-1", "SR-25", "M14射手步枪", "AKS-74U", "CAR-15", "MK47", "M16A4突击步枪", "PTR-32",
            "KC17", "M4A1", "AKM", "QBZ95-1", "ASh-12", "K416", "AUG突击步枪", "M7战斗步枪", "SG552", "AK-12", "SCAR-H", 
            "G3", "AS Val", "腾龙突击步枪", "K437", "G17", "93R", ".357左轮", "G18", "野牛冲锋枪", "MP5", "P90", "Vector", 
            "UZI", "SMG-45", "SR-3M", "勇士冲锋枪", "MP7", "QCQ171", "复合弓", "AWM", "R93", "SV-98", "M700", "PKM", 
            "M249", "M250", "QJB201", "M1014", "S12K", "725双管霰弹枪"
        )
    )

    /**
     * Both the code table and the two helpers sit on the companion, so they can be called with
     * only a Context and no activity instance.
     */
    companion object {
        // 按枪型分类的配置码数据
        val weaponDataMap = mapOf(
            "M4A1" to listOf(
                WeaponCodeItem("6H192100EU900684D8QL5", "低配", "16W"),
                WeaponCodeItem("6HA0VS00FUH1E5MQ63E40", "低配", "21W"),
                WeaponCodeItem("6FPBUPG06TRF107Q8PIO9", "性价比", "23W"),
                WeaponCodeItem("6G94AKO0FHI6PKF6C3P0U", "适合机密", "28W"),
                WeaponCodeItem("6H6NSSC01JPSBQR736DTT", "适合绝密", "34W")
            ),
            "AKM" to listOf(
                WeaponCodeItem("6GGKC6809802SL3TC033F", "低倍镜", "18W"),
                WeaponCodeItem("6GQA1LS059TG3DMAR42GO", "腰射AK·消音", "18W"),
                WeaponCodeItem("6GPE8TC0CQ9J5LUV083F9", "半改", "21W"),
                WeaponCodeItem("6GSL1KS072KGV1HBMVUTA", "半改性价比", "21W"),
                WeaponCodeItem("6GVF66000KKATJ9QG9UDG", "高腰射性价比改枪", "21W")
            ),
            "AWM" to listOf(
                WeaponCodeItem("6GQTNR0095HC4609S9G3Q", "8倍镜", "47W"),
                WeaponCodeItem("6G940L008OPOB8QKQ7218", "3/7倍镜", "50W"),
                WeaponCodeItem("6G1IC4S0B47DBPRUAR75R", "6/12 弹道计算", "(全面战场)")
            ),
            "P90" to listOf(
                WeaponCodeItem("6GQTMSS095HC4609S9G3Q", "低配", "15W"),
                WeaponCodeItem("6HDVBAG0C4PRBT1BGUG84", "低配", "18W"),
                WeaponCodeItem("6EHRS780C6U07V9G7JRFB", "低配", "19W"),
                WeaponCodeItem("6GSL254072KGV1HBMMUTA", "半改开镜稳定", "25W")
            ),
            "MP5" to listOf(
                WeaponCodeItem("6GFOPQC0223NGCLWEN6F", "低倍镜", "9W"),
                WeaponCodeItem("6HG9TQO0FKLSP2R6J3NCE", "100腰射", "9W"),
                WeaponCodeItem("6GFOOSO0223NGCLWEN6F", "100腰射低倍镜", "11W"),
                WeaponCodeItem("6HBEK100AO21USGQ8AC2S", "100腰射机瞄", "11W")
            ),
            "M7战斗步枪" to listOf(
                WeaponCodeItem("6GRSAD80APGGNCBFQNVEF", "低配", "27W"),
                WeaponCodeItem("6GRSA900APGGNCBFQNVEF", "性价比", "44W"),
                WeaponCodeItem("6HJD2SK0FKLSP2R6J3NCE", "火控", "48W"),
                WeaponCodeItem("6GVQB100DKPR1AESPN8DT", "满改消音红点", "52W")
            ),
            "K416" to listOf(
                WeaponCodeItem("6GL0ARO0B47DBPRUAR75R", "低配", "16W"),
                WeaponCodeItem("6H2PVAC08DID60M54L0UO", "低配", "24W"),
                WeaponCodeItem("6GVQAN00DKPR1AESPN8DT", "红点半改", "33W"),
                WeaponCodeItem("6H2JSTO0BAC7RIM3B0293", "满腰射 60发大弹鼓", "35W")
            ),
            "AUG突击步枪" to listOf(
                WeaponCodeItem("6HFTMQS0EAR06C6UBJ9VT", "低配", "14W"),
                WeaponCodeItem("6HFTMTK0EAR06C6UBJ9VT", "集成3倍镜", "19W"),
                WeaponCodeItem("6GPE88S0CQ9J5LUV083F9", "低配", "19W"),
                WeaponCodeItem("6H82AQC0702IAA9B580JH", "低倍镜性价比", "23W")
            ),
            "G3" to listOf(
                WeaponCodeItem("6H09U3K0C4V15L1N4PQQG", "低配", "14W"),
                WeaponCodeItem("6GVQBPS0DKPR1AESPN8DT", "低配", "18W"),
                WeaponCodeItem("6G905S00FUH1E5MQ63E40", "50发弹夹", "19W"),
                WeaponCodeItem("6H18VGK0CPOU5C21U0PK5", "稳定一个点", "20W"),
                WeaponCodeItem("6GVQBQO0DKPR1AESPN8DT", "半改 稳定红点", "27W"),
                WeaponCodeItem("6GCGOR80EU900684D8QL5", "3倍镜", "27W"),
                WeaponCodeItem("6GS7P700DP3VS1UERAHQE", "高配", "36W")
            ),
            "AS Val" to listOf(
                WeaponCodeItem("6HBDCFS01JPSBQR736DTT", "89腰射", "24W"),
                WeaponCodeItem("6GL0C50094898G9NDDGRT", "半改", "27W"),
                WeaponCodeItem("6HJ91HO03HPBMKSFVT966", "2/4倍镜", "53W"),
                WeaponCodeItem("6H3OGD806ALD54C0SAGB3", "【主播青禾同款】稳定红点", "56W"),
                WeaponCodeItem("6HAD0AG0BG79N0F2SD6QF", "红点满改", "58W"),
                WeaponCodeItem("6HI0U0S02RHQD29OCIB8S", "3爆闪60操速", "68W"),
                WeaponCodeItem("6GC2BI40B47DBPRUAR75R", "腰射红点3爆闪", "(全面战场)"),
                WeaponCodeItem("6GC23GS0B47DBPRUAR75R", "满改红点", "(全面战场)"),
                WeaponCodeItem("6GL0FPK04RAATERAEOIJ1", "1.5/5 可调倍镜", "(全面战场)")
            ),
            "腾龙突击步枪" to listOf(
                WeaponCodeItem("6GUR50C081ANT5PUE75BE", "低配", "15W"),
                WeaponCodeItem("6HEKUT807G8S9A1C445HN", "低配性价比", "22W"),
                WeaponCodeItem("6GRIAP809AE5M04PAEV4R", "低配性价比", "24W"),
                WeaponCodeItem("6HEJRJO07G8S9A1C445HN", "半改", "31W"),
                WeaponCodeItem("6GC2GCG04QRQQL600BF6G", "半改", "35W"),
                WeaponCodeItem("6GC2GTG04QRQQL600BF6G", "高配", "49W"),
                WeaponCodeItem("6GPFE100BBOO61RLVP6KU", "满改·棱镜2倍", "50W"),
                WeaponCodeItem("6GVGL640BUSDVQP3857JE", "45发·满改", "53W"),
                WeaponCodeItem("6GQ610008S2MD185FABDD", "60发·爆闪·消音", "63W"),
                WeaponCodeItem("6G20KCO00JDO34D59ORAV", "稳定红点", "(全面战场)"),
                WeaponCodeItem("6GC28TS0B47DBPRUAR75R", "腰射红点", "(全面战场)"),
                WeaponCodeItem("6GVQK100DKPR1AESPN8DT", "60发大弹鼓", "(全面战场)"),
                WeaponCodeItem("6H5D27C0D6RRJ1VFAE8B4", "45发一倍", "(全面战场)"),
                WeaponCodeItem("6H5P2RS00MRTTJEOLOMS2", "来自分享", "18.5w"),
                WeaponCodeItem("6H7GCN001D6JC6461KIJ6", "(来自分享)红点稳定", "37w")
            ),
            "K437" to listOf(
                WeaponCodeItem("6HGK0B808MRI19EV1VB6H", "低配", "26W"),
                WeaponCodeItem("6H7FRR4024CH4QGG5QQUE", "消音", "31W"),
                WeaponCodeItem("6HH8VB80FKLSP2R6J3NCE", "红点 高性价比", "32W"),
                WeaponCodeItem("6G7005K0EN3QBHGNOE3K6", "低倍激光", "31W"),
                WeaponCodeItem("6HF0E6C0FKLSP2R6J3NCE", "3倍镜·消音", "40W"),
                WeaponCodeItem("6HFN67G0FQBLG01L9E200", "消音-30发", "40W"),
                WeaponCodeItem("6GC8GPK03BMMKRT548UV5", "高配-45发", "46W"),
                WeaponCodeItem("6HDCNF002PV0ALV15155G", "满改红点-30发", "51W"),
                WeaponCodeItem("6H09GOS049H3TLFDHMKHO", "3倍镜", "53W"),
                WeaponCodeItem("6H09G90049H3TLFDHMKHO", "60发大弹鼓", "54W"),
                WeaponCodeItem("6GPE7C40CQ9J5LUV083F9", "满改红点-45发·消音", "55W"),
                WeaponCodeItem("6H09FK0049H3TLFDHMKHO", "满改红点-45发", "56W"),
                WeaponCodeItem("6GQMPOO0BBDK4EITCO7U3", "S5赛季【金枪客-1】提交物品", "45W"),
                WeaponCodeItem("6GQNAL00BBDK4EITCO7U3", "S5赛季【金枪客-2】提交物品", "62W"),
                WeaponCodeItem("6G2RG300B47DBPRUAR75R", "稳定火控", "(全面战场)"),
                WeaponCodeItem("6H8C95002NFTE47SLI61F", "(来自分享)60发大弹鼓", "(全面战场)")
            ),
            "G3" to listOf(
                WeaponCodeItem("6H09U3K0C4V15L1N4PQQG", "低配", "14W"),
                WeaponCodeItem("6GVQBPS0DKPR1AESPN8DT", "低配", "18W"),
                WeaponCodeItem("6G905S00FUH1E5MQ63E40", "50发弹夹", "19W"),
                WeaponCodeItem("6H18VGK0CPOU5C21U0PK5", "稳定一个点", "20W"),
                WeaponCodeItem("6GVQBQO0DKPR1AESPN8DT", "半改 稳定红点", "27W"),
                WeaponCodeItem("6GCGOR80EU900684D8QL5", "3倍镜", "27W"),
                WeaponCodeItem("6GS7P700DP3VS1UERAHQE", "高配", "36W")
            ),
            "AS Val" to listOf(
                WeaponCodeItem("6HBDCFS01JPSBQR736DTT", "89腰射", "24W"),
                WeaponCodeItem("6GL0C50094898G9NDDGRT", "半改", "27W"),
                WeaponCodeItem("6HJ91HO03HPBMKSFVT966", "2/4倍镜", "53W"),
                WeaponCodeItem("6H3OGD806ALD54C0SAGB3", "【主播青禾同款】稳定红点", "56W"),
                WeaponCodeItem("6HAD0AG0BG79N0F2SD6QF", "红点满改", "58W"),
                WeaponCodeItem("6HI0U0S02RHQD29OCIB8S", "3爆闪60操速", "68W"),
                WeaponCodeItem("6GC2BI40B47DBPRUAR75R", "腰射红点3爆闪", "(全面战场)"),
                WeaponCodeItem("6GC23GS0B47DBPRUAR75R", "满改红点", "(全面战场)"),
                WeaponCodeItem("6GL0FPK04RAATERAEOIJ1", "1.5/5 可调倍镜", "(全面战场)")
            ),
            "腾龙突击步枪" to listOf(
                WeaponCodeItem("6GUR50C081ANT5PUE75BE", "低配", "15W"),
                WeaponCodeItem("6HEKUT807G8S9A1C445HN", "低配性价比", "22W"),
                WeaponCodeItem("6GRIAP809AE5M04PAEV4R", "低配性价比", "24W"),
                WeaponCodeItem("6HEJRJO07G8S9A1C445HN", "半改", "31W"),
                WeaponCodeItem("6GC2GCG04QRQQL600BF6G", "半改", "35W"),
                WeaponCodeItem("6GC2GTG04QRQQL600BF6G", "高配", "49W"),
                WeaponCodeItem("6GPFE100BBOO61RLVP6KU", "满改·棱镜2倍", "50W"),
                WeaponCodeItem("6GVGL640BUSDVQP3857JE", "45发·满改", "53W"),
                WeaponCodeItem("6GQ610008S2MD185FABDD", "60发·爆闪·消音", "63W"),
                WeaponCodeItem("6G20KCO00JDO34D59ORAV", "稳定红点", "(全面战场)"),
                WeaponCodeItem("6GC28TS0B47DBPRUAR75R", "腰射红点", "(全面战场)"),
                WeaponCodeItem("6GVQK100DKPR1AESPN8DT", "60发大弹鼓", "(全面战场)"),
                WeaponCodeItem("6H5D27C0D6RRJ1VFAE8B4", "45发一倍", "(全面战场)"),
                WeaponCodeItem("6H5P2RS00MRTTJEOLOMS2", "来自分享", "18.5w"),
                WeaponCodeItem("6H7GCN001D6JC6461KIJ6", "(来自分享)红点稳定", "37w")
            ),
            "K437" to listOf(
                WeaponCodeItem("6HGK0B808MRI19EV1VB6H", "低配", "26W"),
                WeaponCodeItem("6H7FRR4024CH4QGG5QQUE", "消音", "31W"),
                WeaponCodeItem("6HH8VB80FKLSP2R6J3NCE", "红点 高性价比", "32W"),
                WeaponCodeItem("6G7005K0EN3QBHGNOE3K6", "低倍激光", "31W"),
                WeaponCodeItem("6HF0E6C0FKLSP2R6J3NCE", "3倍镜·消音", "40W"),
                WeaponCodeItem("6HFN67G0FQBLG01L9E200", "消音-30发", "40W"),
                WeaponCodeItem("6GC8GPK03BMMKRT548UV5", "高配-45发", "46W"),
                WeaponCodeItem("6HDCNF002PV0ALV15155G", "满改红点-30发", "51W"),
                WeaponCodeItem("6H09GOS049H3TLFDHMKHO", "3倍镜", "53W"),
                WeaponCodeItem("6H09G90049H3TLFDHMKHO", "60发大弹鼓", "54W"),
                WeaponCodeItem("6GPE7C40CQ9J5LUV083F9", "满改红点-45发·消音", "55W"),
                WeaponCodeItem("6H09FK0049H3TLFDHMKHO", "满改红点-45发", "56W"),
                WeaponCodeItem("6GQMPOO0BBDK4EITCO7U3", "S5赛季【金枪客-1】提交物品", "45W"),
                WeaponCodeItem("6GQNAL00BBDK4EITCO7U3", "S5赛季【金枪客-2】提交物品", "62W"),
                WeaponCodeItem("6G2RG300B47DBPRUAR75R", "稳定火控", "(全面战场)"),
                WeaponCodeItem("6H8C95002NFTE47SLI61F", "(来自分享)60发大弹鼓", "(全面战场)")
            )
        )

        // Launches this activity from any Context. The intent carries no extras, so the screen
        // always opens with fresh random picks.
        fun start(context: Context) {
            val intent = Intent(context, SanJiaoZhouActivity::class.java)
            context.startActivity(intent)
        }

        // The clip is plain text whose label is the weapon name and whose content is the code. The
        // toast confirms the copy by weapon name and not by code.
        fun copyToClipboard(context: Context, code: String, weaponName: String) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(weaponName, code)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, "$weaponName 已复制到剪贴板", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Runs before initData and sets up only what needs no data. Tab setup and the hot cards are
     * left to initData.
     */
    override fun initView() {
        // A black status bar with dark mode enabled, set before any content appears.
        statusBarColor(ContextCompat.getColor(this, R.color.black))
        darkMode(true)
        
        // Back simply finishes the activity, and no result is returned.
        binding.ivBack.setOnClickListener {
            finish()
        }
        
        // 设置随机刷新按钮点击事件
        binding.ivRandomRefresh.setOnClickListener {
            // Each tap redraws the random name and also shows a toast naming a separately drawn
            // weapon with codes.
            getRandomWeapon()
        }
        
        // 设置热门推荐刷新按钮点击事件
        binding.btnRefreshHot.setOnClickListener {
            // Each tap reshuffles the three hot cards and rebinds their copy handlers.
            refreshHotRecommendations()
        }
        
        // 初始化随机名称
        updateRandomWeaponName()
        
        // 设置点击tvDescription后跳转到详情界面
        binding.tvDescription.setOnClickListener {
            // tvName holds whatever updateRandomWeaponName last set. The emptiness check keeps the
            // detail screen from opening while no name has been set yet.
            val weaponName = binding.tvName.text.toString()
            if (weaponName.isNotEmpty()) {
                WeaponDetailActivity.start(this, weaponName)
            }
        }
    }

    /**
     * The order matters, because setupViewPagerAndTabs indexes mTabEntities and would find nothing
     * if the counts had not been built first.
     */
    override fun initData() {
        // 1. 计算枪械数量并创建 Tab 实体
        calculateWeaponCounts()
        
        // 2. 设置 ViewPager 和 Tab
        setupViewPagerAndTabs()
        
        // 3. 初始化热门推荐
        initHotRecommendations()
    }

    /**
     * Builds one tab entity per category by counting how many names in the "全部" list fall into
     * that category's fixed name list. For example, "全部" gets all 51 names and "步枪" gets 20. The
     * eight sub-category lists add up to 51 as well.
     */
    private fun calculateWeaponCounts() {
        // Cleared first, so running the count again replaces the entities rather than appending a
        // second set.
        mTabEntities.clear()
        // 为每个分类统计枪械数量
        weaponCategories.forEach { category ->
            val count = when (category) {
                "全部" -> allWeapons["全部"]?.size ?: 0
                "手枪" -> allWeapons["全部"]?.count { it in listOf("G17", "93R", ".357左轮", "G18") } ?: 0
                "步枪" -> allWeapons["全部"]?.count { 
                    // A name counts only if it matches an entry here exactly, so a name added to
                    // allWeapons but not to this list raises the "全部" count and no other.
                    it in listOf("AKS-74U", "CAR-15", "MK47", "M16A4突击步枪", "PTR-32", "KC17", "M4A1", "AKM", "QBZ95-1", "ASh-12", "K416", "AUG突击步枪", "M7战斗步枪", "SG552", "AK-12", "SCAR-H", "G3", "AS Val", "腾龙突击步枪", "K437") 
                } ?: 0
                "冲锋枪" -> allWeapons["全部"]?.count { it in listOf("野牛冲锋枪", "MP5", "P90", "Vector", "UZI", "SMG-45", "SR-3M", "勇士冲锋枪", "MP7", "QCQ171") } ?: 0
                "轻机枪" -> allWeapons["全部"]?.count { it in listOf("PKM", "M249", "M250", "QJB201") } ?: 0
                "霰弹枪" -> allWeapons["全部"]?.count { it in listOf("M1014", "S12K", "725双管霰弹枪") } ?: 0
                "精准射手步枪" -> allWeapons["全部"]?.count { 
                    // A name may appear in at most one sub-category list, or the sub-category
                    // totals would no longer add up to the "全部" count.
                    it in listOf("Marlin杠杆步枪", "SVD", "PSG-1", "SR-25", "M14射手步枪") 
                } ?: 0
                "狙击步枪" -> allWeapons["全部"]?.count { it in listOf("AWM", "R93", "SV-98", "M700") } ?: 0
                "特殊武器" -> allWeapons["全部"]?.count { it in listOf("复合弓") } ?: 0
                else -> 0
            }
            // A category that falls to the else branch would still get a tab, with a count of 0.
            mTabEntities.add(WeaponTabEntity(category, count))
        }
    }

    /**
     * Creates the fragments, attaches the adapter, binds the tab strip and then restyles every
     * title view. The styling has to come after setViewPager, because the title views only exist
     * once the strip has been bound.
     */
    private fun setupViewPagerAndTabs() {
        // 为每个分类创建 Fragment
        for (i in mTabEntities.indices) {
            // Fragment i receives only its index, which stands for weaponCategories[i], for
            // example 5 for "狙击步枪".
            mFragments.add(WeaponCategoryFragment.newInstance(i))
        }

        // 生成标题列表
        val titles = mTabEntities.map { it.tabTitle }

        // 设置 ViewPager
        binding.vpWall.adapter = FragmentPagerAdapter(
            this,
            mFragments,
            titles
        )
        // Setting the limit to the page count keeps every category page alive after its first
        // load, so switching tabs does not recreate fragments.
        binding.vpWall.offscreenPageLimit = mFragments.size

        // 先设置ViewPager
        binding.tabWall.setViewPager(binding.vpWall, titles.toTypedArray(), this, mFragments)

        // 然后设置每个标题为独立TextView（带背景、间距、换行）
        for (i in 0 until binding.tabWall.tabCount) {
            // tabCount matches mTabEntities.size here, because each title came from one entity.
            val entity = mTabEntities[i]
            val tv = binding.tabWall.getTitleView(i)
            // The entity's spannableText replaces the plain title the strip drew from titles.
            tv.text = entity.spannableText
            tv.setPadding(12.dp, 8.dp, 12.dp, 8.dp)
            (tv.layoutParams as RelativeLayout.LayoutParams).let {
                // Only a right margin is set, which spaces the tabs apart without padding the
                // strip's outer edges.
                it.setMargins(0.dp, 0.dp, 6.dp, 0.dp)
                tv.layoutParams = it
            }
            tv.setBackgroundResource(R.drawable.bg_6_untab)
            // Together with the next two lines, this lets a long title wrap to a second line
            // instead of being cut off with an ellipsis.
            tv.ellipsize = null
            tv.maxLines = 2
            tv.isSingleLine = false
            tv.gravity = Gravity.CENTER
            // The extra spacing is 2dp converted to pixels, added between the two title lines with
            // a multiplier of 1.
            tv.setLineSpacing(2.dp.toFloat(), 1f)
        }

        // 然后设置选中时的点击监听器
        binding.tabWall.setOnTabSelectListener(object : OnTabSelectListener {
            // Every tab is repainted on each selection: the chosen one gets bg_6_tab and all
            // others get bg_6_untab. The text is reassigned each time, so the strip's own
            // selection styling cannot replace the span-styled title.
            override fun onTabSelect(position: Int) {
                for (i in 0 until binding.tabWall.tabCount) {
                    val tv = binding.tabWall.getTitleView(i)
                    val entity = mTabEntities[i]
                    tv.text = entity.spannableText
                    if (i == position) {
                        tv.setBackgroundResource(R.drawable.bg_6_tab)
                    } else {
                        tv.setBackgroundResource(R.drawable.bg_6_untab)
                    }
                }
            }
            // Tapping the tab that is already selected changes nothing.
            override fun onTabReselect(position: Int) {}
        })

        // 初始高亮第一个
        binding.tabWall.getTitleView(0).setBackgroundResource(R.drawable.bg_6_tab)
    }

    /**
     * Binds the companion helper to this activity, so the card click handlers need to pass only
     * the code and the weapon name.
     */
    private fun copyToClipboard(code: String, weaponName: String) = copyToClipboard(this, code, weaponName)

    /**
     * Draws from the 51 names in allWeapons, not from weaponDataMap, so the name shown may have no
     * codes here. An empty list leaves the current text untouched.
     */
    private fun updateRandomWeaponName() {
        val allWeaponsList = allWeapons["全部"] ?: emptyList()
        if (allWeaponsList.isNotEmpty()) {
            // random() is called only after the emptiness check, because it throws on an empty
            // list.
            val randomWeapon = allWeaponsList.random()
            binding.tvName.text = randomWeapon
        }
    }

    /**
     * The name update and the toast use two independent random draws. The toast names a
     * weaponDataMap key that usually differs from the name now shown in tvName.
     */
    private fun getRandomWeapon() {
        // 每次刷新时都更新名称
        updateRandomWeaponName()
        
        // 随机选择一个枪型
        val randomWeaponName = weaponDataMap.keys.toList().random()
        // A name repeated among the mapOf pairs keeps only its later list, so keys holds 12
        // distinct names and none of them is picked twice as often as the others.
        val weaponCodes = weaponDataMap[randomWeaponName] ?: emptyList()
        
        // The toast appears only when the picked weapon has at least one code. Every list in the
        // table is non-empty, so the toast appears on every tap.
        if (weaponCodes.isNotEmpty()) {
            Toast.makeText(this, "随机推荐: $randomWeaponName", Toast.LENGTH_SHORT).show()
        }
    }

    // 热门推荐相关方法
    private fun getHotRecommendations(): List<HotWeaponItem> {
        // Picks three distinct weapon keys with shuffled().take(3), then one random code for each.
        // With fewer than three keys, take returns fewer, and the caller checks the size before
        // filling each card.
        val hotItems = mutableListOf<HotWeaponItem>()
        
        // 从weaponDataMap中随机选择3把武器
        val hotWeapons = weaponDataMap.keys.toList().shuffled().take(3)
        
        // The keys come from a shuffle without repeats, so the cards never show the same weapon
        // twice in one refresh.
        hotWeapons.forEach { weaponName ->
            val codes = weaponDataMap[weaponName] ?: emptyList()
            // A weapon with an empty code list is skipped, so hotItems can be shorter than three.
            if (codes.isNotEmpty()) {
                // Any code of that weapon can be chosen. Two refreshes can show the same weapon
                // with different codes.
                val randomCode = codes.random()
                hotItems.add(HotWeaponItem(
                    name = weaponName,
                    code = randomCode.code,
                    description = randomCode.description,
                    value = randomCode.value
                ))
            }
        }
        
        // The order of items sets which card each weapon fills: index 0 goes to card 1, and so on.
        return hotItems
    }

    /**
     * Kept as a separate entry point for initData, and it does the same as a manual refresh.
     */
    private fun initHotRecommendations() {
        refreshHotRecommendations()
    }

    /**
     * Fills up to three cards from one fresh draw. A card whose index is missing keeps its
     * previous text and handlers.
     */
    private fun refreshHotRecommendations() {
        val hotItems = getHotRecommendations()
        
        // 更新第一个热门武器卡片
        if (hotItems.size > 0) {
            // Value is prefixed with a label, while code and description are shown as stored. For
            // example, an entry valued "16W" displays as "价值: 16W".
            val weapon1 = hotItems[0]
            binding.tvHotWeapon1Name.text = weapon1.name
            binding.tvHotWeapon1Value.text = "价值: ${weapon1.value}"
            binding.tvHotWeapon1Code.text = weapon1.code
            binding.tvHotWeapon1Description.text = weapon1.description
            
            // Each refresh replaces this listener. The lambda captures weapon1, so a tap copies
            // the code currently shown and not an older one.
            binding.btnHotCopy1.setOnClickListener {
                copyToClipboard(weapon1.code, weapon1.name)
            }
            
            // Tapping anywhere on the card copies the same code as the copy button does.
            binding.hotCard1.setOnClickListener {
                copyToClipboard(weapon1.code, weapon1.name)
            }
        }
        
        // 更新第二个热门武器卡片
        if (hotItems.size > 1) {
            // Filled only when at least two items were drawn, with the same bindings as card 1.
            val weapon2 = hotItems[1]
            binding.tvHotWeapon2Name.text = weapon2.name
            binding.tvHotWeapon2Value.text = "价值: ${weapon2.value}"
            binding.tvHotWeapon2Code.text = weapon2.code
            binding.tvHotWeapon2Description.text = weapon2.description
            
            binding.btnHotCopy2.setOnClickListener {
                copyToClipboard(weapon2.code, weapon2.name)
            }
            
            binding.hotCard2.setOnClickListener {
                copyToClipboard(weapon2.code, weapon2.name)
            }
        }
        
        // 更新第三个热门武器卡片
        if (hotItems.size > 2) {
            // Filled only when all three items were drawn.
            val weapon3 = hotItems[2]
            binding.tvHotWeapon3Name.text = weapon3.name
            binding.tvHotWeapon3Value.text = "价值: ${weapon3.value}"
            binding.tvHotWeapon3Code.text = weapon3.code
            binding.tvHotWeapon3Description.text = weapon3.description
            
            binding.btnHotCopy3.setOnClickListener {
                copyToClipboard(weapon3.code, weapon3.name)
            }
            
            binding.hotCard3.setOnClickListener {
                copyToClipboard(weapon3.code, weapon3.name)
            }
        }
    }

    // 热门武器数据类
    data class HotWeaponItem(
        val name: String,
        val code: String,
        val description: String,
        val value: String
    )

    /**
     * A pager adapter with one page per category string. Each page is a WeaponCategoryFragment
     * built from its position, following the same index mapping as setupViewPagerAndTabs.
     */
    class WeaponViewPagerAdapter(
        fragmentActivity: FragmentActivity,
        private val categories: List<String>
    ) : FragmentStateAdapter(fragmentActivity) {
        /**
         * The page count follows the list passed in, so nine categories give nine pages.
         */
        override fun getItemCount(): Int = categories.size
        /**
         * A new fragment is created for each position the pager asks for, and it receives only the
         * position index.
         */
        override fun createFragment(position: Int): Fragment {
            return WeaponCategoryFragment.newInstance(position)
        }
    }
}
