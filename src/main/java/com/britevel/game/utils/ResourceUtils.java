package com.britevel.game.utils;

import android.content.Context;
import android.view.View;
import android.view.Window;

import java.util.Locale;

/**
 * Looks resources up by their "R.type.name" text, so the code does not depend on a generated R.
 */
public class ResourceUtils {

    /**
     * "R.layout.exit_dialog_layout" gives the id of layout exit_dialog_layout; 0 when there is none.
     */
    public static int getResourceID(Context context, String resName) {
        // Splits on a literal dot. The text needs at least three parts or parts[2] throws
        // ArrayIndexOutOfBoundsException. parts[0] is not used.
        String[] parts = resName.split("\\.");
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }

    public static View getViewByWindow(Window window, String resName) {
        return window.findViewById(getResourceID(window.getContext(), resName));
    }

    public static String getString(Context context, String resName) {
        // An unknown name gives id 0, and getString then throws Resources.NotFoundException.
        return context.getString(getResourceID(context, resName));
    }

    /**
     * The current locale as a language tag such as "zh-CN", sent as Accept-Language.
     */
    public static String getCurrLanguage() {
        return Locale.getDefault().toLanguageTag();
    }
}
