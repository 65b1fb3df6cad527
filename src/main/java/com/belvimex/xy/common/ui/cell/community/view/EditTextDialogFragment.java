/*
 * Shows a full-window dialog with one text field, a length counter bound to that field, and cancel
 * and save buttons whose actions come from the caller. The constructor stores the title, listeners
 * and limits. onCreateView then inflates the layout and fills the views, and only after that wires
 * the listeners, because those attach to views found in initView. setContent and getContent read
 * and write the text field directly, so they work only once the view has been created.
 */
package com.belvimex.xy.common.ui.cell.community.view;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.plugin.ui.compont.NumberLimitTextView;
import com.belvimex.xy.common.R;

/**
 * The lint check is silenced because this fragment takes its state through constructor arguments
 * instead of a Bundle; a copy the framework restores has none of it and closes.
 */
@SuppressLint("ValidFragment")
public final class EditTextDialogFragment extends DialogFragment {
	private TextView cancelView;
	private TextView saveView;
	private EditText contentEdit;
	/**
	 * Text placed in the field when the view is created, with the cursor moved after it; it stays
	 * empty unless the six-argument constructor sets it.
	 */
	String initialText = "";
	private NumberLimitTextView limitTextView;
	private View.OnClickListener cancelListener;
	private View.OnClickListener saveListener;

	private LinearLayout backgroundLayout;

	/**
	 * Changes only through this object's show and dismiss calls.
	 */
	private boolean shown = false;


	private int lowerLimit;
	private int upperLimit;


	public EditTextDialogFragment() {
	}

	public EditTextDialogFragment(String title, View.OnClickListener cancelListener, View.OnClickListener saveListener, int lowerLimit, int upperLimit ) {
		super();
		this.title=title;
		this.cancelListener=cancelListener;
		this.saveListener=saveListener;

		this.lowerLimit=lowerLimit;
		this.upperLimit=upperLimit;

	}
	/**
	 * 添加一个选择默认文字
	 * lowerLimit、upperLimit 未使用，固定为 1 和 100
	 * @param initialText 输入框的默认文字
	 */
	public EditTextDialogFragment(String title, View.OnClickListener cancelListener, View.OnClickListener saveListener, int lowerLimit, int upperLimit, String initialText){

		this(title,cancelListener,saveListener,1,100);
		this.initialText=initialText;

	}



	private String title;


	private void initEvent() {
		contentEdit.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int key, KeyEvent event) {
				// Returning false lets the back key still reach the default handling after the
				// dialog is dismissed and the field is cleared.
				if (key == KeyEvent.KEYCODE_BACK) {
					EditTextDialogFragment.this.dismiss();
					setContent("");

				}
				return false;
			}
		});

		cancelView.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				EditTextDialogFragment.this.dismiss();
				setContent("");
				// The text is cleared before the caller's cancel listener runs, so that listener
				// sees an empty field.
				cancelListener.onClick(v);
			}
		});

		// The save listener is attached as is: saving neither dismisses nor clears, so the caller
		// reads getContent and closes the dialog itself.
		saveView.setOnClickListener(saveListener);
		
		backgroundLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A tap outside the content closes the dialog but keeps the typed text, unlike
				// cancel.
				EditTextDialogFragment.this.dismiss();
			}
		});
	}

	private void initView(View view) {
		cancelView = (TextView) view.findViewById(R.id.tv_cancel);
		
		saveView = (TextView) view.findViewById(R.id.tv_save);
		contentEdit = (EditText)view.findViewById(R.id.et_content);
		contentEdit.setText(initialText);
		backgroundLayout = (LinearLayout)view.findViewById(R.id.ll_background_dialog);
		saveView.setText(title);

		limitTextView=(NumberLimitTextView)view.findViewById(R.id.text_reminder);
		limitTextView.bindEditText(lowerLimit,upperLimit,contentEdit);

		Editable etext =contentEdit.getText();
		// Moves the cursor to the end of the initial text, for example after the 5th character for
		// a 5-character text.
		Selection.setSelection(etext, etext.length());
	}
	
	public void setContent(String content){
		contentEdit.setText(content);
	}
	
	public boolean isShowing(){
		return shown;
	}
	
	public String getContent(){
		return contentEdit.getText().toString();
	}

	public int getLimitCount(){
		// Delegates to the counter bound in initView, so it is valid only after the view exists.
		return limitTextView.validate();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		shown = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStyle has to run here, before the dialog is built, to take effect.
		setStyle(DialogFragment.STYLE_NORMAL,android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
		if (saveListener == null) {
			dismiss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.popupwindow_edittext_input, null);
		// Color 0 is fully transparent, so only the inflated layout's own background shows.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		initView(v);
		initEvent();
		return v;
	};
	
	@Override
	public void show(FragmentManager manager, String tag) {
		super.show(manager, tag);
		shown = true;
	}
}
