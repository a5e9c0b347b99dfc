/*
 * Activity in the wxapi package that inherits all of its handling from BaseWXEntryActivity and
 * adds nothing.
 */
package com.tencent.tmgp.zjlsg.wxapi;

import com.tencent.msdk.weixin.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {

}
