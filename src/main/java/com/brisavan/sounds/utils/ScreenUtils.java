/*
 * Measures the default display: pixel width and height, a diagonal rounded to whole inches, and a
 * type label. Inches come from dividing each pixel dimension by that axis's density, then
 * combining the two with Pythagoras. The constructor measures once; calling calculateScreenSizes
 * again overwrites all four fields.
 */
package com.brisavan.sounds.utils;

import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

    private WindowManager windowManager;

    private int screenWidth;
    private int screenHeight;
    private String screenType;
    private double screenInches;

    public ScreenUtils(WindowManager windowManager) {
        this.windowManager = windowManager;
        this.calculateScreenSizes();
    }

    public void calculateScreenSizes() {

        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;
        setScreenWidth(width);

        int height = metrics.heightPixels;
        setScreenHeight(height);

        float dpiX = metrics.xdpi;
        float dpiY = metrics.ydpi;

        // These locals shadow the fields and hold inches; the fields keep pixel counts.
        float screenWidth = width / dpiX;
        float screenHeight = height / dpiY;

        // Example: 1080×1920 px at 480 dpi gives 2.25 and 4.0 inches, so the diagonal is √21.06 ≈
        // 4.59.
        double diagonalInches = Math.sqrt((screenWidth * screenWidth) + (screenHeight * screenHeight));
        // Multiplying and dividing by 1 rounds to whole inches, so 4.59 becomes 5.0.
        diagonalInches = Math.round(diagonalInches * 1) / 1d;

        setScreenInches(diagonalInches);

        // The test runs on the rounded value. Math.round rounds halves up, so a 6.5-inch diagonal
        // becomes 7.0 and is labelled tablet; anything smaller gets an empty string.
        if (diagonalInches >= 7.0) {
            setScreenType("tablet");
        } else {
            setScreenType("");
        }
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public double getScreenInches() {
        return screenInches;
    }

    public void setScreenInches(double screenInches) {
        this.screenInches = screenInches;
    }

    public String getScreenType() {
        return screenType;
    }

    public void setScreenType(String screenType) {
        this.screenType = screenType;
    }
}
