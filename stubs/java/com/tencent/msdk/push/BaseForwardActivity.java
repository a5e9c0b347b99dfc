package com.tencent.msdk.push;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the MSDK push relay activity, which no registry serves and is not rebuilt here:
 * when created it starts the app's launch activity and finishes.
 */
public class BaseForwardActivity extends Activity {
	@Override
	protected void onCreate ( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		startActivity( getPackageManager().getLaunchIntentForPackage( getPackageName() ) );
		finish();
	}
}
