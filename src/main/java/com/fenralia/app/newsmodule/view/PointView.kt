package com.fenralia.app.newsmodule.view

import android.graphics.Point

/**
 * One area of a share poster: the rectangle from tlP (top left) to brP (bottom right), in poster
 * image pixels, and what goes in it. type: 1 image url, 2 title text, 3 QR code of a url,
 * 4 comment text, 5 a whole comment (ShareCommentItem), 6 the commenter strip, 7 a layout id,
 * 8 a ready view.
 */
class PointView(var tlP: Point, var brP: Point, var type: Int, var value: Any?)
