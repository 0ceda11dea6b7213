// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.controller.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.lib.resolver.ViewResolver;
import com.garmerex.storm.ui.lib.spec.DividerSpec;
import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.list.List;
import com.garmerex.storm.ui.model.list.ListItem;
import com.garmerex.storm.ui.view.holder.EmptyViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/** Shows page content: sections are flattened into header, rows and footer, with dividers between. */
public class StormListAdapter extends RecyclerView.Adapter<ViewHolder> {

    /** View types are the same in every list, as all lists share one view pool. */
    private static final Map<String, Integer> viewTypes = new HashMap<>();
    private static final java.util.List<String> classNames = new ArrayList<>();

    private java.util.List<Model> items = new ArrayList<>();

    public void setItems(Collection<? extends Model> models) {
        java.util.List<Model> flat = new ArrayList<>();
        flatten(models, flat);
        DividerSpec spec = UiSettings.getInstance().getDividerSpec();
        items = new ArrayList<>();
        for (int i = 0; i < flat.size(); i++) {
            items.add(flat.get(i));
            ListItem divider = spec == null ? null : spec.shouldAddDivider(i, flat);
            if (divider != null) items.add(divider);
        }
        notifyDataSetChanged();
    }

    private static void flatten(Collection<? extends Model> models, java.util.List<Model> flat) {
        if (models == null) return;
        for (Model model : models) {
            if (model instanceof List) {
                List list = (List) model;
                flat.add(new List.ListHeader(list.getHeader()));
                flatten(list.getChildren(), flat);
                flat.add(new List.ListFooter(list.getFooter()));
            } else if (model != null) {
                flat.add(model);
            }
        }
    }

    public Model getItem(int position) { return items.get(position); }

    @Override
    public int getItemCount() { return items.size(); }

    @Override
    public int getItemViewType(int position) {
        String name = String.valueOf(getItem(position).getClassName());
        synchronized (viewTypes) {
            Integer type = viewTypes.get(name);
            if (type == null) {
                type = classNames.size();
                viewTypes.put(name, type);
                classNames.add(name);
            }
            return type;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewResolver resolver;
        synchronized (viewTypes) {
            resolver = UiSettings.getInstance().getViewResolvers().get(classNames.get(viewType));
        }
        if (resolver != null) {
            ViewHolder holder = resolver.getFactory().createViewHolder(parent);
            if (holder != null) return holder;
        }
        return new EmptyViewHolder.Factory().createViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.populateView(getItem(position));
    }
}
