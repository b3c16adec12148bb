/*
 * Declares an Expo module package that adds nothing to BasePackage.
 */
package com.tordevia.zyh.push

import expo.modules.core.BasePackage

class ZyhPushPackage : BasePackage()
