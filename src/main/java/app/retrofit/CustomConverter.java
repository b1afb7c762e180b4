package app.retrofit;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/* Checked by
    AnnotationConverterFactory#responseBodyConverter
    AnnotationConverterFactory#requestBodyConverter */
@Retention(RetentionPolicy.RUNTIME)
public @interface CustomConverter {
}
