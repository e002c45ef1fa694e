package com.fenralia.app.nav2.interfaces;

/**
 * Marks a fragment that holds second-level navigation pages: pages inside it leave their own
 * background transparent so that its background shows through.
 */
public interface ISecondFragment {
}
