package com.pridenex.xgpubg.base

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * Inflates layoutId, binds the view, then runs initView and initData in that order. Subclasses
 * register themselves as the click listener and override onClick.
 */
abstract class EngineFragment<B : ViewDataBinding>(layoutId: Int) : Fragment(layoutId), View.OnClickListener {

    lateinit var binding: B

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DataBindingUtil.bind(view)!!
        initView()
        initData()
    }

    abstract fun initView()

    abstract fun initData()

    override fun onClick(v: View) {
    }
}
