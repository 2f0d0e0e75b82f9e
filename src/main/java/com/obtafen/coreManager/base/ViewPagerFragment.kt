/*
 * Delays a fragment's setup until its view exists and it is visible to the user. It then runs
 * onViewInit exactly once. setUserVisibleHint and onViewCreated both call callViewInit, since
 * either may arrive first. The root view is inflated once from layout() and reused whenever the
 * view is created again.
 */
package com.obtafen.coreManager.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class ViewPagerFragment : BaseFragment(){
    private var rootView: View? = null
    // 是否第一次初始化,全局只执行一次
    protected var firstInit: Boolean = true
    // 当前Fragment是否可见
    protected var isVisibleToUser = false

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        callViewInit()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            rootView = inflater.inflate(layout(), container, false)
        } else {
            // A view that still has a parent cannot be attached to a new container, so the cached
            // root is detached first.
            rootView?.parent?.apply {
                if (this is ViewGroup) {
                    this.removeView(rootView)
                }
            }
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        callViewInit()
    }

    private fun callViewInit() {
        // 视图已准备完成 && 是第一次初始化 && 且当前Fragment可见
        if (view != null && firstInit && isVisibleToUser) {
            // The flag is cleared before onViewInit, so a later visibility change or view creation
            // does not run setup again.
            firstInit = false
            onViewInit()
        }
    }

}
