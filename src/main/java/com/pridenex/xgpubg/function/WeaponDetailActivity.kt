/*
 * Looks up one weapon's codes by name in SanJiaoZhouActivity.weaponDataMap and lists them. start
 * passes only the name as an intent extra. Once EngineActivity has bound the layout, initView sets
 * a vertical list and initData reads the extra, fills the title and the empty message, and
 * attaches a CodeAdapter. That adapter's copy button sends the code, with the weapon name, to
 * SanJiaoZhouActivity.copyToClipboard.
 */
package com.pridenex.xgpubg.function

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pridenex.xgpubg.R
import com.pridenex.xgpubg.base.EngineActivity
import com.pridenex.xgpubg.databinding.ActivityWeaponDetailBinding
import com.pridenex.xgpubg.function.SanJiaoZhouActivity.WeaponCodeItem

/**
 * One weapon's config codes from SanJiaoZhouActivity.weaponDataMap, each copyable; a weapon
 * without codes shows tvEmpty instead of the list.
 */
class WeaponDetailActivity : EngineActivity<ActivityWeaponDetailBinding>(R.layout.activity_weapon_detail) {

    companion object {
        private const val EXTRA_WEAPON_NAME = "weapon_name"

        /**
         * Only the name travels in the intent; the codes are read later from the shared map.
         */
        fun start(context: Context, weaponName: String) {
            context.startActivity(Intent(context, WeaponDetailActivity::class.java).putExtra(EXTRA_WEAPON_NAME, weaponName))
        }
    }

    override fun initView() {
        binding.recyclerCodes.layoutManager = LinearLayoutManager(this)
    }

    override fun initData() {
        // A missing extra becomes an empty name, and a name absent from the map gives an empty
        // list. The screen then shows tvEmpty under an empty title instead of crashing.
        val weaponName = intent.getStringExtra(EXTRA_WEAPON_NAME).orEmpty()
        val codes = SanJiaoZhouActivity.weaponDataMap[weaponName].orEmpty()
        binding.tvWeaponName.text = weaponName
        // The list is still attached when empty; it just has no rows while tvEmpty is visible.
        binding.tvEmpty.visibility = if (codes.isEmpty()) View.VISIBLE else View.GONE
        binding.recyclerCodes.adapter = CodeAdapter(codes) { item ->
            SanJiaoZhouActivity.copyToClipboard(this, item.code, weaponName)
        }
    }

    class CodeAdapter(
        private val codes: List<WeaponCodeItem>,
        private val onCopy: (WeaponCodeItem) -> Unit
    ) : RecyclerView.Adapter<CodeAdapter.CodeViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CodeViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_weapon_code, parent, false)
            return CodeViewHolder(view)
        }

        override fun onBindViewHolder(holder: CodeViewHolder, position: Int) {
            val item = codes[position]
            holder.tvCode.text = item.code
            holder.tvCodeDescription.text = item.description
            holder.tvCodeValue.text = "价值: ${item.value}"
            // The listener is reset on every bind, so a recycled holder copies the item now at its
            // position, not the one it first showed.
            holder.btnCopy.setOnClickListener { onCopy(item) }
        }

        override fun getItemCount(): Int = codes.size

        class CodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * The views are found once per holder, so onBindViewHolder only sets text and the
             * listener.
             */
            val tvCode: TextView = itemView.findViewById(R.id.tvCode)
            val tvCodeDescription: TextView = itemView.findViewById(R.id.tvCodeDescription)
            val tvCodeValue: TextView = itemView.findViewById(R.id.tvCodeValue)
            val btnCopy: TextView = itemView.findViewById(R.id.btnCopy)
        }
    }
}
