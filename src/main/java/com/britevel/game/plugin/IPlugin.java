/*
 * Contract a configured plugin must implement; SDPlugins calls init after creating its instance.
 */
package com.britevel.game.plugin;

import android.app.Activity;
import android.content.Context;

import com.britevel.game.data.UTTData;

public interface IPlugin {
    public void init(Context context, UTTData data, Activity activity);
}
