/*
 * Declares a subclass of the JPush common service with no added behavior.
 */
package com.tordevia.zyh.push

import cn.jpush.android.service.JCommonService

class ZyhJCommonService : JCommonService()
