// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.lib.resolver;

import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/** For one content class name: the model it is read into and the factory of its views. */
public interface ViewResolver {

    Class<? extends Model> getModelClass();

    ViewHolderFactory getFactory();
}
