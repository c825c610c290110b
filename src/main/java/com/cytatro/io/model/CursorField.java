package com.cytatro.io.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the cursor column a model field is read from (ParserUtils.mapCursor reads it at run time). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CursorField {
    String fieldName();
}
