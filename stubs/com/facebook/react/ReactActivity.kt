// Plain stand-in for React Native's ReactActivity: React Native can't run here, so it hosts no
// JavaScript and is only the activity that the app launches.
package com.facebook.react

import android.app.Activity

open class ReactActivity : Activity()
