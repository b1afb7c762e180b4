/*
 * Backs a list of cluster names with one row each. getView inflates cluster_item_view when no
 * recycled view is given. Only the row whose position equals selectedIndex gets the selected
 * background color and a visible indicator.
 */
package app.devsettings.cluster;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrarex.Base.R;

public class ClusterAdapter extends BaseAdapter {
  public LayoutInflater inflater = null;
  /**
   * -1 matches no position, so no row is highlighted until a caller sets an index; a change
   * appears only when rows are bound again.
   */
  public int selectedIndex = -1;
  public String[] clusters;

  public ClusterAdapter(Context context, String[] clusters) {
    this.clusters = clusters;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public Object getItem(int position) {
    return clusters[position];
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getCount() {
    // One row per cluster name; getView indexes the array directly for each of these rows.
    return clusters.length;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View vi = convertView;
    if (vi == null) vi = inflater.inflate(R.layout.cluster_item_view, null);
    TextView text = vi.findViewById(R.id.item_type);
    View indicator = vi.findViewById(R.id.item_select_indicator);
    text.setText(clusters[position]);
    // Both branches set the background and the indicator, because a recycled view may still carry
    // the selected styling from its previous row.
    if (selectedIndex == position) {
      vi.setBackgroundResource(R.color.selected_cluster);
      indicator.setVisibility(View.VISIBLE);
    } else {
      vi.setBackgroundResource(R.color.transparent);
      indicator.setVisibility(View.GONE);
    }
    return vi;
  }
}
