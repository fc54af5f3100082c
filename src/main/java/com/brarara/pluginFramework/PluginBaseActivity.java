/*
 * Activity subclass that adds no behaviour of its own.
 */
package com.brarara.pluginFramework;

import android.app.Activity;

public class PluginBaseActivity extends Activity {
}
