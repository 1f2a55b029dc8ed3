/* Stand-in for the game's host activity (a host program, not rebuilt): a plain Activity, nothing more. */
package com.mojang.minecraftpe;

import android.app.Activity;

public class MainActivity extends Activity {
}
