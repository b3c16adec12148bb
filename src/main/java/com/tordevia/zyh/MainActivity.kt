package com.tordevia.zyh

import android.os.Bundle

import com.facebook.react.ReactActivity

/**
 * The app's launcher activity; React Native renders the app inside it.
 */
class MainActivity : ReactActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    // null keeps a restored instance from bringing back screens that React Native no longer has.
    super.onCreate(null)
  }
}
