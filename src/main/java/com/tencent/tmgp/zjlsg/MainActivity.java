/*
 * Game entry activity that takes all of its behaviour from sgcard and adds nothing.
 */
package com.tencent.tmgp.zjlsg;

import com.welbezo.game.sgcard;

public class MainActivity extends sgcard {

}
