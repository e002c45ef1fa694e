package com.fenralia.app.admode;

import java.util.List;

/** An ad answer: the ads it holds (each an IAdResultItem), in display order. */
public interface IAdResults {
    List<?> getAdResults();
}
