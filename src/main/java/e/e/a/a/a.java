package e.e.a.a;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's own small expandable-list adapter base (used by RosterAdapter2): a flat list of group
 * rows (e.e.a.b.a) each followed, while expanded, by its child rows. A group starts expanded when
 * its a() says so; tapping a group row expands or collapses it.
 */
public abstract class a<PVH extends e.e.a.c.b, CVH extends e.e.a.c.a> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_PARENT = 0;
    public static final int TYPE_CHILD = 1;

    public final List<? extends e.e.a.b.a> groups;
    public final Set<e.e.a.b.a> expanded = new HashSet<>();
    public final List<Object> items = new ArrayList<>();

    public a(List<? extends e.e.a.b.a> groups) {
        this.groups = groups;
        for (e.e.a.b.a group : groups) {
            if (group.a()) {
                expanded.add(group);
            }
        }
        buildItems();
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parent);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent);

    public abstract void onBindParentViewHolder(PVH holder, int position, e.e.a.b.a group);

    public abstract void onBindChildViewHolder(CVH holder, int position, Object child);

    public final void buildItems() {
        items.clear();
        for (e.e.a.b.a group : groups) {
            items.add(group);
            if (expanded.contains(group) && group.b() != null) {
                items.addAll(group.b());
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof e.e.a.b.a ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_PARENT) {
            return onCreateChildViewHolder(parent);
        }
        final PVH holder = onCreateParentViewHolder(parent);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                toggleGroup((e.e.a.b.a) items.get(position));
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof e.e.a.b.a) {
            onBindParentViewHolder((PVH) holder, position, (e.e.a.b.a) item);
        } else {
            onBindChildViewHolder((CVH) holder, position, item);
        }
    }

    public final void toggleGroup(e.e.a.b.a group) {
        if (!expanded.remove(group)) {
            expanded.add(group);
        }
        buildItems();
        notifyDataSetChanged();
    }
}
