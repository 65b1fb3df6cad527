/*
 * Feeds a ListView from RowModels. For a new row, getView creates a ListRowView, which inflates
 * the row's layout and calls bindRow; for a recycled row, it rebinds the existing ListRowView.
 * bindRow walks the row's ViewItems, finds each view by id, applies the shared ViewItem fields and
 * then the subtype's own state, and wires clickable items to ItemListeners with the row position.
 * Highlighted text goes through bindTextItem, which marks keyword characters with background
 * spans. getCount and getView read a private copy of the rows, and notifyDataSetChanged refills
 * that copy from the constructor's list.
 */
package com.belvimex.plugin.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.dao.PrintLog;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.helper.DensityUtils;
import com.belvimex.plugin.ui.helper.ImageOptionsHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用listview adapter
 */
public final class SimpleModeAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Working copy read by getCount, getItem and getView; it is refilled from allRows on each
	 * notifyDataSetChanged.
	 */
	private List<RowModel> rows = new ArrayList<RowModel>();
	/**
	 * The caller's list itself; changes made to it appear only after notifyDataSetChanged copies
	 * it into rows.
	 */
	private List<RowModel> allRows = new ArrayList<RowModel>();
	/**
	 * May be null; every forwarding handler checks it, and the callback it needs, before calling.
	 */
	private ItemListeners listeners;

	public SimpleModeAdapter(Context context, List<RowModel> rows, ItemListeners listeners) {
		this.context = context;
		this.allRows = rows;
		this.rows.addAll(rows);
		this.listeners = listeners;
	}

	/**
	 * 行内容视图
	 */
	public class ListRowView extends RelativeLayout {
		private RowModel row;
		private Context context;

		/**
		 * Inflates the layout once, at creation. A recycled ListRowView keeps that layout, and the
		 * adapter declares no separate view types, so rows bound into it later must find their
		 * view ids in it.
		 */
		public ListRowView(Context context, RowModel row, final View convertView, final ViewGroup parent, final int position) {
			super(context);
			this.row = row;
			this.context = context;
			addView(View.inflate(context, row.getLayoutId(), null));
			bindRow(row, convertView, parent, position);
		}

		/**
		 * 统计可见字符的个数
		 */
		private int countVisibleChars(String str) {
			// Counts the characters that trim() leaves, which are those above the space character;
			// for "a b" followed by a tab the count is 2.
			int visibleCharNum = 0; // 所中所有可见字的个数
			String tempChar = null;
			for (int i = 0; i < str.length(); i++) {
				tempChar = String.valueOf(str.charAt(i)).trim();
				if ((tempChar != null) && !"".equals(tempChar) && true) {
					visibleCharNum++;
				}
			}
			return visibleCharNum;
		}

		/**
		 * 设置带高亮关键字的文本
		 */
		private void bindTextItem(TextItem textItem) {
			// Highlights the keyword's non-blank characters as an in-order subsequence of the
			// padded text. Each character is searched from just after the previous match, and the
			// first character not found ends the search; matches made before it are kept.
			String temp_v = textItem.getHighlight();
			int textViewId = textItem.getViewId();
			TextView templateTextView = (TextView) findViewById(textViewId);
			if (null != textItem.getLayoutParams()) {
				templateTextView.setLayoutParams(textItem.getLayoutParams());
			}
			// Text must not be null here, since replaceAll is called on it directly. Matching runs
			// on the padded string that is displayed, for example "f(a,b)" becomes "f ( a, b ) ".
			String temp_t = textItem.getText();
			// 括号转成带空格形式
			temp_t = temp_t.replaceAll("\\(", " ( ").replaceAll("\\)", " ) ")
					.replaceAll("\\,", ", ");
			// An empty highlight shows the padded text with no spans.
			if ((temp_v == null) || (temp_v.equals(""))) {
				((TextView) findViewById(textViewId)).setText(temp_t);
			} else {
				final String keyword = temp_v.trim();

				String searchTxt = "";
				// 去掉所有的空格
				searchTxt.trim();
				String tempChar = null;
				// Keeps only characters that do not trim to empty, so the keyword "a b" searches
				// for "ab".
				for (int i = 0; i < keyword.length(); i++) {
					tempChar = String.valueOf(keyword.charAt(i)).trim();
					if ((tempChar != null) && !"".equals(tempChar) && true) {
						searchTxt += tempChar;
					}
				}

				searchTxt.trim();
				int visibleCharNum = countVisibleChars(searchTxt);
				boolean keyWordFound = false;
				// A keyword made only of blanks leaves nothing to search for, so the text is shown
				// plain.
				if (("".equals(searchTxt)) || (searchTxt == null) || (searchTxt.length() == 0)) {
					((TextView) findViewById(textViewId)).setText(temp_t);
				} else {
					if (!temp_t.equals("")) {
						((TextView) findViewById(textViewId)).setText(temp_t);
						if (searchTxt.length() > 0) {

							// secondWordStartInt is the absolute index of the last match, and
							// secondWordStartEnd, one past it, is where the next search starts.
							int secondWordStartInt = 0;
							int secondWordStartEnd = 0;
							// One slot per keyword character, with -1 meaning no match;
							// visibleCharNum equals searchTxt's length because only non-blank
							// characters were kept.
							int[] key_index_array = new int[visibleCharNum];
							for (int i = 0; i < key_index_array.length; i++) {
								key_index_array[i] = -1;
							}
							SpannableString s = new SpannableString(temp_t);
							for (int i = 0; i < searchTxt.length(); i++) {
								int tempStart = -1;
								String searchTmp = "" + searchTxt.charAt(i);
								// 去掉字符串中间的空格
								searchTmp = searchTmp.trim();
								if ((searchTmp == null) || "".equals(searchTmp) || false) {
									break;
								}
								while (true) {
									if (secondWordStartEnd >= temp_t.length()) {
										break;
									}
									// The offset returned is relative to secondWordStartEnd and is
									// converted to an absolute index below.
									tempStart = temp_t.substring(secondWordStartEnd,
											temp_t.length()).indexOf(searchTmp);
									if (tempStart >= 0) {
										int fin = 0;
										// After a match, the search began one past the last match,
										// so the offset plus one is added to it. Tracing the text
										// "abcabc" with keyword "bc": b is found at 1, so fin is
										// 1, the last match is 1 and the next search starts at 2.
										// c is at offset 0 in "cabc", so fin is 1 and the last
										// match becomes 1 + 1 = 2.
										if (secondWordStartEnd != 0) {
											fin = tempStart + 1;
										} else {
											fin = tempStart;
										}
										if ((fin > 0) || (fin == 0)) {
											secondWordStartInt += fin;
											secondWordStartEnd = secondWordStartInt + 1;
											key_index_array[i] = secondWordStartInt;
											keyWordFound = true;
											break;
										}
									} else {
										key_index_array[i] = -1;
										break;
									}
								}
								// Stops once the last match sits at the end of the text, where no
								// later character can follow, or once a character was not found.
								if (secondWordStartEnd == temp_t.length()
										|| -1 == tempStart) {
									break;
								}
							}

							// Each matched keyword character is highlighted in s; a miss shows the
							// plain padded text.
							for (int i = 0; i < key_index_array.length; i++) {
								// Each span covers one character and uses the TextView's highlight
								// color.
								if (key_index_array[i] >= 0) {
									s.setSpan(new BackgroundColorSpan(templateTextView.getHighlightColor()),
											key_index_array[i], key_index_array[i] + 1,
											Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
							}
							// True when at least one character matched, even if a later character
							// did not.
							if (keyWordFound) {
								((TextView) findViewById(textViewId)).setText(s);
							} else {
								((TextView) findViewById(textViewId))
										.setText(temp_t);
							}
						}
					} else {
						((TextView) findViewById(textViewId)).setText(temp_t);
					}
				}
			}
		}

		/**
		 * 数据绑定
		 */
		public final void bindRow(final RowModel row, final View convertView, final ViewGroup parent, final int position) {
			// Called by the constructor and again by getView for recycled views. Optional fields
			// left at their unset markers do not reset the view, so a recycled view keeps whatever
			// an earlier row set there.
			List<ViewItem> items = row.getItems();
			int count = items.size();
			if ((items == null) || (count <= 0) || false) {
				return;
			}
			for (int i = 0; i < count; i++) {
				ViewItem item = items.get(i);
				int viewId = item.getViewId();
				View view = findViewById(viewId);
				// A missing view is logged and ends binding for all remaining items of this row,
				// not only this one.
				if (view == null) {
					PrintLog.printErrorLog("listadapter", "view is null");
					break;
				}
				switch (item.getVisibility()) {
				case View.VISIBLE:
					view.setVisibility(View.VISIBLE);
					break;
				case View.INVISIBLE:
					view.setVisibility(View.INVISIBLE);
					break;
				case View.GONE:
					view.setVisibility(View.GONE);
					break;
				}
				view.setSelected(item.isSelected());
				view.setEnabled(item.isEnabled());
				// Bitmap, color and resource are applied in that order, so when several are set
				// the resource wins, followed by the color.
				if (item.getBackgroundBitmap() != null) {
					Drawable drawable = new BitmapDrawable(item.getBackgroundBitmap());
					view.setBackgroundDrawable(drawable);
				}
				if (item.getBackgroundColor() != -1) {
					view.setBackgroundColor(item.getBackgroundColor());
				}
				if (item.getBackgroundResId() != -1) {
					view.setBackgroundResource(item.getBackgroundResId());
					DensityUtils.adaptToDensity(view, item.getBackgroundResId());
				}
				if (item.getLayoutParams() != null) {
					view.setLayoutParams(item.getLayoutParams());
				}
				// Each branch casts the found view to the widget its item type implies, so the
				// layout must use a matching widget for that id.
				if (item instanceof TextItem) { // 设置文本型view
					TextItem textItem = (TextItem) item;
					// Any non-null highlight, even an empty one, sends the item to bindTextItem,
					// which skips the styling and listener steps below.
					if (textItem.getHighlight() != null) { // 优先级，高亮最优
						bindTextItem(textItem);
					} else {
						TextView textView = (TextView) findViewById(viewId);
						textView.setText(textItem.getText());
						// When present, spannedText replaces the plain text set just above.
						if (textItem.getSpannedText() != null) {
							textView.setText(textItem.getSpannedText());
						}
						if (textItem.getWidth() != -1) {
							textView.setWidth(textItem.getWidth());
						}
						if (textItem.getMinWidth() != -1) {
							textView.setWidth(textItem.getMinWidth());
						}
						// Applied through setTextSize(float), so the value is read as sp.
						if (textItem.getTextSize() >0) {
							textView.setTextSize(textItem.getTextSize());
						}
						if (textItem.getMaxWidth() >0) {
							textView.setMaxWidth(textItem.getMaxWidth());
						}
						if (textItem.getGravity() != -1) {
							textView.setGravity(textItem.getGravity());
						}
						// setFlags replaces every paint flag, so anti-aliasing is added back; for
						// example, the strike-through flag 16 becomes 16 | 1 = 17.
						if (textItem.getPaintFlags() != -1) {
							// 保留抗锯齿标志
							textView.getPaint().setFlags(textItem.getPaintFlags()| Paint.ANTI_ALIAS_FLAG);
						}
						if (textItem.getTextColor() != -1) {
							textView.setTextColor(textItem.getTextColor());
						}
						// Handlers forward the convertView captured at bind time, which is null
						// for a freshly created row.
						if (textItem.isClickable()) {
							textView.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									if ((listeners != null)
											&& (listeners.getClickListener() != null)) {
										listeners.getClickListener().onClick(v, convertView,
												parent, position);
									}
								}
							});
						}
						if (textItem.isLongClickable()) {
							textView.setOnLongClickListener(new OnLongClickListener() {

								@Override
								public boolean onLongClick(View v) {
									if ((listeners != null)
											&& (listeners.getLongClickListener() != null)) {
										listeners.getLongClickListener().onLongClick(v,
												convertView, parent, position);
									}
									// Returning true consumes the long press, so no click follows
									// on release.
									return true;
								}
							});
						}
					}
				} else if (item instanceof ImageItem) { // 设置图片型view
					ImageItem imageItem = (ImageItem) item;
					ImageView imageView = (ImageView) findViewById(viewId);
					if (imageItem.isClickable()) {
						imageView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if ((listeners != null)
										&& (listeners.getClickListener() != null)) {
									listeners.getClickListener().onClick(v, convertView, parent,
											position);
								}
							}
						});
					}
					// The tag holds the URI last requested for this ImageView, so a recycled view
					// already showing that URI is not reloaded. The tag must be a String or null
					// for this cast to work.
					String tag = (String) imageView.getTag();
					if (imageItem.getImageResId() != -1) {
						imageView.setImageResource(imageItem.getImageResId());
					} else if (imageItem.getDrawableResId() != -1) {
						String uri = "drawable://" + imageItem.getDrawableResId();
						if ((tag == null) || !tag.equals(uri)) {
							// Cleared before loading so a recycled view does not show the previous
							// row's image while the new one loads.
							imageView.setImageBitmap(null);
							ImageLoader.getInstance().displayImage(uri, imageView);
							imageView.setTag(uri);
						}
					} else if (imageItem.getBitmap() != null) {
						imageView.setImageBitmap(imageItem.getBitmap());
					} else {
						// With no source, the view is emptied and binding moves on to the next
						// item.
						if (imageItem.getSource() == null) {
							imageView.setImageBitmap(null);
							continue;
						}
						String localPath = imageItem.getSource().getPath();
						String uri = imageItem.getSource().getUrl();
						if (!CheckUtil.isNotBlank(uri)) {
							if (!CheckUtil.isNotBlank(localPath)) {
								imageView.setImageBitmap(null);
								imageView.setTag(null);
								continue;
							} else {
								uri = "file://" + localPath;
							}
						}
						if ((tag == null) || !tag.equals(uri)) {
							imageView.setImageBitmap(null);
							imageView.setTag(uri);
							// Size is applied only when both dimensions are positive, by editing
							// the ImageView's existing layout params, which must therefore be
							// non-null.
							if ((imageItem.getHeight() > 0) && (imageItem.getWidth() > 0)) {
								ViewGroup.LayoutParams params = imageView.getLayoutParams();
								params.width = imageItem.getWidth();
								params.height = imageItem.getHeight();
								imageView.setLayoutParams(params);
							}
							DisplayImageOptions option = null;
							// Only path-based sources get options from ImageOptionsHelper; for a
							// url, the null options make the loader use its default options.
							if (!(imageItem.getSource()).hasUrl()) {
								option = ImageOptionsHelper.buildImageOptions(null);
							}
							// Loading is asynchronous, and a failure is only logged here.
							ImageLoader.getInstance().displayImage(uri, imageView, option,
									new ImageLoadingListener() {

										@Override
										public void onLoadingStarted(String imageUri, View view) {
										}

										@Override
										public void onLoadingFailed(String imageUri, View view,
												FailReason failReason) {
											failReason.getType();
											PrintLog.printErrorLog("listadapter", "image load 下载失败");
										}

										@Override
										public void onLoadingComplete(String imageUri, View view,
												Bitmap loadedImage) {

										}

										@Override
										public void onLoadingCancelled(String imageUri, View view) {
										}
									});
						}
					}
				} else if (item instanceof EditTextItem) { // 设置输入类型的item
					EditTextItem editTextItem = (EditTextItem) item;
					EditText editText = (EditText) findViewById(viewId);
					if (editText != null) {
						editText.setText(editTextItem.getText());
					}
				} else if (item instanceof ButtonItem) { // 设置查看类型的item
					ButtonItem buttonItem = (ButtonItem) item;
					Button button = (Button) findViewById(viewId);
					if (button != null) {
						button.setText(buttonItem.getText());
						if (buttonItem.isClickable()) {
							button.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									if ((listeners != null)
											&& (listeners.getClickListener() != null)) {
										listeners.getClickListener().onClick(v, convertView,
												parent, position);
									}
								}
							});
						}
					}
				} else if (item instanceof CheckBoxItem) { // 设置checkbox
					CheckBoxItem checkBoxItem = (CheckBoxItem) item;
					CheckBox checkBox = (CheckBox) findViewById(viewId);
					// The listener is removed before setChecked, so restoring a recycled
					// checkbox's state does not fire the callback with another row's position.
					checkBox.setOnCheckedChangeListener(null);
					checkBox.setChecked(checkBoxItem.isChecked());
					if (checkBoxItem.isClickable()) {
						checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(CompoundButton buttonView,
									boolean isChecked) {
								if ((listeners != null)
										&& (listeners.getCheckedListener() != null)) {
									listeners.getCheckedListener().onClick(buttonView,
											convertView, parent, isChecked, position);
								}
							}
						});
					}
				} else if (item instanceof RelativeLayoutItem) {
					RelativeLayoutItem layoutItem = (RelativeLayoutItem) item;
					RelativeLayout layout = (RelativeLayout) findViewById(viewId);
					ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
					// Only positive sizes overwrite the params, so the -1 default keeps the size
					// from the layout file; the layout must already have params.
					if (layoutItem.getHeight() > 0) {
						layoutParams.height = layoutItem.getHeight();
					}
					if (layoutItem.getWidth() > 0) {
						layoutParams.width = layoutItem.getWidth();
					}
					layout.setLayoutParams(layoutParams);
					if (layoutItem.isClickable()) {
						layout.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if ((listeners != null)
										&& (listeners.getClickListener() != null)) {
									listeners.getClickListener().onClick(v, convertView, parent,
											position);
								}
							}
						});
					}
				} else if (item instanceof LinearLayoutItem) {
					LinearLayoutItem layoutItem = (LinearLayoutItem) item;
					LinearLayout layout = (LinearLayout) findViewById(viewId);
					ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
					if (layoutItem.getHeight() > 0) {
						layoutParams.height = layoutItem.getHeight();
					}
					if (layoutItem.getWidth() > 0) {
						layoutParams.width = layoutItem.getWidth();
					}
					layout.setLayoutParams(layoutParams);
					if (layoutItem.isClickable()) {
						layout.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if ((listeners != null)
										&& (listeners.getClickListener() != null)) {
									listeners.getClickListener().onClick(v, convertView, parent,
											position);
								}
							}
						});
					}
				}
			}
		}
	}

	@Override
	public int getCount() {
		return  rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {
		RowModel row = rows.get(position);
		View view;
		// A null convertView means there is no view to reuse, so a new ListRowView inflates and
		// binds in its constructor. Otherwise the recycled view, always a ListRowView created by
		// this adapter, is rebound to the new row.
		if (convertView == null) {
			view = new ListRowView(context, row, convertView, parent, position);
		} else {
			view = convertView;
			ListRowView listRowView = (ListRowView) view;
			listRowView.bindRow(row, convertView, parent, position);
		}
		ListRowView listRowView = (ListRowView) view;
		// Row handlers are attached only if the listener exists at this call, replacing any
		// earlier handler with one for the new position.
		if ((listeners != null) && (listeners.getClickListener() != null)) {
			listRowView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if ((listeners != null) && (listeners.getClickListener() != null)) {
						listeners.getClickListener().onClick(v, convertView, parent, position);
					}
				}
			});
		}
		if ((listeners != null) && (listeners.getLongClickListener() != null)) {
			listRowView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					if ((listeners != null) && (listeners.getLongClickListener() != null)) {
						listeners.getLongClickListener().onLongClick(v, convertView, parent,
								position);
					}
					// Returning false leaves the long press unconsumed, so a row click listener
					// also fires on release.
					return false;
				}
			});
		}
		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		// Refills the working copy from the caller's list before the ListView reads the count
		// again.
		rows.clear();
		rows.addAll(allRows);
		super.notifyDataSetChanged();
	}

}
