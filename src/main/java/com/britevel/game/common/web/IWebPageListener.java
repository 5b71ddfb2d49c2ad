/*
 * Callback pair for a web page starting and finishing its load; SimpleWVClient calls both.
 */
package com.britevel.game.common.web;

public interface IWebPageListener {
    public void onPageFinished();

    public void onPageStarted();
}
