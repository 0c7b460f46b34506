package services;

import java.lang.annotation.Annotation;

/**
 * Annotations looked up by their type. TypedHolder kind 2 answers from its annotation map.
 */
public interface AnnotationLookup {

   Annotation getAnnotation(Class cls);

   int size();
}
