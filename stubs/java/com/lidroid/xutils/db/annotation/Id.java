// Stand-in for the @Id annotation of xUtils 2 (com.lidroid.xutils), which no registry serves:
// marks the field that a stored table row is keyed by.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
}
