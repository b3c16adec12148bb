/*
 * Exposes ZyhWXPayEntryActivity under the class name WXPayEntryActivity, inheriting all of its
 * behaviour.
 */
package com.tordevia.zyh.wxapi

class WXPayEntryActivity : ZyhWXPayEntryActivity()
