/*
 * Reads and writes the private preferences file "sp_helper_temp" under c.getPluginContext()
 * through one shared instance; writes use apply, so they return before reaching disk.
 */
package com.torbedor.utils.db

import android.content.Context
import android.content.SharedPreferences
import com.qihoo360.replugin.c

/**
 * 插件的 SharedPreferences 读写，可在任意线程调用
 */
class SPHelperTemp private constructor() {

    /**
     * A getter, so every call fetches the preferences again instead of holding them.
     */
    private val sp: SharedPreferences
        get() = c.getPluginContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    /**
     * Gives def when the key is absent.
     */
    fun getString(key: String, def: String): String? {
        return sp.getString(key, def)
    }

    fun setString(key: String, value: String?) {
        sp.edit().putString(key, value).apply()
    }

    fun getInt(key: String, def: Int): Int {
        return sp.getInt(key, def)
    }

    fun setInt(key: String, value: Int) {
        sp.edit().putInt(key, value).apply()
    }

    fun setBoolean(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }

    companion object {
        private const val SP_NAME = "sp_helper_temp"

        private val instance = SPHelperTemp()

        @JvmStatic
        fun getInstance(): SPHelperTemp {
            return instance
        }
    }
}
