package com.zendalix.admin.ui;

import com.vaadin.data.util.converter.Converter;
import com.vaadin.data.util.converter.DefaultConverterFactory;

import java.util.Locale;

/**
 * The console's converters: Vaadin's, plus one for a field whose values already are the model's
 * type, such as a select listing enum constants bound to an enum property.
 */
@SuppressWarnings("serial")
public class UACConverterFactory extends DefaultConverterFactory {

    @Override
    public <PRESENTATION, MODEL> Converter<PRESENTATION, MODEL> createConverter(
            Class<PRESENTATION> presentationType, Class<MODEL> modelType) {
        Converter<PRESENTATION, MODEL> converter = super.createConverter(presentationType, modelType);
        if (converter == null && presentationType != null && modelType != null
                && presentationType.isAssignableFrom(modelType)) {
            converter = new SameValueConverter<PRESENTATION, MODEL>(presentationType, modelType);
        }
        return converter;
    }

    /** Passes a value through, checking that it is of the model's type. */
    private static class SameValueConverter<P, M> implements Converter<P, M> {
        private final Class<P> presentationType;
        private final Class<M> modelType;

        SameValueConverter(Class<P> presentationType, Class<M> modelType) {
            this.presentationType = presentationType;
            this.modelType = modelType;
        }

        public M convertToModel(P value, Class<? extends M> targetType, Locale locale)
                throws ConversionException {
            if (value != null && !modelType.isInstance(value)) {
                throw new ConversionException("Not a " + modelType.getSimpleName() + ": " + value);
            }
            return modelType.cast(value);
        }

        public P convertToPresentation(M value, Class<? extends P> targetType, Locale locale)
                throws ConversionException {
            return presentationType.cast(value);
        }

        public Class<M> getModelType() {
            return modelType;
        }

        public Class<P> getPresentationType() {
            return presentationType;
        }
    }
}
