// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview), which no registry serves here.
package com.baoyz.swipemenulistview;

/** The menu behind a swiped row, as handed to OnMenuItemClickListener (the app adds no items to it). */
public class SwipeMenu {
}
