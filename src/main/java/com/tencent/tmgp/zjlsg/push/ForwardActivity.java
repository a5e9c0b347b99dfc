package com.tencent.tmgp.zjlsg.push;

import com.tencent.msdk.push.BaseForwardActivity;

/**
 * 自有推送的中转Activity，此处为空实现
 */
public class ForwardActivity extends BaseForwardActivity {
}
