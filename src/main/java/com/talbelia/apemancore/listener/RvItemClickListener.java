/*
 * Item click callback giving the adapter position and that item's data as an untyped Object.
 */
package com.talbelia.apemancore.listener;

/**
 * rv item点击事件
 */
public interface RvItemClickListener{
    void onItemClick(int position,Object data);
}
