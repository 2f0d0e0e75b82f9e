/*
 * Groups and filters FileInfoBean and Matisse Item lists by creation date. The find methods map
 * each element to its date string and pass the result through doDistinct to the private distinct,
 * giving each date once in first-seen order. The filter methods pick the elements whose create_ymd
 * equals a given date. Nothing is stored between calls; every helper is a stateless companion
 * function.
 */
package com.obtafen.actioncamera.utils

import com.obtafen.coreManager.dataModel.FileInfoBean
import com.zhihu.matisse.internal.entity.Item

/**
 * description : List 数据过滤辅助类
 */
class DataFilterHelper {
    companion object {
        /**
         * debug
         */
        fun doFilterDebug() {
            val beans: List<FileInfoBean> = stuList() // 造数据
            // 取出每个元素的 time 字段,再去重
            val oby = beans.map{
                it.time
            }
            println("----------------------------------------------")
            distinct(oby)
            println("----------------------------------------------")
            val s2 = beans
                .filter { it.time == "张三" }  //筛选1
            println("----------------------------------------------")
        }
        /**
         * 构造测试数据
         * @return stuList
         */
        private fun stuList(): List<FileInfoBean> {
            // Four sample beans whose time values include one repeat, so a distinct over their
            // times gives three entries.
            val stuList = mutableListOf<FileInfoBean>()
            stuList.add(FileInfoBean().apply {
                time = ("张三")
            })
            stuList.add(FileInfoBean().apply {
                time = ("李四")
            })
            stuList.add(FileInfoBean().apply {
                time = ("王二")
            })
            stuList.add(FileInfoBean().apply {
                time = ("张三")
            })
            return stuList
        }

        /**
         * Dates come from getCreateYmd(), and duplicates are dropped keeping the first occurrence,
         * so dates [a, b, a] become [a, b].
         */
        fun foudSameAttrListByDate(list: List<FileInfoBean>)
                : List<String>?
        {
            return doDistinct(list.map{
                it.getCreateYmd()
            }.toList() as List<String>)
        }

        /**
         * 过滤重复
         * @param sameKeyValueArray:List<String>
         * @return List<String>
         */
        fun doDistinct(sameKeyValueArray:List<String>)
                :List<String>? {
            return  distinct(sameKeyValueArray)
        }
        /**
         * 根据指定条件 获取对应的数据
         * @param originData:List<FileInfoBean>
         * @return List<FileInfoBean>
         */
        fun filterCreate(create_ymd:String,originData:List<FileInfoBean>)
                :List<FileInfoBean>?{

            // Exact string match on the create_ymd field. An empty list or no match gives an empty
            // list rather than null.
            return  originData.filter { it.create_ymd == create_ymd }
        }

        /**
         * 根据指定条件 获取对应的数据
         * @param originData:List<FileInfoBean>
         * @return List<FileInfoBean>
         */
        fun filterVideoCreate(create_ymd:String,originData:List<FileInfoBean>)
                :List<FileInfoBean>?{
            // Same predicate as filterCreate, applied to the list the caller passes.
            return  originData.filter { it.create_ymd == create_ymd }
        }
        /**
         * 根据指定条件 获取对应的数据
         * @param originData:List<FileInfoBean>
         * @return List<FileInfoBean>
         */
        fun filterImageCreate(create_ymd:String,originData:List<FileInfoBean>)
                :List<FileInfoBean>?{
            // Same predicate as filterCreate, applied to the list the caller passes.
            return  originData.filter { it.create_ymd == create_ymd }
        }

        /**
         * Collects the create_ymd of each local album Item and reduces them to unique values in
         * first-seen order.
         */
        fun findSameTimeAttrDateLocalAlbumList(list: List<Item>)
                : List<String>?
        {
            val s = list?.map{
                it.create_ymd
            }
            println("----------------------------------------------")
            return doDistinct((s)!!.toList())
        }

        /**
         * 根据指定条件 获取对应的数据
         * @param originData:List<Item>
         * @return List<Item>
         */
        fun filterLocalAlbumCreate(create_ymd:String,originData:List<Item>)
                :List<Item>?{
            return  originData?.filter { it.create_ymd == create_ymd }
        }
        /**
         * Returns key once per element of t, ignoring the elements themselves, so three elements
         * and key "x" give ["x", "x", "x"].
         */
        fun <T> getSameKeyList(t:List<T>,key:String)
                : List<String>?
        {
            return t.map{
                key
            }
        }
        /**
         * Kotlin distinct compares with equals and hashCode and keeps the first of each run of
         * equal values.
         */
        private fun <T> distinct(t:List<T>) : List<T>? {
            return  t.distinct()
        }

    }

}
