/*
 * Base fragment that inflates the layout from setLayoutId() in onCreateView, hands the root to
 * initView(), and calls process() on every onStart. process() can therefore run several times for
 * one view. attach is true between onAttach and onDetach. The entity helpers read and write the
 * "entity" intent extra.
 */
package talteza.android.library.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

/**
 * BaseFragment
 */
public abstract class BaseFragment extends Fragment implements IBaseFragment {

	protected View rootView;

	protected boolean attach = false;

	/**
	 * 从Intent中获得entity对象
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected <T> T getEntityFromIntent() {
		// The host activity's intent is read, so this needs the fragment to be attached.
		Intent intent = getActivity().getIntent();
		return (T) intent.getSerializableExtra("entity");
	}

	/**
	 * 将Entity封装进intent
	 * 
	 * @param intent
	 * @param entity
	 */
	protected void putEntity(Intent intent, Serializable entity) {
		intent.putExtra("entity", entity);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		attach = true;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		attach = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With false, the container only supplies layout parameters and the fragment manager adds
		// the view itself.
		rootView = inflater.inflate(setLayoutId(), container, false);
		initView(rootView);
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// This runs on every start, for example each return from the background, not only once
		// after the view is created.
		process();
	}

	@Override
	public void process() {

	}

}
