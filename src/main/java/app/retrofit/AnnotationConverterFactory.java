/*
 * Retrofit converter factory that sends each body to one of two delegates. It uses the annotated
 * factory when the scanned annotations include CustomConverter, and the default factory otherwise.
 * Annotation matching compares exact annotation types.
 */
package app.retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class AnnotationConverterFactory extends Converter.Factory {
    public Converter.Factory annotatedFactory;
    public Converter.Factory defaultFactory;

    public AnnotationConverterFactory(Converter.Factory defaultFactory, Converter.Factory annotatedFactory) {
        this.defaultFactory = defaultFactory;
        this.annotatedFactory = annotatedFactory;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only parameter annotations are scanned for request bodies. A CustomConverter placed on
        // the method alone still goes to the default factory.
        for (Annotation annotation : parameterAnnotations) {
            if (annotation.annotationType() == CustomConverter.class) {
                return this.annotatedFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
            }
        }
        return this.defaultFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // For response bodies, Retrofit passes the service method's annotations here.
        for (Annotation annotation : annotations) {
            if (annotation.annotationType() == CustomConverter.class) {
                return this.annotatedFactory.responseBodyConverter(type, annotations, retrofit);
            }
        }
        // If the chosen delegate returns null, Retrofit moves on to the next registered factory.
        return this.defaultFactory.responseBodyConverter(type, annotations, retrofit);
    }
}
