/*
 * Replaces baseColor's alpha byte with alpha × 255, clamped to 0–255; alpha at or above 1 returns
 * baseColor unchanged.
 */
package com.fenralia.app.newsmodule.utils;

public class CusColorUtils {
	
	public static int getColorWithAlpha(float alpha, int baseColor) {
		if( alpha >= 1.0f ) {
			 return baseColor;
		}
		int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        return a + (baseColor & 0x00ffffff);
    }

}
