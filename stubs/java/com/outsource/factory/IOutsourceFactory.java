// Stand-in for a private module's marker interface (com.outsource.factory), which no registry serves.
package com.outsource.factory;

/** Marks a news list page that outside modules may build. */
public interface IOutsourceFactory {
}
