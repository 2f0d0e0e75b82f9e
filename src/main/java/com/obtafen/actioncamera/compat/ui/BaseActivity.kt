package com.obtafen.actioncamera.compat.ui

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.obtafen.coreManager.LanguageContextWrapper

open class BaseActivity : AppCompatActivity(){

    override fun attachBaseContext(newBase: Context) {
        // The return value of wrap is discarded, so super receives the unwrapped newBase.
        LanguageContextWrapper.wrap(newBase)
        super.attachBaseContext(newBase)
    }
}
