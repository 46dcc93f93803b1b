/*
 * Persists four task records as JSON strings under fixed keys through SPHelperTemp, with Gson
 * converting both ways. Nothing is cached: each read parses a fresh object, so a change to a
 * returned object counts only once it is written back. The guide manager relies on this by saving
 * after each status change.
 */
package com.torbedor.incentive.redpackage.floatView.coinTask

import com.google.gson.Gson
import com.torbedor.incentive.redpackage.floatView.coinTask.bean.GoldAdData
import com.torbedor.incentive.redpackage.floatView.coinTask.bean.GoldTaskData
import com.torbedor.incentive.redpackage.floatView.coinTask.bean.GoldVideoAdData
import com.torbedor.utils.db.SPHelperTemp

/**
 * Task state kept between pages and runs, as JSON in SharedPreferences. Every read parses the
 * stored value afresh, so a change counts once it is saved.
 */
object VideoTaskKVStorage {
    private const val KEY_GOLD_GUIDE = "incentive_gold_guide_task"
    private const val KEY_GOLD_TASK = "incentive_gold_task"
    private const val KEY_GOLD_AD = "incentive_gold_ad"
    private const val KEY_GOLD_VIDEO_AD = "incentive_gold_video_ad"

    private val gson = Gson()

    /**
     * The limited-time guide task; null when there is none.
     */
    var goldGuideTaskDatas: GoldGuideTaskData?
        get() = read(KEY_GOLD_GUIDE, GoldGuideTaskData::class.java)
        set(value) = write(KEY_GOLD_GUIDE, value)

    fun getGoldTaskData(): GoldTaskData? {
        return read(KEY_GOLD_TASK, GoldTaskData::class.java)
    }

    fun saveGoldTaskData(task: GoldTaskData) {
        write(KEY_GOLD_TASK, task)
    }

    fun getGoldAdData(): GoldAdData? {
        return read(KEY_GOLD_AD, GoldAdData::class.java)
    }

    internal fun saveGoldAdData(data: GoldAdData?) {
        write(KEY_GOLD_AD, data)
    }

    fun getGoldVideoAdData(): GoldVideoAdData? {
        return read(KEY_GOLD_VIDEO_AD, GoldVideoAdData::class.java)
    }

    internal fun saveGoldVideoAdData(data: GoldVideoAdData?) {
        write(KEY_GOLD_VIDEO_AD, data)
    }

    /**
     * A missing or empty string reads as null, and so does JSON that Gson fails to parse. Both
     * look the same as having no data.
     */
    private fun <T> read(key: String, clazz: Class<T>): T? {
        val json = SPHelperTemp.getInstance().getString(key, "")
        if (json.isNullOrEmpty()) return null
        return try {
            gson.fromJson(json, clazz)
        } catch (e: Exception) {
            null
        }
    }

    private fun write(key: String, value: Any?) {
        // A null value is passed to setString as null rather than serialized to JSON.
        SPHelperTemp.getInstance().setString(key, value?.let { gson.toJson(it) })
    }
}
