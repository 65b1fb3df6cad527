/*
 * Gives fragments the hosting activity's BaseMibevoApplication and its native core interface. Both
 * throw if the fragment has no activity or the Application is another type.
 */
package com.talteza.android.framework.mibevo.core;

import talteza.android.library.base.fragment.BaseFragment;

public abstract class BaseMibevoFragment extends BaseFragment {

    public BaseMibevoApplication getMibevoApplication() {
        return (BaseMibevoApplication) getActivity().getApplication();
    }

    public ICoreInterface<Long> getMibevoInterface() {
        return getMibevoApplication().getNativeInterface();
    }


}
