// Stand-in for the Unity engine's player activity: a plain Activity, no native code.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerNativeActivity extends Activity {
}
