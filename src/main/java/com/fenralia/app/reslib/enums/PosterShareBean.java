package com.fenralia.app.reslib.enums;

/**
 * Server config of the share poster: is_poster 1 turns it on; the coordinates are "x,y" strings
 * on the background image back_img.
 */
public class PosterShareBean {
    public int is_poster;
    public String back_img;
    public String title_coordinate_top_left;
    public String title_coordinate_lower_right;
    public String content_coordinate_top_left;
    public String content_coordinate_lower_right;
    public String qr_coordinate_top_left;
    public String qr_coordinate_lower_right;
}
