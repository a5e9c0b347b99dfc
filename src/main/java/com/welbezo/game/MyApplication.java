package com.welbezo.game;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class MyApplication extends Application {

  private static MyApplication instance;

  public static MyApplication getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
  }
  
  /**
   * Schedules a relaunch 50 ms ahead with a copy of the current activity's intent, then ends the
   * process with exit code 2. Requires onCreate and sgcard.instance to have run.
   */
  public static void restartApplication ()
  {
      PendingIntent restartIntent = PendingIntent.getActivity(instance.getBaseContext(), 0 ,
              new Intent(sgcard.instance.getIntent()), PendingIntent.FLAG_IMMUTABLE
              );
      AlarmManager mgr = (AlarmManager)instance.getSystemService(Context.ALARM_SERVICE);
      mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 50, restartIntent); // 50毫秒后重启应用

      System.exit(2);
  }
}
