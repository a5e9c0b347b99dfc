package com.tencent.msdk.weixin;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the MSDK WeChat entry activity, which no registry serves and is not rebuilt here:
 * the sign-in service's own handling is not in this build, so it finishes at once.
 */
public class BaseWXEntryActivity extends Activity {
	@Override
	protected void onCreate ( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		finish();
	}
}
