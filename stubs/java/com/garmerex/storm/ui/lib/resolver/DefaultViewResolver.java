// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.lib.resolver;

import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/** A model class and a factory class, made once on first use. */
public class DefaultViewResolver implements ViewResolver {

    private final Class<? extends Model> model;
    private final Class<? extends ViewHolderFactory> factoryClass;
    private ViewHolderFactory factory;

    public DefaultViewResolver(Class<? extends Model> model, Class<? extends ViewHolderFactory> factory) {
        this.model = model;
        this.factoryClass = factory;
    }

    @Override
    public Class<? extends Model> getModelClass() { return model; }

    @Override
    public ViewHolderFactory getFactory() {
        if (factory == null) {
            try {
                factory = factoryClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Can't make " + factoryClass.getName(), e);
            }
        }
        return factory;
    }
}
