/*
 * Shows a grid of weapon-name buttons for one category, chosen by an integer passed in the
 * fragment arguments, and opens a detail screen for the tapped name. initView reads the category,
 * and initData builds the item list and then attaches the adapter. Each name is paired with a
 * random code that is generated anew whenever the list is built.
 */
package com.pridenex.xgpubg.function

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pridenex.xgpubg.R
import com.pridenex.xgpubg.base.EngineFragment
import com.pridenex.xgpubg.databinding.FragmentWeaponCategoryBinding

class WeaponCategoryFragment : EngineFragment<FragmentWeaponCategoryBinding>(R.layout.fragment_weapon_category) {

    companion object {
        private const val ARG_CATEGORY = "category"
        
        /**
         * The category is stored under "status", the same key initView reads. Values outside 1 to
         * 8 fall through to the list of all weapons.
         */
        fun newInstance(status: Int): WeaponCategoryFragment {
            val args = Bundle()
            val fragment = WeaponCategoryFragment()
            args.putInt("status", status)
            fragment.arguments = args
            return fragment
        }
    }



    /**
     * Assigned in setupRecyclerView, so binding-related code must not touch it before initData
     * runs.
     */
    private lateinit var weaponAdapter: WeaponAdapter
    /**
     * The adapter holds this same list object, so its contents at bind time are what the grid
     * shows.
     */
    private val weaponList = mutableListOf<WeaponItem>()
    /**
     * -1 selects the combined list of every category.
     */
    private var categoryType: Int = -1

    data class WeaponItem(
        val name: String,
        val code: String
    )

    /**
     * The adapter keeps the list reference it is given and reads it at bind time.
     */
    class WeaponAdapter(
        private val weaponList: List<WeaponItem>,
        private val onItemClick: (WeaponItem) -> Unit
    ) : RecyclerView.Adapter<WeaponAdapter.WeaponViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeaponViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_weapon, parent, false)
            return WeaponViewHolder(view)
        }

        override fun onBindViewHolder(holder: WeaponViewHolder, position: Int) {
            val weapon = weaponList[position]
            holder.weaponButton.text = weapon.name
            holder.weaponButton.setOnClickListener {
                // Each bind replaces the listener, so a recycled button opens the weapon now at
                // that position.
                onItemClick(weapon)
            }
        }

        override fun getItemCount(): Int = weaponList.size

        class WeaponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val weaponButton: Button = itemView.findViewById(R.id.btn_weapon)
        }
    }

    override fun initView() {
        // A missing bundle or key yields -1, which shows all weapons.
        categoryType = arguments?.getInt("status", -1) ?: -1
    }

    override fun initData() {
            // The data is built first, so the adapter sees the full list when it is attached and
            // no change notification is needed.
            initWeaponData()
            setupRecyclerView()
           
    }

    

    private fun initWeaponData() {
        // Clearing first keeps repeated calls from appending duplicate entries.
        weaponList.clear()
        
        // 根据分类初始化对应的武器数据
        val weaponNames = when (categoryType) {
            6 -> listOf("Marlin杠杆步枪", "SVD", "PSG-1", "SR-25", "M14射手步枪") // 精确射手步枪
            1 -> listOf("野牛冲锋枪", "MP5", "P90", "Vector", "UZI", "SMG-45", "SR-3M", "勇士冲锋枪", "MP7", "QCQ171") // 冲锋枪
            2 -> listOf("G17", "93R", ".357左轮", "G18") // 手枪
            3 -> listOf("AKS-74U", "CAR-15", "MK47", "M16A4突击步枪", "PTR-32", "KC17", "M4A1", "AKM", "QBZ95-1", "ASh-12", "K416", "AUG突击步枪", "M7战斗步枪", "SG552", "AK-12", "SCAR-H", "G3", "AS Val", "腾龙突击步枪", "K437") // 步枪
            4 -> listOf("复合弓") // 特殊武器
            5 -> listOf("AWM", "R93", "SV-98", "M700") // 狙击步枪
            7 -> listOf("PKM", "M249", "M250", "QJB201") // 轻机枪
            // Categories 1 to 8 map to lists of 10, 4, 20, 1, 4, 5, 4 and 3 names. The else branch
            // joins them all, 51 names.
            8 -> listOf("M1014", "S12K", "725双管霰弹枪") // 霰弹枪
            else -> listOf("Marlin杠杆步枪", "SVD", "PSG-1", "SR-25", "M14射手步枪", "AKS-74U", "CAR-15", "MK47", "M16A4突击步枪", "PTR-32", "KC17", "M4A1", "AKM", "QBZ95-1", "ASh-12", "K416", "AUG突击步枪", "M7战斗步枪", "SG552", "AK-12", "SCAR-H", "G3", "AS Val", "腾龙突击步枪", "K437", "G17", "93R", ".357左轮", "G18", "野牛冲锋枪", "MP5", "P90", "Vector", "UZI", "SMG-45", "SR-3M", "勇士冲锋枪", "MP7", "QCQ171", "复合弓", "AWM", "R93", "SV-98", "M700", "PKM", "M249", "M250", "QJB201", "M1014", "S12K", "725双管霰弹枪") // 默认显示所有武器
        }
        
        // 转换为包含编号的WeaponItem对象
        weaponNames.forEach { name ->
            val code = generateWeaponCode()
            // A fresh code is generated per name on every build, so codes are not stable across
            // rebuilds.
            weaponList.add(WeaponItem(name, code))
        }
    }
    
    private fun generateWeaponCode(): String {
        // 生成随机编号
        val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        // Picks 12 characters from the 36 uppercase letters and digits, then splits them into
        // groups of four joined by hyphens, giving a 14-character string such as "AB12-CD34-EF56".
        return (1..12)
            .map { chars.random() }
            .joinToString("")
            .chunked(4)
            .joinToString("-")
    }

    private fun setupRecyclerView() {
        // Only the name is passed to the detail screen; the generated code is not.
        weaponAdapter = WeaponAdapter(weaponList) { weapon ->
            // 点击武器按钮，跳转到详情页面
            WeaponDetailActivity.start(requireContext(), weapon.name)
        }
        
        binding.recyclerViewWeapons.apply {
            // Three columns, so, for example, the 51-name list fills 17 rows.
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = weaponAdapter
        }
    }

    private fun copyToClipboard(code: String, weaponName: String) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The weapon name is the clip label and the code is the copied text.
        val clip = ClipData.newPlainText(weaponName, code)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(requireContext(), "$weaponName 已复制到剪贴板", Toast.LENGTH_SHORT).show()
    }
}
