/*
 * Reflection helpers that test whether a class can be loaded by name, or build it through its
 * no-argument constructor. They log and return null or false instead of throwing.
 */
package com.britevel.game.utils;

import android.util.Log;

public class ClassUtils {
    public static Object doNoArgsInstance(String className){
        Class<?> cls;
        try {
            cls = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.e("TSDK_H5WD", "doInstance failed for class:" + className);
            return null;
        }

        try {
           // Any failure here, such as having no no-argument constructor or one that is not
           // accessible, is printed and yields null.
           return cls.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static boolean isSupportClass(String className){
        try {
            // Loading by name also runs the class's static initialisers. Only
            // ClassNotFoundException is turned into false.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            Log.d("TSDK_H5WD", className + "UnSupport");
            return false;
        }
    }
}
