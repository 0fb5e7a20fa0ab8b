/*
 * Derives darker and lighter variants of one packed colour by shifting the HSV value component by
 * 0.2. The result is returned as an HSV float triple rather than as a colour int.
 */
package com.alridex.veda.helper;

import android.graphics.Color;

public class ColorGenerator {
    private int color;

    public ColorGenerator(int color) {
        this.color = color;
    }

    /**
     * Alpha is dropped when the RGB bytes are extracted. For example, 0xFF336699 has a value of
     * 0x99/255 = 0.6, which becomes 0.4 with hue and saturation unchanged. The result is clamped
     * so it never goes below 0.
     */
    public float[] generateDarkColor() {
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = color & 0xFF;
        float[] hsv = new float[3];
        Color.RGBToHSV(red, green, blue, hsv);
        float newValue = hsv[2] - 0.2f;
        if (newValue<0.0f)
            newValue = 0.0f;
        float[] newColor = new float[3];
        newColor[0] = hsv[0];
        newColor[1] = hsv[1];
        newColor[2] = newValue;

        return newColor;
    }

    /**
     * Same extraction as generateDarkColor, but the value component is raised by 0.2 while hue and
     * saturation are copied unchanged. The result is clamped so it never goes above 1.
     */
    public float[] generateLightColor(){
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = color & 0xFF;
        float[] hsv = new float[3];
        Color.RGBToHSV(red, green, blue, hsv);
        float newValue = hsv[2] + 0.2f;
        if (newValue>1.0f)
            newValue = 1.0f;
        float[] newColor = new float[3];
        newColor[0] = hsv[0];
        newColor[1] = hsv[1];
        newColor[2] = newValue;

        return newColor;
    }
}
