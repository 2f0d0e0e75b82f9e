package com.talbelia.apemancore.listener;

/**
 * 数据监听
 */
public interface OnViewPagerListener {

    /**
     * 初始化完成
     */
    void onInitComplete();

    /**
     * 释放标志,可以去执行销毁或者释放的操作，跟onPageSelected相反
     * @param isNext   为true 上滑或者左滑，为false为下滑或者右滑
     * @param position 当前索引
     */
    void onPageRelease(boolean isNext,int position);

    /**
     * 选中标志,可以去执行初始化或者加载数据的操作，跟onPageRelease相反
     * @param position 当前索引
     * @param isBottom  是否滑到了底部
     */
    void onPageSelected(int position,boolean isBottom);
}
