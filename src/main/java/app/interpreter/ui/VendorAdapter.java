/*
 * Binds a list of vendors to RecyclerView rows inflated from layout_vendors. Each row shows either
 * the vendor's logo or, when the logo URL is null or blank, its name. Logos load through the
 * Picasso held by the supplied ImageLoader, with ic_articles as both placeholder and error image.
 * A row click passes the row's adapter position to itemClickListener, which callers set after
 * construction.
 */
package app.interpreter.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.meeting.ImageLoader;

import com.pelrarex.Base.R;
import com.pelrarex.Base.rest.model.meeting.vendor.VendorResponse;
import com.pelrarex.Base.view.RobottoTextView;
import com.squareup.picasso.Picasso;

import java.util.List;

public final class VendorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * When null, clicks are ignored; the Unit it returns is discarded.
	 */
	public kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> itemClickListener;
	public final Context context;
	public ImageLoader picassoCache;
	public final List<VendorResponse> vendors;

	public VendorAdapter(Context context, List<? extends VendorResponse> vendorList, ImageLoader picassoCache) {
		super();
		this.context = context;
		// The caller's list reference is stored as is, so getItemCount and binding read the
		// caller's current contents.
		this.vendors = (List<VendorResponse>) vendorList;
		this.picassoCache = picassoCache;
	}

	@Override
	public int getItemCount() {
		return this.vendors.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		VendorViewHolder holder = (VendorViewHolder) viewHolder;
		// A null entry is allowed: it takes the name branch and shows an empty name.
		VendorResponse vendorResponse = this.vendors.get(position);
		String logoUrl = null;
		if (vendorResponse != null) {
			logoUrl = vendorResponse.getLogo();
		}
		// Without a logo the vendor name is shown instead
		if (logoUrl == null || kotlin.text.StringsKt.isBlank(logoUrl)) {
			// Example: logo "  " with name null shows the name view with empty text and hides the
			// logo view.
			RobottoTextView robottoTextView = holder.nameView;
			if (robottoTextView != null) {
				robottoTextView.setVisibility(View.VISIBLE);
			}
			ImageView imageView = holder.logoView;
			if (imageView != null) {
				imageView.setVisibility(View.GONE);
			}
			robottoTextView = holder.nameView;
			if (robottoTextView != null) {
				String name;
				if (vendorResponse != null) {
					name = vendorResponse.getName();
				} else {
					name = null;
				}
				if (name == null) {
					name = "";
				}
				robottoTextView.setText(name);
				return;
			}
			return;
		}
		// From here the logo URL is known to be non-blank, so the name view is hidden and the logo
		// view shown.
		RobottoTextView robottoTextView2 = holder.nameView;
		if (robottoTextView2 != null) {
			robottoTextView2.setVisibility(View.GONE);
		}
		ImageView imageView2 = holder.logoView;
		if (imageView2 != null) {
			imageView2.setVisibility(View.VISIBLE);
		}
		ImageView logoView = holder.logoView;
		if (vendorResponse != null) {
			logoUrl = vendorResponse.getLogo();
		}
		if (logoUrl == null) {
			logoUrl = "";
		}
		VendorAdapter outerAdapter = holder.getOuterAdapter();
		Context context = outerAdapter.context;
		ImageLoader imageLoader = outerAdapter.picassoCache;
		// The same ic_articles drawable serves as the placeholder while loading and as the image
		// on failure.
		Drawable drawable = context.getDrawable(R.drawable.ic_articles);
		if (kotlin.text.StringsKt.isBlank(logoUrl)) {
			if (logoView != null) {
				logoView.setImageDrawable(drawable);
				return;
			}
			return;
		}
		// Logos are always loaded over https
		logoUrl = kotlin.text.StringsKt.replace(logoUrl, "http:", "https:", false);
		Picasso picasso = imageLoader.picasso;
		// Without a Picasso instance, the logo view keeps whatever image it already had.
		if (picasso != null) {
			com.squareup.picasso.RequestCreator load = picasso.load(logoUrl);
			load.placeholder(drawable);
			load.error(drawable);
			// The null callback means load success or failure is not reported back.
			load.into(logoView, null);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// viewType is ignored, so every row uses the same holder and layout.
		LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
		return new VendorViewHolder(from, viewGroup);
	}

	/**
	 * This is an inner class so the click listener and getOuterAdapter can reach the enclosing
	 * adapter's fields.
	 */
	public final class VendorViewHolder extends RecyclerView.ViewHolder {
		public ImageView logoView;
		public RobottoTextView nameView;

		public VendorViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
			// attachToRoot is false because RecyclerView adds the row to its parent itself.
			super(layoutInflater.inflate(R.layout.layout_vendors, viewGroup, false));
			View view = this.itemView;
			this.logoView = view.findViewById(R.id.ivVendorLogo);
			ImageView imageView = view.findViewById(R.id.ivNextArrow);
			this.nameView = view.findViewById(R.id.tvVendorName);
			// itemClickListener is read at click time, so a listener set after the rows were
			// created still receives clicks.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View view) {
					kotlin.jvm.functions.Function1 viewAction = VendorAdapter.this.itemClickListener;
					if (viewAction != null) {
						// getAdapterPosition gives the row's current position, which may differ
						// from the one it was bound at, and is NO_POSITION (-1) while the row is
						// being removed.
						kotlin.Unit result = (kotlin.Unit) viewAction.invoke(VendorViewHolder.this.getAdapterPosition());
					}
				}
			});
		}

		final VendorAdapter getOuterAdapter() {
			return VendorAdapter.this;
		}
	}
}
