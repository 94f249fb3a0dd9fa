package com.evtelix.jpFiftyTone.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * A fragment built from the layout rootViewId gives: once the view exists, initView binds it and
 * loadData fills it. mActivity is the host activity, set on attach.
 */
abstract class BaseFragment : Fragment() {
    lateinit var mActivity: AppCompatActivity

    abstract fun rootViewId(): Int

    abstract fun initView(rootView: View)

    abstract fun loadData()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as AppCompatActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(rootViewId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        loadData()
    }
}
