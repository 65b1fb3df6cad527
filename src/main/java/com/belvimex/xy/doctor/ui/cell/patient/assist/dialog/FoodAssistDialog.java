/*
 * Shows a grid of food entries in a dialog that closes on a touch outside it. onCreate inflates
 * the layout and binds a disabled GridView to the inner FoodListAdapter, which reads the same list
 * the constructor stored. For each row the adapter reuses views through a tag-held holder, loads
 * the food image through the shared ImageLoader, colors the name by food type via
 * PharmacyPlanHelper, and writes the amount with its unit.
 */
package com.belvimex.xy.doctor.ui.cell.patient.assist.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwEyUserFoodsRelation;
import com.belvimex.xy.doctor.ui.cell.patient.assist.PharmacyPlanHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 菜谱智能辅助dialog
 * 
 */
public final class FoodAssistDialog extends Dialog {
	private Context context;
	private List<PwEyUserFoodsRelation> foods;

	public FoodAssistDialog(Context context, List<PwEyUserFoodsRelation> foods, int defStyle) {
		super(context, R.style.TipPlan);
		this.context = context;
		this.foods = foods;
		this.setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_food_assist);
		GridView listView = (GridView) findViewById(R.id.foodlistview);
		// Turning off clickable, pressed and enabled makes the grid display-only, so cells show no
		// press state and accept no taps.
		listView.setClickable(false);
		listView.setPressed(false);
		listView.setEnabled(false);
		listView.setAdapter(new FoodListAdapter(context, foods));
	}

	public final class FoodListAdapter extends BaseAdapter {
		private List<PwEyUserFoodsRelation> foods;
		private Context context;

		/**
		 * 自定义适配器
		 */
		public FoodListAdapter(Context context, List<PwEyUserFoodsRelation> foods) {
			this.context = context;
			this.foods = foods;
		}

		@Override
		public int getCount() {
			// The list must be non-null, since its size is read with no check.
			return foods.size();
		}

		@Override
		public Object getItem(int position) {
			return foods.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder holder = null;
			// A row is inflated only when no recycled view is passed in; its four child views are
			// found once and kept in the tag, so a reused row skips the lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_food_timesline, null);
				holder.image = (ImageView) convertView.findViewById(R.id.food_image);
				holder.name = (TextView) convertView.findViewById(R.id.food);
				holder.style = (TextView) convertView.findViewById(R.id.food_style);
				holder.weight = (TextView) convertView.findViewById(R.id.food_weight);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			PwEyUserFoodsRelation food = foods.get(position);
			ImageLoader.getInstance().displayImage(food.getImage_url(), holder.image);
			holder.name.setText(food.getFood_name());
			holder.name.setTextColor(PharmacyPlanHelper.planColor(FoodAssistDialog.this.context, food.getFood_type()));
			// Only type 2 foods can show a flavor label, and only when it is not blank; every
			// branch sets the visibility because a recycled row may still hold the previous item's
			// label.
			if (food.getFood_type() == 2) {
				String flavorlabel = PharmacyPlanHelper.getFlavorLabel(food.getDish_type());
				if (CheckUtil.isNotBlank(flavorlabel)) {
					holder.style.setVisibility(View.VISIBLE);
					holder.style.setText(flavorlabel);
				} else {
					holder.style.setVisibility(View.GONE);
				}
			} else {
				holder.style.setVisibility(View.GONE);
			}
			// Amount and unit are joined with no separator, so 200 and g give 200g.
			holder.weight.setText(food.getAmount() + food.getUnit_name());
			return convertView;
		}

		final class ViewHolder {
			ImageView image;
			TextView name;
			TextView style;
			TextView weight;
		}

	}

}
