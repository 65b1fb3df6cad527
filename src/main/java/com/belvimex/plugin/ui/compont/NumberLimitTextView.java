/*
 * A TextView that shows a live "current/max" character count for an EditText bound through
 * bindEditText, and turns red when the length is outside the min-to-max range. The watcher it
 * attaches also cuts off text beyond the maximum. validate checks the field against the same range
 * and reads editText, so bindEditText must be called first.
 */
package com.belvimex.plugin.ui.compont;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.CheckUtil;

/**
 * 限制字数并且显示出来的一个TextView
 * 
 * 
 */
public class NumberLimitTextView extends TextView {


	/**
	 * 最大长度
	 */
	private int maxLength = 0;
	private int minLength = 0;

	/**
	 * 显示字数的相关的EditText
	 */
	private EditText editText;


	 /**
	  * Text color captured at construction and restored whenever the length is back in range.
	  */
	 private int normalColor ;

	public NumberLimitTextView(Context context ) {
		super(context );
		normalColor = this.getCurrentTextColor();
	}

	public NumberLimitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		normalColor = this.getCurrentTextColor();
	}

	public NumberLimitTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		normalColor = this.getCurrentTextColor();
	}
	/**
	 * 
	 * @return 如果验证为true,则返回0,其他的则返回非0
	 */
	public final int validate() {
		// Trims the field in place, so the range check and the counter both see the text without
		// surrounding whitespace.
		if (editText.getText().toString() != null) {
			editText.setText(editText.getText().toString().trim());
		}
 		// Return code 1 means the trimmed text is blank according to CheckUtil.isNotBlank.
 		if (!CheckUtil.isNotBlank(editText.getText().toString())) {
			return 1;
		}

		else if (editText.getText().length() < minLength||editText.getText().length()>maxLength) {
			// Moves the cursor to the end of the out-of-range text before returning code 2.
			Selection.setSelection(editText.getText(), editText.length());
			return 2;
		}
		return 0;
	}

	/**
	 * 绑定EditText
	 * @param min 最小长度
	 * @param max 最大长度
	 * @param editText 显示字数的EditText
	 */
	public final void bindEditText(final int min, final int max,final EditText editText) {
		this.minLength=min;
		this.maxLength=max;
		this.editText =editText;
		int currentLength =0;
		String text=editText.getText().toString();
		// Blank text counts as length 0 here. For example, three spaces show "0/max" at bind time,
		// while the watcher later counts them as 3.
		if (!CheckUtil.isNotBlank(text)) {
			currentLength = 0;
		}else {
			currentLength = text.length();
		}
		// With max 0, no counter is shown and no watcher is attached.
		if (max!=0) {
			setText(currentLength + "/" + max);
			if (currentLength >= min&&currentLength <= max) {
				setTextColor(normalColor);
			} else {
				setTextColor(Color.RED);
			}
			editText.addTextChangedListener(new TextWatcher() {
				private CharSequence previousText;

				@Override
				public final void onTextChanged(CharSequence text, int start,
						int before, int count) {
					// Keeps the text after the change so afterTextChanged can tell how long it
					// became.
					previousText = text;
				}

				@Override
				public final void beforeTextChanged(CharSequence text,
						int start, int before, int count) {
				}

				@Override
				public final void afterTextChanged(Editable text) {
					setText(text.length() + "/" + maxLength);
					if (text.length() >= min&&text.length()<=max) {
						setTextColor(normalColor);
					} else {
						setTextColor(Color.RED);
					}

					// Example: with max 10, a paste that makes 14 characters deletes characters 10
					// through 13, leaving 10, and puts the cursor at the end.
					if (previousText.length() > maxLength)
					// 如果超过最大值
					{
						text.delete(maxLength, previousText.length());
						// Setting the text fires the watcher again, but the length is now within
						// max, so no further trim happens.
						editText.setText(text);
						editText.setSelection(text.length());// 把光标设置在后面
					}
				}
			});

		}

	}

	@Override
	public void setText(CharSequence text, BufferType type) {

		super.setText(text, type);
	}

}
