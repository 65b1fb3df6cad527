/*
 * RecyclerView adapter that shows one avatar image per patient. Each holder stores the position it
 * was last bound to, and taps and long presses on the image are passed to an optional
 * PatientSelectListener with that position. Images are loaded through the shared ImageLoader from
 * each patient's icon URL.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.patientalarm.bean.Patient;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class PatientImageAdapter extends RecyclerView.Adapter {
	private Context context;
	private List<Patient> patients;
	private PatientSelectListener listener;
	public PatientImageAdapter(Context context, List<Patient> patients) {
		this.context = context;
		this.patients = patients;
	}
	
	@Override
	public int getItemCount() {
		return patients.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with attachToRoot false, because RecyclerView attaches the view itself.
		View view = inflater.inflate(R.layout.item_select_patient_image, arg0, false);
		PatientViewHolder holder = new PatientViewHolder(view);
		return holder;
	}
	
	public void setListener(PatientSelectListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder arg0, int position) {
		PatientViewHolder holder = (PatientViewHolder)arg0;
		// The position is refreshed on every bind, so clicks on a recycled holder report the row
		// it currently shows.
		holder.position = position;
		String icon = patients.get(position).getPatient_icon().getImage_url_10();
		// When the URL is empty, no load is started and the image view is left as it was.
		if(!TextUtils.isEmpty(icon)) {
			ImageLoader.getInstance().displayImage(icon, holder.imageView);
		}
	}

	final class PatientViewHolder extends RecyclerView.ViewHolder implements OnClickListener , OnLongClickListener {
		
		public ImageView imageView;
		public int position;
		public PatientViewHolder(View arg0) {
			super(arg0);
			imageView = (ImageView) arg0.findViewById(R.id.brand_people);
			imageView.setOnClickListener(this);
			imageView.setOnLongClickListener(this);
		}
		@Override
		public void onClick(View v) {
			// With no listener set, taps are ignored.
			if (listener != null) {
				listener.onItemClick(position);
			}
		}
		@Override
		public boolean onLongClick(View v) {
			if (listener != null) {
				// The listener's return value decides whether the long press is consumed; with no
				// listener it is not, so a normal click may follow.
				return listener.onItemLongClick(position);
			}
			return false;
		}
	}
	/**
	 * Callback for avatar taps; onItemLongClick returns true to consume the long press.
	 */
	public interface PatientSelectListener {
		void onItemClick(int position);
		boolean onItemLongClick(int position);
	}


}
