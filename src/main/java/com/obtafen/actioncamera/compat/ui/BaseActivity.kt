package com.obtafen.actioncamera.compat.ui

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.obtafen.coreManager.LanguageContextWrapper

open class BaseActivity : AppCompatActivity(){

    override fun attachBaseContext(newBase: Context) {
        // The context returned by wrap carries the selected language and is passed to super.
        val wrapped = LanguageContextWrapper.wrap(newBase)
        super.attachBaseContext(wrapped)
    }
}
