/*
 * Annotation with no members, kept in source only, not class files.
 */
package com.valteno.app.lichvannien.photo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PhotoEffect {
}
